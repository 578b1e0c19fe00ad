/*
 * Builds a scrolling, word-wrapping text area for a text property, kept in step with the property
 * by a DocumentHandler; subclasses change the area by overriding createTextComponent.
 */
package oracle.bm.edit.field;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaText;
import oracle.bm.util.ui.LimitedLengthDocument;

/** A text area for a long text property. */
public class MultiLineTextField extends APropertyControl
{
  private final boolean m_resizable;
  private JTextComponent m_text;

  /**
   * @param resizable whether the area grows with the page
   */
  public MultiLineTextField(ElementEditor editor, MetaText property, boolean resizable)
  {
    super(editor, property);
    m_resizable = resizable;
  }

  protected boolean isRowResizable()
  {
    return m_resizable;
  }

  /** The component the text is typed into. */
  protected JTextComponent createTextComponent()
  {
    // The document is limited to the property's maximum length; the area asks for 4 rows, and 0
    // columns leaves its width to the layout.
    JTextArea area = new JTextArea(new LimitedLengthDocument(((MetaText) m_property).getMaxLength()), null, 4, 0);
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    return area;
  }

  protected JTextComponent getTextComponent()
  {
    // m_text is set only in createUIComponent, so the component is requested first.
    getUIComponent();
    return m_text;
  }

  protected Component createUIComponent()
  {
    m_text = createTextComponent();
    m_text.getAccessibleContext().setAccessibleName(m_property.getNlsPrompt());
    new DocumentHandler(m_editor, m_property, m_text);
    return new JScrollPane(m_text);
  }
}
