// Stand-in for the host IDE's New gallery dialog; only the members this code base calls.
package oracle.ide.gallery;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.wizard.Wizard;

/** The registered wizards; the dialog lists those available for the context and runs the chosen one. */
public class Gallery
{
  private final List<Wizard> m_wizards = new CopyOnWriteArrayList<Wizard>();

  public void addWizard(Wizard wizard)
  {
    m_wizards.add(wizard);
  }

  public List<Wizard> getWizards()
  {
    return m_wizards;
  }

  /** Shows the gallery titled with the category; selects the item named by selection, if any. */
  public void runDialog(final Context context, String category, Object selection)
  {
    List<Wizard> available = new ArrayList<Wizard>();
    for (Wizard w : m_wizards)
      if (w.isAvailable(context))
        available.add(w);
    DefaultListModel<Wizard> model = new DefaultListModel<Wizard>();
    for (Wizard w : available)
      model.addElement(w);
    final JList<Wizard> list = new JList<Wizard>(model);
    for (int i = 0; i < available.size(); i++)
      if (selection != null && selection.equals(available.get(i).getShortLabel()))
        list.setSelectedIndex(i);
    final JDialog d = new JDialog(Ide.getMainWindow(), category == null ? "New Gallery" : "New Gallery - " + category, true);
    final Wizard[] chosen = new Wizard[1];
    JButton ok = new JButton("OK");
    JButton cancel = new JButton("Cancel");
    ok.addActionListener(e -> {
      chosen[0] = list.getSelectedValue();
      d.dispose();
    });
    cancel.addActionListener(e -> d.dispose());
    list.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseClicked(java.awt.event.MouseEvent e)
      {
        if (e.getClickCount() == 2)
          ok.doClick();
      }
    });
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);
    d.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
    d.getContentPane().add(buttons, BorderLayout.SOUTH);
    d.setSize(420, 360);
    d.setLocationRelativeTo(Ide.getMainWindow());
    d.setVisible(true);
    if (chosen[0] == null)
      return;
    try
    {
      chosen[0].invoke(context);
    }
    catch (RuntimeException e)
    {
      Ide.log("wizard failed: " + chosen[0].getClass().getName() + " (" + e + ")");
    }
    if (Ide.getMainWindow() != null)
      Ide.getMainWindow().getNavigator().refresh();
  }
}
