package oracle.bm.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.UIManager;

import oracle.bm.util.ResourcePicker;

/**
 * Modal dialog around an ObmDialogPanel with OK (and Cancel) buttons. showDialog(data) shows the
 * data in the panel and returns what the panel's copyDownPanel gives back on OK, or null on
 * Cancel; isValid() then tells whether OK closed it.
 */
public class ObmDialog
{
  private final Frame m_owner;
  private ResourcePicker m_resourcePicker;
  private ObmDialogPanel m_panel;
  private boolean m_resizable;
  private boolean m_cancellable = true;
  private boolean m_ok;
  private ObmDialogPanel m_initializedPanel;

  public ObmDialog(Frame owner)
  {
    m_owner = owner;
  }

  /** The resources the panel's named components are filled from. */
  public void setResourcePicker(ResourcePicker resourcePicker)
  {
    m_resourcePicker = resourcePicker;
  }

  public void setMainPanel(ObmDialogPanel panel)
  {
    m_panel = panel;
  }

  public void setResizable(boolean resizable)
  {
    m_resizable = resizable;
  }

  /** Without cancel the dialog has only an OK button. */
  public void setCancellable(boolean cancellable)
  {
    m_cancellable = cancellable;
  }

  /** Whether the last showDialog was closed with OK. */
  public boolean isValid()
  {
    return m_ok;
  }

  public Object showDialog(Object data)
  {
    m_ok = false;
    if (m_initializedPanel != m_panel)
    {
      m_panel.initPanel();
      m_initializedPanel = m_panel;
    }
    if (m_resourcePicker != null)
      m_resourcePicker.start(m_panel);
    m_panel.copyUpPanel(data);

    final JDialog dialog = new JDialog(m_owner, m_panel.getTitleName(), true);
    JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
    ok.addActionListener(e -> {
      if (m_panel.validatePanel())
      {
        m_ok = true;
        dialog.dispose();
      }
    });
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    if (m_cancellable)
    {
      JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
      cancel.addActionListener(e -> dialog.dispose());
      buttons.add(cancel);
    }
    JPanel content = new JPanel(new BorderLayout());
    content.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
    content.add(m_panel, BorderLayout.CENTER);
    content.add(buttons, BorderLayout.SOUTH);
    dialog.setContentPane(content);
    dialog.getRootPane().setDefaultButton(ok);
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    dialog.setResizable(m_resizable);
    dialog.pack();
    dialog.setLocationRelativeTo(m_owner);
    Component focus = m_panel.getInitialFocusComponent();
    if (focus != null)
      dialog.addWindowListener(new java.awt.event.WindowAdapter()
      {
        public void windowOpened(java.awt.event.WindowEvent e)
        {
          focus.requestFocusInWindow();
        }
      });
    dialog.setVisible(true);
    return m_ok ? m_panel.copyDownPanel(data) : null;
  }
}
