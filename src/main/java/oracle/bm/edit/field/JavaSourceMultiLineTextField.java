package oracle.bm.edit.field;

import java.awt.Font;

import javax.swing.text.JTextComponent;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaText;

/** A text area for source text (code fragments, initial values, comments): fixed-width font, no
 * wrapping, and optionally a button that opens the text in a larger editor. */
public class JavaSourceMultiLineTextField extends MultiLineTextField
{
  private final boolean m_popup;
  private final String m_extension;

  public JavaSourceMultiLineTextField(ElementEditor editor, MetaText property, boolean resizable, boolean popup)
  {
    this(editor, property, resizable, popup, ".java");
  }

  /**
   * @param popup whether a button opens the text in a larger editor
   * @param extension the file type the text is edited as (".java", ".txt")
   */
  public JavaSourceMultiLineTextField(ElementEditor editor, MetaText property, boolean resizable,
                                      boolean popup, String extension)
  {
    super(editor, property, resizable);
    m_popup = popup;
    m_extension = extension;
  }

  protected JTextComponent createTextComponent()
  {
    JTextComponent text = super.createTextComponent();
    if (!".txt".equals(m_extension))
    {
      ((javax.swing.JTextArea) text).setLineWrap(false);
      text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, text.getFont().getSize()));
    }
    return text;
  }

  protected java.awt.Component createUIComponent()
  {
    java.awt.Component area = super.createUIComponent();
    if (!m_popup)
      return area;
    RightButtonedComponent panel = new RightButtonedComponent(area, true);
    panel.addButton(new PopupEditorButton(m_editor, (MetaText) m_property, m_extension));
    new EnablementHandler(m_editor, m_property, panel);
    return panel;
  }
}
