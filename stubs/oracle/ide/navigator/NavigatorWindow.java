// Stand-in for the host IDE's navigator window: a Swing tree of the project folder's files; only the members this code base calls.
package oracle.ide.navigator;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.view.View;
import oracle.jdeveloper.cm.ConnectionManager;
import oracle.jdeveloper.cm.dt.browser.jdbc.DatabaseNode;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.ejb.EjbModuleContainer;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.browser.BaseSchemaObjectNode;
import oracle.jdeveloper.offlinedb.model.OfflineDBProjectSettings;
import oracle.jdeveloper.xml.j2ee.ejb.Ejb;

/**
 * The project tree: the project's folder with its directories (RelativeDirectoryContextFolder)
 * and files (nodes from the NodeFactory); the objects of the offline database under its schema
 * folders, the beans of ejb-jar.xml under it; last, under Connections, the JDBC connections with
 * their tables and views. Double click opens the default editor; the right button shows the
 * context menu that the navigator manager's listeners fill. The selected elements are dragged as
 * a list of ELEMENTS_FLAVOR. The tree reads the folder again when nodes are added to or removed
 * from the project it shows.
 */
public class NavigatorWindow extends View
{
  /** The flavour of the elements dragged from the tree: a java.util.List of Elements, within this process. */
  public static final DataFlavor ELEMENTS_FLAVOR =
    new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=java.util.List", "IDE elements");

  private final NavigatorManager m_manager;
  private final JTree m_tree = new JTree(new DefaultMutableTreeNode());
  private final JScrollPane m_scroll = new JScrollPane(m_tree);
  private final List<IdeAction> m_actions = new ArrayList<IdeAction>();
  /** Reads the folder again once the change is done (a new node's file is saved after it is added). */
  private final Observer m_follow = (subject, msg) -> {
    if (msg.getMessageID() == UpdateMessage.CHILD_ADDED || msg.getMessageID() == UpdateMessage.CHILD_REMOVED)
      SwingUtilities.invokeLater(this::refresh);
  };

  public NavigatorWindow(NavigatorManager manager)
  {
    m_manager = manager;
    m_tree.setCellRenderer(new DefaultTreeCellRenderer()
    {
      public Component getTreeCellRendererComponent(JTree t, Object v, boolean s, boolean e, boolean l, int r, boolean f)
      {
        super.getTreeCellRendererComponent(t, v, s, e, l, r, f);
        Object o = ((DefaultMutableTreeNode)v).getUserObject();
        if (o instanceof Element)
        {
          setText(((Element)o).getShortLabel());
          setIcon(((Element)o).getIcon());
        }
        return this;
      }
    });
    m_tree.addTreeSelectionListener(e -> {
      oracle.ide.inspector.InspectorFactory.getInstance().inspect(getContext());
      oracle.ide.explorer.ExplorerManager.getExplorerManager().show(getContext());
    });
    m_tree.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        if (Ide.getMainWindow() != null)
          Ide.getMainWindow().setLastActiveView(NavigatorWindow.this);
        popup(e);
      }

