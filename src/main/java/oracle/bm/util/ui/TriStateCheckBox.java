/*
 * Shows a check box with a third, mixed state. The box keeps a TriStateModel, and its own icon
 * paints the normal look-and-feel check box. In the mixed state the icon also fills a square
 * inside it.
 */
package oracle.bm.util.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

/**
 * Check box on a TriStateModel. The mixed state is drawn as the empty box with a filled square.
 */
public class TriStateCheckBox extends JCheckBox
{
  public TriStateCheckBox()
  {
    this(null);
  }

  public TriStateCheckBox(String text)
  {
    super(text);
    setModel(new TriStateModel());
    setIcon(new TriStateIcon());
  }

  public TriStateModel.TriStateEnum getState()
  {
    // The cast requires the model set in the constructor to stay a TriStateModel.
    return ((TriStateModel)getModel()).getState();
  }

  public void setState(TriStateModel.TriStateEnum state)
  {
    ((TriStateModel)getModel()).setState(state);
  }

  private static final class TriStateIcon implements Icon
  {
    private Icon base()
    {
      // The icon is fetched on every call, so a look-and-feel change is followed.
      return UIManager.getIcon("CheckBox.icon");
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
      base().paintIcon(c, g, x, y);
      // The icon is only installed on TriStateCheckBox, so the cast holds.
      TriStateCheckBox box = (TriStateCheckBox)c;
      if (box.getState() == TriStateModel.BOTH_STATE)
      {
        int w = getIconWidth(), h = getIconHeight();
        g.setColor(box.isEnabled() ? box.getForeground() : UIManager.getColor("CheckBox.disabledText"));
        // For a 13-pixel icon the square sits 4 pixels in and is 5 by 5 pixels.
        g.fillRect(x + w / 4 + 1, y + h / 4 + 1, w / 2 - 1, h / 2 - 1);
      }
    }

    public int getIconWidth()
    {
      return base().getIconWidth();
    }

    public int getIconHeight()
    {
      return base().getIconHeight();
    }
  }
}
