package oracle.bm.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * A property holding the id (a MetaID) of another element. A composite reference points from a
 * part to its owner: the part is saved and deleted with the owner.
 */
public class MetaReference extends MetaProperty
{
  private final String[] m_typeNames;
  private final boolean m_composite;
  private MetaElementList m_types;

  MetaReference(String name, boolean mandatory, String[] typeNames, boolean composite)
  {
    super(name, mandatory);
    m_typeNames = typeNames;
    m_composite = composite;
  }

  public boolean isComposite()
  {
    return m_composite;
  }

  public MetaElementList getReferencedTypes()
  {
    if (m_types == null)
    {
      List<MetaElement> types = new ArrayList<MetaElement>();
      for (String n : m_typeNames)
        types.add(MetaElementFetcher.fetchMetaElement(n));
      m_types = new MetaElementList(types);
    }
    return m_types;
  }

  boolean refersTo(MetaElement type)
  {
    MetaElementList types = getReferencedTypes();
    for (int i = 0; i < types.size(); i++)
      if (type == types.get(i))
        return true;
    return false;
  }

  /**
   * The types whose elements this reference may hold: the referenced types and their subtypes.
   * The element type argument is the type being edited.
   */
  public PartialInheritanceGraph getValidTypes(MetaElement type)
  {
    return new PartialInheritanceGraph(getReferencedTypes().toArray(), null, null, null);
  }

  /**
   * The number property named SEQUENCE of the declaring element, which orders the parts of an
   * owner; null when it has none.
   */
  public MetaNumber getSequenceProperty()
  {
    MetaProperty p = getDefiningElement().getProperty("SEQUENCE");
    return p instanceof MetaNumber ? (MetaNumber) p : null;
  }

  public boolean isValid(Object value)
  {
    return value == null || value instanceof MetaID;
  }
}
