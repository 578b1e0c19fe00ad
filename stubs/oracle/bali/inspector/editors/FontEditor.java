// Stand-in for the host IDE's property inspector font editor; only the members this code base calls.
package oracle.bali.inspector.editors;

import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyEditorSupport;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import oracle.bali.ewt.chooser.font.FontPane;
import oracle.bali.ewt.chooser.font.FontPreviewArea;

/**
 * Property editor for Font values. Its custom editor is a FontPane with a preview; each pane
 * it hands out writes the font chosen in it back as this editor's value.
 */
public class FontEditor extends PropertyEditorSupport
{
  private FontPane m_pane;

  public boolean supportsCustomEditor()
  {
    return true;
  }

  public boolean supportsSmallCustomEditor()
  {
    return true;
  }

  public boolean hasAdvancedEditor()
  {
    return false;
  }

  public boolean hasTearOffEditor()
  {
    return false;
  }

  public void setValue(Object value)
  {
    super.setValue(value);
    if (m_pane != null && value instanceof Font && !value.equals(m_pane.getSelectedFont()))
      m_pane.setSelectedFont((Font) value);
  }

  public String getAsText()
  {
    Font f = (Font) getValue();
    if (f == null)
      return "";
    String style = f.isBold() ? (f.isItalic() ? "Bold Italic" : "Bold") : (f.isItalic() ? "Italic" : "Plain");
    return f.getFamily() + ", " + style + ", " + f.getSize();
  }

  /** A new FontPane showing the value, bound to this editor. */
  protected FontPane createFontPane()
  {
    FontPane pane = new FontPane();
    if (getValue() instanceof Font)
      pane.setSelectedFont((Font) getValue());
    pane.addPropertyChangeListener("selectedFont", e ->
    {
      if (e.getNewValue() != null && !e.getNewValue().equals(getValue()))
        setValue(e.getNewValue());
    });
    m_pane = pane;
    return pane;
  }

  public Component getCustomEditor()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    FontPane pane = createFontPane();
    FontPreviewArea preview = new FontPreviewArea();
    preview.setFontPane(pane);
    panel.add(pane);
    panel.add(preview);
    return panel;
  }

  public Component getSmallCustomEditor()
  {
    return createFontPane();
  }

  public FontPane getTearOffFontPane()
  {
    return createFontPane();
  }

  public FontPane getAdvancedFontPane()
  {
    return createFontPane();
  }
}