      public void mouseReleased(MouseEvent e)
      {
        popup(e);
      }

      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() == 2 && !e.isPopupTrigger())
          openSelection();
      }
    });
    m_tree.setDragEnabled(true);
    m_tree.setTransferHandler(new TransferHandler()
    {
      public int getSourceActions(JComponent c)
      {
        return COPY;
      }

      protected Transferable createTransferable(JComponent c)
      {
        final List<Element> elements = Arrays.asList(getContext().getSelection());
        return elements.isEmpty() ? null : new Transferable()
        {
          public DataFlavor[] getTransferDataFlavors()
          {
            return new DataFlavor[] { ELEMENTS_FLAVOR };
          }

          public boolean isDataFlavorSupported(DataFlavor flavor)
          {
            return ELEMENTS_FLAVOR.equals(flavor);
          }

          public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
          {
            if (!isDataFlavorSupported(flavor))
              throw new UnsupportedFlavorException(flavor);
            return elements;
          }
        };
      }
    });
  }

  public NavigatorManager getManager()
  {
    return m_manager;
  }

  public Component getGUI()
  {
    return m_scroll;
  }

  /** Actions offered in every context menu of the tree (the manifest's commands). */
  public void addContextAction(IdeAction action)
  {
    m_actions.add(action);
  }

  public Context getContext()
  {
    List<Element> sel = new ArrayList<Element>();
    TreePath[] paths = m_tree.getSelectionPaths();
    if (paths != null)
      for (TreePath p : paths)
      {
        Object o = ((DefaultMutableTreeNode)p.getLastPathComponent()).getUserObject();
        if (o instanceof Element)
          sel.add((Element)o);
      }
    Node node = null;
    for (Element e : sel)
      if (e instanceof Node)
      {
        node = (Node)e;
        break;
      }
    return new Context(this, Ide.getActiveProject(), node, sel.toArray(new Element[0]));
  }

  /**
   * Reads the project's folder again; the open folders and the selection stay, and what is new in
   * the project since the last reading is shown (its folders opened).
   */
  public void refresh()
  {
    Project project = Ide.getActiveProject();
    DefaultMutableTreeNode old = (DefaultMutableTreeNode)m_tree.getModel().getRoot();
    if (old.getUserObject() instanceof Project && old.getUserObject() != project)
      ((Project)old.getUserObject()).detach(m_follow);
    Set<String> before = new HashSet<String>(), open = new HashSet<String>(), selected = new HashSet<String>();
    for (Enumeration e = old.preorderEnumeration(); e.hasMoreElements();)
    {
      TreePath p = new TreePath(((DefaultMutableTreeNode)e.nextElement()).getPath());
      before.add(p.toString());
      if (m_tree.isExpanded(p))
        open.add(p.toString());
      if (m_tree.isPathSelected(p))
        selected.add(p.toString());
    }
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(project);
    if (project != null)
    {
      project.attach(m_follow);
      URL base = project.getBaseDirectory();
      fill(root, new URLPath(base), "", base);
      root.add(connections());
    }
    m_tree.setModel(new DefaultTreeModel(root));
    m_tree.expandRow(0);
    for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements();)
    {
      TreePath p = new TreePath(((DefaultMutableTreeNode)e.nextElement()).getPath());
      if (open.contains(p.toString()))
        m_tree.expandPath(p);
      else if (old.getUserObject() == project && !before.contains(p.toString()))
      {
        m_tree.makeVisible(p);
        Rectangle b = m_tree.getPathBounds(p);
        if (b != null)
          m_tree.scrollRectToVisible(new Rectangle(0, b.y, 1, b.height));
      }
      if (selected.contains(p.toString()))
        m_tree.addSelectionPath(p);
    }
  }

  private void fill(DefaultMutableTreeNode parent, URLPath roots, String relPath, URL dir)
  {
    String db = OfflineDBProjectSettings.DATABASE_FOLDER + "/";
    if (relPath.startsWith(db) && relPath.indexOf('/', db.length()) == relPath.length() - 1)
    {
      // a schema of the offline database: its objects rather than their files
      for (BaseSchemaObjectNode o : BaseSchemaObjectNode.listNodes(OfflineDBObjectProvider.getDBObjectProvider(Ide.getActiveProject())))
        if (relPath.equals(db + o.getSchemaObject().getSchema().getName() + "/"))
          parent.add(new DefaultMutableTreeNode(o));
      return;
    }
    for (URL u : URLFileSystem.list(dir))
    {
      if (URLFileSystem.getFileName(u).startsWith("."))
        continue;
      if (URLFileSystem.isDirectory(u))
      {
        String rel = relPath + URLFileSystem.getFileName(u) + "/";
        DefaultMutableTreeNode child = new DefaultMutableTreeNode(new RelativeDirectoryContextFolder(roots, rel));
        parent.add(child);
        fill(child, roots, rel, u);
      }
      else
      {
        try
        {
          Node n = NodeFactory.findOrCreate(u);
          if (n != Ide.getActiveProject())
            parent.add(n.getURL().equals(EjbAppManager.findEjbJarNode(Ide.getActiveProject())) ? beans(n) : new DefaultMutableTreeNode(n));
        }
        catch (Exception e)
        {
          Ide.log("cannot show " + u + " (" + e + ")");
        }
      }
    }
  }

  /** The JDBC connections of connections.xml, each with its tables and views. */
  private static DefaultMutableTreeNode connections()
  {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode("Connections");
    try
    {
      for (String name : ConnectionManager.getInstance().getConnectionNames("JDBC"))
      {
        DatabaseNode db = new DatabaseNode(ConnectionManager.getInstance().getDatabase(name));
        DefaultMutableTreeNode child = new DefaultMutableTreeNode(db);
        for (Iterator it = db.getChildren(); it.hasNext();)
          child.add(new DefaultMutableTreeNode(it.next()));
        node.add(child);
      }
    }
    catch (IOException e)
    {
      Ide.log("cannot list the connections (" + e + ")");
    }
    return node;
  }

  /** The ejb-jar.xml node with a child for each of its beans. */
  private static DefaultMutableTreeNode beans(Node ejbJar)
  {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(ejbJar);
    EjbModuleContainer module = EjbAppManager.getEjbModuleContainer(Ide.getActiveProject());
    for (Ejb ejb : module.getEjbJar().getEjbs())
      node.add(new DefaultMutableTreeNode(module.getEjbContainerByName(ejb.getEjbName())));
    return node;
  }

  private void openSelection()
  {
    Context c = getContext();
    for (ContextMenuListener l : m_manager.getContextMenuListeners())
      if (l.handleDefaultAction(c))
        return;
    if (c.getNode() != null && !(c.getNode() instanceof Project))
      EditorManager.getEditorManager().openDefaultEditorInFrame(c);
  }

  private void popup(MouseEvent e)
  {
    if (!e.isPopupTrigger())
      return;
    TreePath p = m_tree.getPathForLocation(e.getX(), e.getY());
    if (p != null && !m_tree.isPathSelected(p))
      m_tree.setSelectionPath(p);
    final Context c = getContext();
    ContextMenu menu = new ContextMenu(c);
    if (c.getNode() != null)
    {
      JMenuItem open = new JMenuItem("Open");
      open.addActionListener(a -> openSelection());
      menu.add(open, 0f);
    }
    for (IdeAction a : m_actions)
      menu.add(menu.createMenuItem(a), 1f);
    for (ContextMenuListener l : m_manager.getContextMenuListeners())
      menu.addContextMenuListener(l);
    menu.show(m_tree, e.getX(), e.getY());
  }
}
