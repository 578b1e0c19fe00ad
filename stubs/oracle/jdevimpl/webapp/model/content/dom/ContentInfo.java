// Stand-in for the host IDE's description of the kind of a content node; only the members this code base
// calls.
package oracle.jdevimpl.webapp.model.content.dom;

public class ContentInfo
{
  private final String m_namespaceUri;

  public ContentInfo(String namespaceUri)
  {
    m_namespaceUri = namespaceUri;
  }

  /** The namespace of the element; "" for elements in no namespace. */
  public String getNamespaceUri()
  {
    return m_namespaceUri;
  }
}
