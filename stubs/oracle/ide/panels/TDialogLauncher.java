// Stand-in for the host IDE's launcher of an options dialog; only the members this code base calls.
package oracle.ide.panels;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import oracle.ide.util.Namespace;

/** A modal dialog with the options panel on the data scope and OK / Cancel. */
public class TDialogLauncher
{
  private final Frame m_owner;
  private final String m_title;
  private final MDDPanel m_panel;
  private final Namespace m_scope;

  public TDialogLauncher(Frame owner, String title, MDDPanel panel, Namespace scope)
  {
    m_owner = owner;
    m_title = title;
    m_panel = panel;
    m_scope = scope;
  }

  /** True when closed with OK; the pages have then saved into the scope. */
  public boolean showDialog()
  {
    final boolean[] ok = new boolean[1];
    final JDialog d = new JDialog(m_owner, m_title, true);
    m_panel.build(m_scope);
    JButton okButton = new JButton("OK");
    JButton cancel = new JButton("Cancel");
    okButton.addActionListener(e -> {
      m_panel.commit();
      ok[0] = true;
      d.dispose();
    });
    cancel.addActionListener(e -> d.dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(okButton);
    buttons.add(cancel);
    d.getContentPane().add(m_panel, BorderLayout.CENTER);
    d.getContentPane().add(buttons, BorderLayout.SOUTH);
    d.getRootPane().setDefaultButton(okButton);
    d.setSize(700, 500);
    d.setLocationRelativeTo(m_owner);
    d.setVisible(true);
    return ok[0];
  }
}
