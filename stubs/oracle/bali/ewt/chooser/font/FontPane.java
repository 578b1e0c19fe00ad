// Stand-in for the host IDE's font chooser pane; only the members this code base calls.
package oracle.bali.ewt.chooser.font;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** Family, size, bold and italic of one font; a change fires the property "selectedFont". */
public class FontPane extends JPanel
{
  private final JComboBox<String> m_family =
    new JComboBox<String>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
  private final SpinnerNumberModel m_size = new SpinnerNumberModel(12, 1, 200, 1);
  private final JCheckBox m_bold = new JCheckBox("Bold");
  private final JCheckBox m_italic = new JCheckBox("Italic");
  private Font m_font;
  private boolean m_updating;

  public FontPane()
  {
    m_family.setName("FontFamily");
    m_bold.setName("Bold");
    m_italic.setName("Italic");
    add(m_family);
    add(new JSpinner(m_size));
    add(m_bold);
    add(m_italic);
    m_family.addActionListener(e -> fromControls());
    m_size.addChangeListener(e -> fromControls());
    m_bold.addActionListener(e -> fromControls());
    m_italic.addActionListener(e -> fromControls());
    setSelectedFont(new Font(Font.DIALOG, Font.PLAIN, 12));
  }

  private void fromControls()
  {
    if (m_updating)
      return;
    int style = (m_bold.isSelected() ? Font.BOLD : 0) | (m_italic.isSelected() ? Font.ITALIC : 0);
    select(new Font((String) m_family.getSelectedItem(), style, m_size.getNumber().intValue()));
  }

  private void select(Font font)
  {
    Font old = m_font;
    m_font = font;
    firePropertyChange("selectedFont", old, font);
  }

  public Font getSelectedFont()
  {
    return m_font;
  }

  public void setSelectedFont(Font font)
  {
    if (font == null)
      return;
    m_updating = true;
    try
    {
      m_family.setSelectedItem(font.getFamily());
      int max = ((Number) m_size.getMaximum()).intValue();
      m_size.setValue(Math.max(1, Math.min(max, font.getSize())));
      m_bold.setSelected(font.isBold());
      m_italic.setSelected(font.isItalic());
    }
    finally
    {
      m_updating = false;
    }
    select(font);
  }

  public void setMaximumFontSize(int size)
  {
    m_size.setMaximum(size);
    if (m_size.getNumber().intValue() > size)
      m_size.setValue(size);
  }
}
