/*
 * Places a component in the center, with equal-sized buttons stacked 5 pixels apart at the top of
 * the right side.
 */
package oracle.bm.edit.elementdialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/** A component (a list or table) with a column of buttons on its right. */
public class ButtonedComponent extends JPanel
{
  private final JPanel m_buttons = new JPanel(new GridLayout(0, 1, 0, 5));

  public ButtonedComponent(Component component)
  {
    super(new BorderLayout(6, 0));
    setOpaque(false);
    add(component, BorderLayout.CENTER);
    JPanel east = new JPanel(new BorderLayout());
    east.setOpaque(false);
    m_buttons.setOpaque(false);
    // Putting the grid NORTH keeps it at its preferred height instead of stretched down the
    // component's side.
    east.add(m_buttons, BorderLayout.NORTH);
    add(east, BorderLayout.EAST);
  }

  public void addButton(JButton button)
  {
    m_buttons.add(button);
  }

  /**
   * A zero minimum width lets enclosing layouts squeeze this panel horizontally.
   */
  public Dimension getMinimumSize()
  {
    return new Dimension(0, super.getMinimumSize().height);
  }
}
