/*
 * Shows the drop handlers that report themselves available for the project at the given view as a
 * single-selection list and returns the one the user picks. Each row shows the handler's name,
 * with its description as the tooltip.
 */
package oracle.bm.diagrammer.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.DropHandler;

/**
 * Lets the user pick which of several drop handlers should take a drop.
 */
public class DropChooserPanel extends JPanel
{
  private final JList m_list;

  public DropChooserPanel(DiagramView view, DropHandler[] candidates)
  {
    super(new BorderLayout());
    // the candidates the diagram's project offers, the one of the diagram's own kind chosen
    List offered = new ArrayList();
    for (int i = 0; i < candidates.length; i++)
      if (candidates[i].isAvailable(DropHandler.s_AVAILABILITY_PROJECT_TS, view))
        offered.add(candidates[i]);
    m_list = new JList(offered.toArray());
    m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Index 0 is the fallback choice; if no handler is offered the list stays empty and
    // getSelection returns null.
    m_list.setSelectedIndex(0);
    // Scans from the last handler to the first, so the lowest-indexed handler that prefers the
    // diagram's own kind wins: with such handlers at 1 and 3, index 3 is set first and then 1.
    for (int i = offered.size() - 1; i >= 0; i--)
      if (((DropHandler)offered.get(i)).getSelectionPreference(DropHandler.s_AVAILABILITY_PROJECT_TS, view) == DropHandler.s_SELECTION_DEFAULT_DIAGRAM)
        m_list.setSelectedIndex(i);
    m_list.setCellRenderer(new DefaultListCellRenderer()
      {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected,
                                                      boolean focus)
        {
          // The superclass call keeps the list's selection colours and focus border; only the text
          // and tooltip are then replaced.
          super.getListCellRendererComponent(list, value, index, selected, focus);
          setText(((DropHandler)value).getName());
          setToolTipText(((DropHandler)value).getDescription());
          return this;
        }
      });
    add(new JScrollPane(m_list), BorderLayout.CENTER);
  }

  public JList getOptionsJList()
  {
    return m_list;
  }

  public Component getInitialFocus()
  {
    return m_list;
  }

  public DropHandler getSelection()
  {
    return (DropHandler)m_list.getSelectedValue();
  }
}
