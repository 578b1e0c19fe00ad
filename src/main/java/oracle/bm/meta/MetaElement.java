package oracle.bm.meta;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * An element type of a metamodel. Its properties are those of its supertypes followed by its
 * own: each supertype in turn, depth first, a supertype reached twice counted once, so
 * ModelElement's properties come first. An inherited property is the very object its declaring
 * element holds.
 */
public class MetaElement
{
  private final MetaModel m_model;
  private final String m_name;
  private final String m_shortName;
  private final boolean m_abstract;
  final String m_icon;
  final List<MetaElement> m_supertypes = new ArrayList<MetaElement>();
  final List<MetaElement> m_subtypes = new ArrayList<MetaElement>();
  final List<MetaProperty> m_ownProperties = new ArrayList<MetaProperty>();
  private List<MetaElement> m_assignableFroms;
  private List<MetaProperty> m_properties;

  MetaElement(MetaModel model, String name, String shortName, boolean isAbstract, String icon)
  {
    m_model = model;
    m_name = name;
    m_shortName = shortName;
    m_abstract = isAbstract;
    m_icon = icon;
  }

  void addOwnProperty(MetaProperty p)
  {
    p.m_definingElement = this;
    m_ownProperties.add(p);
  }

  public MetaModel getModel()
  {
    return m_model;
  }

  public String getName()
  {
    return m_name;
  }

  public String getShortName()
  {
    return m_shortName;
  }

  public String getNlsName()
  {
    String s = Internationaliser.getInstance().getString(m_model, m_name + ".name");
    return s != null ? s : m_name;
  }

  public String getNlsPluralName()
  {
    String s = Internationaliser.getInstance().getString(m_model, m_name + ".pluralname");
    return s != null ? s : m_name;
  }

  public boolean isAbstract()
  {
    return m_abstract;
  }

  /**
   * A primary element stands on its own; the others are parts held by an owner through a
   * composite reference.
   */
  public boolean isPrimary()
  {
    return getOwningReference() == null;
  }

  public boolean isTypeOf(MetaElement type)
  {
    return getAssignableFromsList().contains(type);
  }

  public MetaElementList getSupertypes()
  {
    return new MetaElementList(m_supertypes);
  }

  /**
   * The direct subtypes, in any of the registered models.
   */
  public MetaElementList getSubtypes()
  {
    return new MetaElementList(m_subtypes);
  }

  /**
   * This type and all its supertypes, the most general first and this type last.
   */
  public MetaElementList getAssignableFroms()
  {
    return new MetaElementList(getAssignableFromsList());
  }

  private synchronized List<MetaElement> getAssignableFromsList()
  {
    if (m_assignableFroms == null)
    {
      LinkedHashSet<MetaElement> seen = new LinkedHashSet<MetaElement>();
      collect(this, seen);
      m_assignableFroms = new ArrayList<MetaElement>(seen);
    }
    return m_assignableFroms;
  }

  private static void collect(MetaElement e, LinkedHashSet<MetaElement> seen)
  {
    if (seen.contains(e))
      return;
    for (MetaElement s : e.m_supertypes)
      collect(s, seen);
    seen.add(e);
  }

  private synchronized List<MetaProperty> properties()
  {
    if (m_properties == null)
    {
      m_properties = new ArrayList<MetaProperty>();
      for (MetaElement e : getAssignableFromsList())
        m_properties.addAll(e.m_ownProperties);
    }
    return m_properties;
  }

  public int getPropertyCount()
  {
    return properties().size();
  }

  public MetaProperty getPropertyAt(int index)
  {
    return properties().get(index);
  }

  /**
   * The property of that name, or null.
   */
  public MetaProperty getProperty(String name)
  {
    for (MetaProperty p : properties())
      if (p.getName().equals(name))
        return p;
    return null;
  }

  public boolean hasProperty(MetaProperty property)
  {
    return properties().contains(property);
  }

  public boolean hasProperty(String name)
  {
    return getProperty(name) != null;
  }

  /**
   * The first composite reference of this type: the one to its owner; null for a primary type.
   */
  public MetaReference getOwningReference()
  {
    for (MetaProperty p : properties())
      if (p instanceof MetaReference && ((MetaReference) p).isComposite())
        return (MetaReference) p;
    return null;
  }

  /**
   * Every reference, in all registered models, that may point to an element of this type.
   */
  public MetaReferenceList getReferencesToMe()
  {
    List<MetaReference> result = new ArrayList<MetaReference>();
    List<MetaElement> mine = getAssignableFromsList();
    for (MetaElement e : MetaModelManager.getInstance().allElements())
      for (MetaProperty p : e.m_ownProperties)
        if (p instanceof MetaReference)
          for (MetaElement t : mine)
            if (((MetaReference) p).refersTo(t))
            {
              result.add((MetaReference) p);
              break;
            }
    return new MetaReferenceList(result);
  }

  /**
   * The properties that describe an element of this type to a reader.
   */
  public MetaPropertyList getDescriptorProperties()
  {
    List<MetaProperty> result = new ArrayList<MetaProperty>();
    for (MetaProperty p : properties())
      if (p.m_descriptor)
        result.add(p);
    return new MetaPropertyList(result);
  }

  public String toString()
  {
    return m_name;
  }
}
