// Stand-in for the host IDE's element content of a document model; only the members this code base calls.
package oracle.jdevimpl.webapp.model.content.dom;

import oracle.jdevimpl.webapp.model.content.Location;

public abstract class OContent extends ONode
{
  Location m_startLocation;

  /** Where the element's start tag stands in the source text. */
  public Location getStartLocation()
  {
    return m_startLocation;
  }

  /** True for an element of another namespace than the document's root element. */
  public boolean isForeignContent()
  {
    ONode root = m_document == null || m_document.m_children.isEmpty() ? null : m_document.m_children.get(0);
    return root != null && !root.getContentInfo().getNamespaceUri().equals(getContentInfo().getNamespaceUri());
  }
}
