// Stand-in for the host IDE's structure pane and its explorer registry, plain Swing; only what this code base needs.
package oracle.ide.explorer;

import java.awt.Component;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;

/**
 * The structure pane: for the selected node it shows the tree of the explorer registered for the
 * node's class. One explorer is made per node, when the node is first shown.
 */
public class ExplorerManager
{
  private static final ExplorerManager s_instance = new ExplorerManager();
  private final Map<Class, Class> m_explorerClasses = new ConcurrentHashMap<Class, Class>();
  private final Map<Node, Explorer> m_explorers = new WeakHashMap<Node, Explorer>();
  private final JTree m_tree = new JTree(new DefaultMutableTreeNode());
  private final JScrollPane m_scroll = new JScrollPane(m_tree);

  private ExplorerManager()
  {
    m_tree.setCellRenderer(new DefaultTreeCellRenderer()
    {
      public Component getTreeCellRendererComponent(JTree t, Object v, boolean s, boolean e, boolean l, int r, boolean f)
      {
        super.getTreeCellRendererComponent(t, v, s, e, l, r, f);
        Object o = ((DefaultMutableTreeNode)v).getUserObject();
        if (o instanceof Element)
          setIcon(((Element)o).getIcon());
        return this;
      }
    });
  }

  public static ExplorerManager getExplorerManager()
  {
    return s_instance;
  }

  public Component getGUI()
  {
    return m_scroll;
  }

  /** Nodes of nodeClass (and its subclasses) are shown by explorerClass. */
  public void registerExplorer(Class nodeClass, Class explorerClass)
  {
    m_explorerClasses.put(nodeClass, explorerClass);
  }

  /** Shows the structure of the context's node; empty when no explorer is registered for it. */
  public void show(Context context)
  {
    Explorer explorer = getExplorer(context);
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(context.getNode());
    if (explorer != null)
      fill(root, explorer.getRoot());
    m_tree.setModel(new DefaultTreeModel(root));
    m_tree.expandRow(0);
  }

  private synchronized Explorer getExplorer(Context context)
  {
    Node node = context.getNode();
    if (node == null)
      return null;
    Explorer explorer = m_explorers.get(node);
    if (explorer != null)
      return explorer;
    for (Class c = node.getClass(); c != null; c = c.getSuperclass())
      if (m_explorerClasses.containsKey(c))
      {
        try
        {
          explorer = (Explorer)m_explorerClasses.get(c).getDeclaredConstructor().newInstance();
          explorer.explore(context);
          m_explorers.put(node, explorer);
        }
        catch (Exception e)
        {
          Ide.log("cannot show the structure of " + node.getShortLabel() + " (" + e + ")");
          return null;
        }
        break;
      }
    return explorer;
  }

  private static void fill(DefaultMutableTreeNode parent, Element element)
  {
    if (!(element instanceof Folder))
      return;
    for (Iterator it = ((Folder)element).getChildren(); it.hasNext();)
    {
      Element child = (Element)it.next();
      DefaultMutableTreeNode n = new DefaultMutableTreeNode(child);
      parent.add(n);
      fill(n, child);
    }
  }
}
