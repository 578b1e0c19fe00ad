// Stand-in for the host IDE's main window, plain Swing; only the members this code base calls.
package oracle.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.ide.controller.DynamicMenuListener;
import oracle.ide.controller.Menubar;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.palette.PaletteManager;
import oracle.ide.view.View;

/**
 * The main window: menu bar, project tree, structure and palette on the left, editors in the
 * middle, the inspector on the right, the log and status line below.
 */
public class IdeMainWindow extends JFrame
{
  public static final String ACTION_CATEGORY_VIEW = "View";

  private final List<DynamicMenuListener> m_dynamic = new CopyOnWriteArrayList<DynamicMenuListener>();
  private final NavigatorWindow m_navigator = new NavigatorWindow(NavigatorManager.getApplicationNavigatorManager());
  private final JTextArea m_log = new JTextArea(6, 80);
  private final JMenu m_dynamicMenu = new JMenu("Model");
  private final JTabbedPane m_bottom = new JTabbedPane();
  private View m_lastActiveView = m_navigator;

  public IdeMainWindow()
  {
    super("Modeler IDE");
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    m_log.setEditable(false);
    Ide.setMainWindow(this);
    setJMenuBar(Ide.getMenubar().getGUI());

    JComponent editors = (JComponent)EditorManager.getEditorManager().getGUI();
    editors.setPreferredSize(new Dimension(560, 400));
    ((JTabbedPane)editors).addChangeListener(e -> {
      Editor ed = EditorManager.getEditorManager().getCurrentEditor();
      if (ed != null)
        m_lastActiveView = ed;
      InspectorFactory.getInstance().inspect(getContext());
    });
    titled(m_navigator.getGUI(), "Project", 220, 400);
    titled(PaletteManager.getPaletteManager().getGUI(), "Palette", 220, 200);
    titled(InspectorFactory.getInstance().getGUI(), "Inspector", 280, 400);
    titled(ExplorerManager.getExplorerManager().getGUI(), "Structure", 220, 150);
    JSplitPane tree = new JSplitPane(JSplitPane.VERTICAL_SPLIT, m_navigator.getGUI(), ExplorerManager.getExplorerManager().getGUI());
    tree.setResizeWeight(0.6);
    JSplitPane left = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tree, PaletteManager.getPaletteManager().getGUI());
    left.setResizeWeight(0.7);
    JSplitPane center = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, editors, InspectorFactory.getInstance().getGUI());
    center.setResizeWeight(0.8);
    JSplitPane main = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, center);
    main.setResizeWeight(0.2);
    m_bottom.addTab("Log", new JScrollPane(m_log));
    JSplitPane all = new JSplitPane(JSplitPane.VERTICAL_SPLIT, main, m_bottom);
    all.setResizeWeight(0.8);
    JPanel content = new JPanel(new BorderLayout());
    content.add(all, BorderLayout.CENTER);
    JPanel status = new JPanel(new BorderLayout());
    status.add(Ide.getStatusBar().getGUI(), BorderLayout.CENTER);
    status.add(Ide.getStatusBar().getProgressTracker().getGUI(), BorderLayout.EAST);
    content.add(status, BorderLayout.SOUTH);
    setContentPane(content);
    setPreferredSize(new Dimension(1100, 750));

    m_dynamicMenu.addMenuListener(new MenuListener()
    {
      public void menuSelected(MenuEvent e)
      {
        fillDynamicMenu();
      }

      public void menuDeselected(MenuEvent e)
      {
      }

      public void menuCanceled(MenuEvent e)
      {
      }
    });
    addWindowListener(new WindowAdapter()
    {
      public void windowOpened(WindowEvent e)
      {
        Ide.fireMainWindowOpened();
      }

      public void windowClosing(WindowEvent e)
      {
        Ide.fireMainWindowClosing();
      }
    });
  }

  private static void titled(Component c, String title, int w, int h)
  {
    ((JComponent)c).setBorder(javax.swing.BorderFactory.createTitledBorder(title));
    c.setPreferredSize(new Dimension(w, h));
  }

  public NavigatorWindow getNavigator()
  {
    return m_navigator;
  }

  /** The menu that holds what the dynamic menu listeners give for the current context. */
  public JMenu getDynamicMenu()
  {
    return m_dynamicMenu;
  }

  /** Adds a tab beside the log (docked windows). */
  public void addBottomTab(String title, Component c)
  {
    if (m_bottom.indexOfComponent(c) < 0)
      m_bottom.addTab(title, c);
    m_bottom.setSelectedComponent(c);
  }

  /** Brings the tab of the component (null: the main log) to the front. */
  public void showBottomTab(Component c)
  {
    m_bottom.setSelectedIndex(c == null ? 0 : Math.max(0, m_bottom.indexOfComponent(c)));
  }

  /** The current editor, else the project tree. */
  public View getLastActiveView()
  {
    if (m_lastActiveView instanceof Editor && !EditorManager.getEditorManager().getEditors().contains(m_lastActiveView))
      m_lastActiveView = m_navigator;
    return m_lastActiveView;
  }

  public void setLastActiveView(View view)
  {
    m_lastActiveView = view;
  }

  public Context getContext()
  {
    return getLastActiveView().getContext();
  }

  public void addDynamicMenuListener(DynamicMenuListener l)
  {
    m_dynamic.add(l);
  }

  private void fillDynamicMenu()
  {
    m_dynamicMenu.removeAll();
    Context c = getContext();
    for (DynamicMenuListener l : m_dynamic)
    {
      JComponent[] items = l.gatherDynamicActions(c);
      if (items != null)
        for (JComponent item : items)
          m_dynamicMenu.add(item);
    }
    // as the Edit menu's, its commands are enabled for the context
    Menubar.updateActions(m_dynamicMenu, c);
  }

  public void log(final String line)
  {
    SwingUtilities.invokeLater(() -> m_log.append(line + "\n"));
  }
}
