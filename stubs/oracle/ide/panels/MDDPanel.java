// Stand-in for the host IDE's master-detail options panel (tree and page); only the members this code base calls.
package oracle.ide.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import oracle.ide.util.Namespace;

/**
 * A tree of navigables and the page of the selected one. A page is loaded with its public
 * copyUpPanel(Object) and saved with copyDownPanel(Object), each given the TraversableContext
 * of its navigable's data scope.
 */
public class MDDPanel extends JPanel
{
  private final Navigable[] m_roots;
  private final JTree m_tree = new JTree(new DefaultMutableTreeNode());
  private final JPanel m_page = new JPanel(new BorderLayout());
  private final List<Object[]> m_visited = new ArrayList<Object[]>();
  private int m_selectRow = -1;
  private int m_expandDepth;

  public MDDPanel(Navigable root)
  {
    this(new Navigable[] { root });
  }

  public MDDPanel(Navigable[] roots)
  {
    super(new BorderLayout());
    m_roots = roots;
    m_tree.setRootVisible(false);
    m_tree.addTreeSelectionListener(e -> {
      Object o = e.getPath() == null ? null : ((DefaultMutableTreeNode)e.getPath().getLastPathComponent()).getUserObject();
      if (o instanceof Navigable)
        showPage((Navigable)o);
    });
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(m_tree), m_page);
    split.setDividerLocation(180);
    add(split, BorderLayout.CENTER);
  }

  public void setTree1SelectionRow(int row)
  {
    m_selectRow = row;
    if (m_tree.getRowCount() > row)
      m_tree.setSelectionRow(row);
  }

  public void expandTree1ToDepth(int depth)
  {
    m_expandDepth = depth;
    expand();
  }

  /** Builds the tree on the data scope; called by the dialog launcher. */
  void build(Namespace scope)
  {
    NavigableContext ctx = new NavigableContext(scope);
    DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    for (Navigable n : m_roots)
    {
      DefaultMutableTreeNode node = n.createTreeNode(ctx);
      if (node != null)
        root.add(node);
    }
    m_tree.setModel(new DefaultTreeModel(root));
    expand();
    if (m_selectRow >= 0 && m_tree.getRowCount() > m_selectRow)
      m_tree.setSelectionRow(m_selectRow);
  }

  private void expand()
  {
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)m_tree.getModel().getRoot();
    for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements();)
    {
      DefaultMutableTreeNode n = (DefaultMutableTreeNode)e.nextElement();
      if (n.getLevel() > 0 && n.getLevel() <= m_expandDepth)
        m_tree.expandPath(new javax.swing.tree.TreePath(n.getPath()));
    }
  }

  private void showPage(Navigable n)
  {
    m_page.removeAll();
    Component panel = null;
    for (Object[] v : m_visited)
      if (v[0] == n)
        panel = (Component)v[1];
    try
    {
      if (panel == null)
      {
        panel = n.newPanel();
        if (panel != null)
        {
          call(panel, "copyUpPanel", new TraversableContext(n.getDataScope()));
          m_visited.add(new Object[] { n, panel });
        }
      }
    }
    catch (Exception e)
    {
      panel = new JLabel("cannot show " + n.getTitle() + ": " + e);
    }
    if (panel != null)
      m_page.add(panel, BorderLayout.CENTER);
    m_page.revalidate();
    m_page.repaint();
  }

  /** Saves every page that was shown; called on OK. */
  void commit()
  {
    for (Object[] v : m_visited)
      call(v[1], "copyDownPanel", new TraversableContext(((Navigable)v[0]).getDataScope()));
  }

  private static void call(Object panel, String name, Object arg)
  {
    try
    {
      Method m = panel.getClass().getMethod(name, Object.class);
      m.invoke(panel, arg);
    }
    catch (NoSuchMethodException e)
    {
      // a page without that hook has nothing to load or save
    }
    catch (Exception e)
    {
      oracle.ide.Ide.log(name + " failed on " + panel.getClass().getName() + " (" + e + ")");
    }
  }
}
