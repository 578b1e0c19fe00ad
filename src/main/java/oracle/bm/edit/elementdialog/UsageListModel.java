/*
 * Presents the usages of an associated list as a Swing list model of UsageNodes, one per usage and
 * in list order. The nodes are built lazily and cached; a list change drops the cache, rebuilds it
 * and fires interval events for the rows removed, added or possibly changed.
 */
package oracle.bm.edit.elementdialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.edit.editor.AssociatedList;
import oracle.bm.edit.editor.ListEvent;
import oracle.bm.meta.MetaReference;

/** The usages of an associated list as {@link UsageNode}s, each named by the element it refers
 * to, in the order of the list. */
class UsageListModel extends AbstractListModel
{
  private final AssociatedList m_usages;
  private final MetaReference m_referenceToChildren;
  /**
   * Cached nodes; null until first read and again after each list change.
   */
  private List m_nodes;

  UsageListModel(AssociatedList usages, MetaReference referenceToChildren)
  {
    m_usages = usages;
    m_referenceToChildren = referenceToChildren;
    usages.addListListener(new UsageListListener(this));
  }

  private List nodes()
  {
    if (m_nodes == null)
    {
      m_nodes = new ArrayList(m_usages.size());
      for (int i = 0; i < m_usages.size(); i++)
        m_nodes.add(createNode(m_usages.get(i)));
    }
    return m_nodes;
  }

  private UsageNode createNode(DataElement usage)
  {
    CID child = (CID) usage.getProperty(m_referenceToChildren);
    String text = "";
    if (child != null)
    {
      // Starts from the path the reference holds, with dots shown as "::", so "a.b.C" becomes
      // "a::b::C".
      text = child.getUMLPath().replaceAll("\\.", "::");
      try
      {
        DataElement element = usage.getCacheUser().getDataElementById(child);
        // When the referenced element resolves, its full package path replaces the stored one.
        if (element != null)
          text = PackageUtil.getFullPath(usage.getCacheUser(), element, ICacheConstants.s_UML_SEPARATORS_RENDER);
      }
      catch (UnresolvedElementException e)
      {
        // keeps the path the reference holds
      }
    }
    return new UsageNode(text, child, usage);
  }

  void handleListChanged(ListEvent event)
  {
    // With 5 nodes before and 3 after, rows 3 to 4 are reported removed and 0 to 2 changed; a
    // cache never built counts as 0, so every row is reported as added.
    int old = m_nodes == null ? 0 : m_nodes.size();
    m_nodes = null;
    int size = nodes().size();
    if (old > size)
      fireIntervalRemoved(this, size, old - 1);
    else if (size > old)
      fireIntervalAdded(this, old, size - 1);
    if (Math.min(old, size) > 0)
      fireContentsChanged(this, 0, Math.min(old, size) - 1);
  }

  public int getSize()
  {
    return nodes().size();
  }

  public Object getElementAt(int index)
  {
    return nodes().get(index);
  }
}
