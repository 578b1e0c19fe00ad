package oracle.bm.util.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.text.View;

/**
 * Read-only text that looks like a label, for the hint at the top of a panel. It asks for the
 * width of its longest line, at most s_MAX_WIDTH pixels, and for the height the text takes when
 * wrapped at word boundaries to that width.
 */
public class HintLabel extends JTextArea
{
  private static final int s_MAX_WIDTH = 400;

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

  public Dimension getPreferredSize()
  {
    if (isPreferredSizeSet())
      return super.getPreferredSize();
    FontMetrics fm = getFontMetrics(getFont());
    int width = 0;
    for (String line : getText().split("\n", -1))
      width = Math.max(width, fm.stringWidth(line));
    width = Math.min(width + 2, s_MAX_WIDTH);
    View root = getUI().getRootView(this);
    root.setSize(width, Integer.MAX_VALUE);
    Insets in = getInsets();
    return new Dimension(width + in.left + in.right,
                         (int)Math.ceil(root.getPreferredSpan(View.Y_AXIS)) + in.top + in.bottom);
  }
}
