package oracle.bm.meta;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One metamodel, read from its definition: element types and list-of-values domains by name.
 */
public class MetaModel
{
  private final String m_name;
  final Map<String, MetaElement> m_elements = new LinkedHashMap<String, MetaElement>();
  final Map<String, MetaDomain> m_domains = new LinkedHashMap<String, MetaDomain>();

  MetaModel(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  /**
   * The element type of that name in this model, or null.
   */
  public MetaElement getElement(String name)
  {
    return m_elements.get(name);
  }

  /**
   * The domain of that name in this model, or null.
   */
  public MetaDomain getDomain(String name)
  {
    return m_domains.get(name);
  }

  public String toString()
  {
    return m_name;
  }
}
