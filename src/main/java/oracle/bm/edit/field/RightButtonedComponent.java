package oracle.bm.edit.field;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/** A component with buttons on its right. Enabling or disabling it does the same to them all.
 */
public class RightButtonedComponent extends JPanel
{
  private final JPanel m_buttons = new JPanel();
  private final boolean m_spaced;

  /**
   * @param component the main component, which takes the width left
   * @param spaced whether a gap separates the buttons (in a form) or not (in a table cell)
   */
  public RightButtonedComponent(Component component, boolean spaced)
  {
    super(new BorderLayout(spaced ? 5 : 0, 0));
    m_spaced = spaced;
    setOpaque(false);
    m_buttons.setOpaque(false);
    m_buttons.setLayout(new BoxLayout(m_buttons, BoxLayout.X_AXIS));
    add(component, BorderLayout.CENTER);
    add(m_buttons, BorderLayout.EAST);
    if (!spaced)
      setBorder(BorderFactory.createEmptyBorder());
  }

  public void addButton(JButton button)
  {
    if (m_spaced && m_buttons.getComponentCount() > 0)
      m_buttons.add(Box.createHorizontalStrut(5));
    m_buttons.add(button);
    button.setEnabled(isEnabled());
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    setTreeEnabled(this, enabled);
  }

  private static void setTreeEnabled(java.awt.Container parent, boolean enabled)
  {
    for (Component c : parent.getComponents())
    {
      c.setEnabled(enabled);
      if (c instanceof JPanel)
        setTreeEnabled((JPanel) c, enabled);
    }
  }
}
