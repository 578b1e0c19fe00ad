package oracle.bm.ucmodel.html.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import oracle.bm.meta.MetaElement;

/**
 * An actor, use case or subject: its name (the identifier), id, container (a package or an owning
 * classifier), scopes, supertypes and back references. A reference array is null when the bean was
 * made without its references.
 */
public abstract class TClassifier extends TBean
{
  private final MetaElement m_metaType;
  private final String m_id;
  private final TBean m_container;
  private final TReference.TScope[] m_scopes;
  private final TReference.TSuperType[] m_superTypes;
  private final TReference.TBy[] m_backReferences;
  private String m_template;
  private String m_imageRepresentation;

  public TClassifier(Object mappedElem, MetaElement mappedType, String id, String name, TBean parent,
                     TReference.TScope[] scope, TReference.TSuperType[] super_refs, TReference.TBy[] by_refs, int mods)
  {
    super(mappedElem, name, Integer.valueOf(mods));
    m_metaType = mappedType;
    m_id = id;
    m_container = parent;
    m_scopes = scope == null ? null : scope.clone();
    m_superTypes = super_refs == null ? null : super_refs.clone();
    m_backReferences = by_refs == null ? null : by_refs.clone();
  }

  public MetaElement getMetaType()
  {
    return m_metaType;
  }

  public String getId()
  {
    return m_id;
  }

  public TBean getContainer()
  {
    return m_container;
  }

  /** The container's full name, a dot and the name; the name alone in the root package. */
  public String getFullName()
  {
    String outer = m_container instanceof TClassifier ? ((TClassifier) m_container).getFullName()
                   : m_container == null ? "" : m_container.getIdentifier();
    return outer.length() == 0 ? getIdentifier() : outer + "." + getIdentifier();
  }

  public TReference.TScope[] getScopes()
  {
    return m_scopes;
  }

  public TReference.TSuperType[] getSuperTypes()
  {
    return m_superTypes;
  }

  public TReference.TBy[] getBackReferences()
  {
    return m_backReferences;
  }

  /** Scopes, supertypes and back references, in a new list the subclasses add to. */
  public List getReferences()
  {
    List ret = new ArrayList();
    ret.addAll(Arrays.asList(m_scopes));
    ret.addAll(Arrays.asList(m_superTypes));
    ret.addAll(Arrays.asList(m_backReferences));
    return ret;
  }

  public String getTemplate()
  {
    return m_template;
  }

  public void setTemplate(String template)
  {
    m_template = template;
  }

  public String getImageRepresentation()
  {
    return m_imageRepresentation;
  }

  public void setImageRepresentation(String image)
  {
    m_imageRepresentation = image;
  }

  /** Same name, full name and references, in the same order. */
  public boolean exactEqual(TBean b)
  {
    if (!super.exactEqual(b))
      return false;
    TClassifier other = (TClassifier) b;
    return getFullName().equals(other.getFullName()) && Arrays.equals(m_scopes, other.m_scopes)
      && Arrays.equals(m_superTypes, other.m_superTypes) && Arrays.equals(m_backReferences, other.m_backReferences);
  }

  /** Another full name or image, or other references in any order. */
  public boolean isThereMinorDifferences(Object b)
  {
    if (super.isThereMinorDifferences(b))
      return true;
    TClassifier other = (TClassifier) b;
    return !getFullName().equals(other.getFullName())
      || !Objects.equals(m_imageRepresentation, other.m_imageRepresentation)
      || differ(m_scopes, other.m_scopes) || differ(m_superTypes, other.m_superTypes)
      || differ(m_backReferences, other.m_backReferences);
  }

  private static boolean differ(Object[] a, Object[] b)
  {
    if (a == null || b == null)
      return a != b;
    return a.length != b.length || !new HashSet(Arrays.asList(a)).equals(new HashSet(Arrays.asList(b)));
  }

  public String toString()
  {
    return getFullName();
  }
}
