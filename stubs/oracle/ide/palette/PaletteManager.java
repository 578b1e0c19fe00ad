// Stand-in for the host IDE's component palette; only the members this code base calls.
package oracle.ide.palette;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import oracle.ide.Ide;
import oracle.ideimpl.palette.PaletteController;
import oracle.ideimpl.palette.PaletteImpl;
import oracle.ideimpl.palette.PaletteItemImpl;

/**
 * The palette pane: one tab per page with its items, and an "Add..." button per registered
 * palette wizard. The item picked last is the palette controller's selected item.
 */
public class PaletteManager
{
  private static final PaletteManager s_instance = new PaletteManager();
  private final Map<String, Invokable> m_wizards = new ConcurrentHashMap<String, Invokable>();
  private final JTabbedPane m_pages = new JTabbedPane();
  private final JPanel m_buttons = new JPanel();
  private final JPanel m_gui = new JPanel(new BorderLayout());

  private PaletteManager()
  {
    m_gui.add(m_pages, BorderLayout.CENTER);
    m_gui.add(m_buttons, BorderLayout.SOUTH);
  }

  public static PaletteManager getPaletteManager()
  {
    return s_instance;
  }

  public Component getGUI()
  {
    return m_gui;
  }

  /** The wizard adds items for the diagram type; the palette offers it as a button. */
  public void registerPaletteWizard(final String type, final Invokable wizard)
  {
    m_wizards.put(type, wizard);
    SwingUtilities.invokeLater(() -> {
      JButton b = new JButton("Add " + type + " item...");
      b.addActionListener(e -> {
        if (wizard.invoke(Ide.getMainWindow() != null ? Ide.getMainWindow().getContext() : null, null))
          PaletteController.getInstance().refreshPalette();
      });
      m_buttons.add(b);
      m_buttons.revalidate();
    });
  }

  /** Brings the page (its name, or the last part of a path "a/b/page") to the front. */
  public void showPalettePage(String pagePath)
  {
    final String name = pagePath.substring(pagePath.lastIndexOf('/') + 1);
    SwingUtilities.invokeLater(() -> {
      int i = m_pages.indexOfTab(name);
      if (i >= 0)
        m_pages.setSelectedIndex(i);
    });
  }

  /** No item is picked on any page. */
  public void clearSelection()
  {
    for (int i = 0; i < m_pages.getTabCount(); i++)
      ((JList)((JScrollPane)m_pages.getComponentAt(i)).getViewport().getView()).clearSelection();
  }

  /** Rebuilds the tabs from the palette's pages. */
  public void refresh()
  {
    m_pages.removeAll();
    PaletteImpl pal = PaletteImpl.getInstance();
    for (String page : pal.getPageNames())
    {
      final JList<PaletteItemImpl> list = new JList<PaletteItemImpl>(pal.getItems(page).toArray(new PaletteItemImpl[0]));
      list.setCellRenderer(new DefaultListCellRenderer()
      {
        public Component getListCellRendererComponent(JList l, Object v, int i, boolean s, boolean f)
        {
          super.getListCellRendererComponent(l, v, i, s, f);
          PaletteItemImpl item = (PaletteItemImpl)v;
          setText(item.getShortLabel());
          setIcon(item.getIcon());
          setToolTipText(item.getLongLabel());
          return this;
        }
      });
      list.addListSelectionListener(e -> PaletteController.getInstance().setSelectedItem(list.getSelectedValue()));
      m_pages.addTab(page, new JScrollPane(list));
    }
    m_gui.revalidate();
  }
}
