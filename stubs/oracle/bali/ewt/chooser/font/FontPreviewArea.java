// Stand-in for the host IDE's font preview; only the members this code base calls.
package oracle.bali.ewt.chooser.font;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** Sample text drawn in the font selected in a FontPane. */
public class FontPreviewArea extends JLabel
{
  private FontPane m_pane;

  public FontPreviewArea()
  {
    super("AaBbYyZz 0123", SwingConstants.CENTER);
    setBorder(BorderFactory.createEtchedBorder());
    setPreferredSize(new Dimension(200, 60));
  }

  public void setFontPane(FontPane pane)
  {
    m_pane = pane;
    pane.addPropertyChangeListener("selectedFont", e -> showFont((Font) e.getNewValue()));
    showFont(pane.getSelectedFont());
  }

  public FontPane getFontPane()
  {
    return m_pane;
  }

  private void showFont(Font font)
  {
    if (font != null)
      setFont(font);
  }
}
