package oracle.bm.util.ui;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Button that shows only its action's icon; the action's name becomes the tool tip when the
 * action has no short description.
 */
public class IconicButton extends JButton
{
  public IconicButton(Action action)
  {
    super(action);
    setHideActionText(true);
    setMargin(new Insets(1, 1, 1, 1));
    setFocusable(false);
    if (getToolTipText() == null && action != null && action.getValue(Action.NAME) != null)
      setToolTipText(String.valueOf(action.getValue(Action.NAME)));
  }
}
