// Stand-in for the host IDE's standard dialog; only the members this code base calls.
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import oracle.bali.ewt.help.HelpUtils;
import oracle.ide.help.HelpInfo;
import oracle.ide.help.HelpSystem;

/**
 * A modal dialog around one content component, with the buttons its mask asks for.
 * runDialog shows it and answers whether it was closed with OK. Closing with OK first asks
 * the vetoable change listeners (see isDialogClosingEvent); a veto keeps the dialog open.
 */
public class JEWTDialog extends JDialog
{
  public static final int BUTTON_OK = 1;
  public static final int BUTTON_CANCEL = 2;
  /** Shows the content's help topic (see HelpUtils) through the IDE's help system. */
  public static final int BUTTON_HELP = 4;

  private static final String s_CLOSING = "dialogClosing";

  private final VetoableChangeSupport m_veto = new VetoableChangeSupport(this);
  private final JButton m_ok = new JButton("OK");
  private final JButton m_cancel = new JButton("Cancel");
  private final JButton m_help = new JButton("Help");
  private Component m_content;
  private Component m_initialFocus;
  private boolean m_accepted;

  public JEWTDialog(Frame parent, String title, int buttonMask)
  {
    super(parent, title, true);
    init(buttonMask);
  }

  public JEWTDialog(Dialog parent, String title, int buttonMask)
  {
    super(parent, title, true);
    init(buttonMask);
  }

  public JEWTDialog(Component parent, String title, int buttonMask)
  {
    super(windowOf(parent), title, ModalityType.APPLICATION_MODAL);
    init(buttonMask);
  }

  public static JEWTDialog createDialog(Component parent, String title, int buttonMask)
  {
    return new JEWTDialog(parent, title, buttonMask);
  }

  private static Window windowOf(Component c)
  {
    return c == null || c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
  }

  private void init(int buttonMask)
  {
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    if ((buttonMask & BUTTON_OK) != 0)
    {
      buttons.add(m_ok);
      getRootPane().setDefaultButton(m_ok);
    }
    if ((buttonMask & BUTTON_CANCEL) != 0)
      buttons.add(m_cancel);
    if ((buttonMask & BUTTON_HELP) != 0)
      buttons.add(m_help);
    m_help.addActionListener(e ->
      HelpSystem.getHelpSystem().showHelp(new HelpInfo(HelpUtils.getHelpID(m_content))));
    m_ok.addActionListener(e -> dismissDialog(false));
    m_cancel.addActionListener(e -> dismissDialog(true));
    getRootPane().registerKeyboardAction(e -> dismissDialog(true),
      KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        dismissDialog(true);
      }

      public void windowOpened(WindowEvent e)
      {
        if (m_initialFocus != null)
          m_initialFocus.requestFocusInWindow();
      }
    });
    getContentPane().setLayout(new BorderLayout());
    buttons.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    getContentPane().add(buttons, BorderLayout.SOUTH);
  }

  public void setContent(Component content)
  {
    if (m_content != null)
      getContentPane().remove(m_content);
    m_content = content;
    if (content instanceof JComponent && ((JComponent) content).getBorder() == null)
      ((JComponent) content).setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
    getContentPane().add(content, BorderLayout.CENTER);
  }

  public Component getContent()
  {
    return m_content;
  }

  public void setPreferredSize(int width, int height)
  {
    setPreferredSize(new java.awt.Dimension(width, height));
  }

  public void setInitialFocus(Component c)
  {
    m_initialFocus = c;
  }

  public void setOKButtonEnabled(boolean enabled)
  {
    m_ok.setEnabled(enabled);
  }

  public void addVetoableChangeListener(VetoableChangeListener l)
  {
    m_veto.addVetoableChangeListener(l);
  }

  public void removeVetoableChangeListener(VetoableChangeListener l)
  {
    m_veto.removeVetoableChangeListener(l);
  }

  /** Whether e is the event sent to the vetoable change listeners when the dialog is about to close with OK. */
  public static boolean isDialogClosingEvent(PropertyChangeEvent e)
  {
    return s_CLOSING.equals(e.getPropertyName());
  }

  /** Shows the dialog and waits until it is closed; true when it was closed with OK. */
  public boolean runDialog()
  {
    m_accepted = false;
    m_help.setEnabled(m_content != null && HelpUtils.getHelpID(m_content) != null);
    pack();
    setLocationRelativeTo(getOwner());
    setVisible(true);
    return m_accepted;
  }

  /** Closes the dialog: with OK (cancel false) unless a listener vetoes, or as cancelled. */
  protected void dismissDialog(boolean cancel)
  {
    if (!cancel)
    {
      try
      {
        m_veto.fireVetoableChange(s_CLOSING, Boolean.FALSE, Boolean.TRUE);
      }
      catch (PropertyVetoException e)
      {
        return;
      }
    }
    m_accepted = !cancel;
    setVisible(false);
  }
}
