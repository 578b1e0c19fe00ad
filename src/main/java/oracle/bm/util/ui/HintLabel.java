package oracle.bm.util.ui;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Read-only text that wraps at word boundaries and looks like a label, for the hint at the top
 * of a panel.
 */
public class HintLabel extends JTextArea
{
  public HintLabel()
  {
    this("");
  }

  public HintLabel(String text)
  {
    super(text);
    setLineWrap(true);
    setWrapStyleWord(true);
    setEditable(false);
    setFocusable(false);
    setOpaque(false);
    setBorder(null);
    setFont(UIManager.getFont("Label.font"));
  }
}
