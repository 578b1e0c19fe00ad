// Stand-in for the host IDE's node of an (X)HTML document model; only the members this code base calls.
package oracle.jdevimpl.webapp.model.content.dom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Nodes are the document and its elements, with their attributes.
 */
public abstract class ONode
{
  ODocument m_document;
  String m_name;
  ContentInfo m_info;
  final Map<String, String> m_attributes = new LinkedHashMap<String, String>();
  final List<ONode> m_children = new ArrayList<ONode>();

  /** The local name (without prefix) of an element; "#document" for the document. */
  public String getName()
  {
    return m_name;
  }

  /** The attribute's value, or null when the element does not have it. */
  public String getAttributeValue(String name)
  {
    return m_attributes.get(name);
  }

  public ContentInfo getContentInfo()
  {
    return m_info;
  }

  public ODocument getDocument()
  {
    return m_document;
  }

  public List<ONode> getChildNodes()
  {
    return new ArrayList<ONode>(m_children);
  }

  /** Whether child elements are kept below this node. */
  boolean acceptsChildren()
  {
    return true;
  }

  public String toString()
  {
    return "<" + m_name + " " + m_attributes + ">";
  }
}
