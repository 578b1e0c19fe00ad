/*
 * Binds a text component to one property of an element editor in both directions. Document edits
 * call store, which converts the text and writes it only when the value differs; element and
 * property events call showValue, which rewrites the text only when it differs. The m_updating
 * flag breaks the cycle between the two paths.
 */
package oracle.bm.edit.field;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.IPropertyUpdateListener;
import oracle.bm.edit.editor.PropertyUpdateEvent;
import oracle.bm.meta.MetaProperty;

/** Keeps a text component and a property in step: typing writes the property, and a change of
 * the element or of the property value rewrites the text. Also sets the component's enablement.
 */
public class DocumentHandler extends EnablementHandler implements DocumentListener
{
  private final ElementEditor m_editor;
  private final JTextComponent m_text;
  private boolean m_updating;

  public DocumentHandler(ElementEditor editor, MetaProperty property, JTextComponent text)
  {
    super(editor, property, text);
    m_editor = editor;
    m_text = text;
    text.getDocument().addDocumentListener(this);
    showValue();
  }

  public void elementChanged(ElementEvent event)
  {
    super.elementChanged(event);
    showValue();
  }

  public void propertyUpdated(PropertyUpdateEvent event)
  {
    super.propertyUpdated(event);
    if (event.isValueChange())
      showValue();
  }

  private void showValue()
  {
    if (m_updating)
      return;
    String text = convertValueToText(m_editor.getProperty(m_property));
    if (text == null)
      text = "";
    if (text.equals(m_text.getText()))
      return;
    // setText fires document events whose store calls must be ignored, or the text halfway through
    // replacement would be written back to the property.
    m_updating = true;
    try
    {
      m_text.setText(text);
    }
    finally
    {
      m_updating = false;
    }
  }

  private void store()
  {
    // Nothing is written while there is no element to edit.
    if (m_updating || !m_editor.hasElement())
      return;
    Object value = convertTextToValue(m_text.getText());
    Object old = m_editor.getProperty(m_property);
    // Equal values are skipped, so clearing the text when the property is already null sets
    // nothing.
    if (value == null ? old == null : value.equals(old))
      return;
    // Marks the write so a property event it may fire does not rewrite the text being typed.
    m_updating = true;
    try
    {
      m_editor.setProperty(m_property, value);
    }
    finally
    {
      m_updating = false;
    }
  }

  /** Empty text is no value. */
  protected Object convertTextToValue(String text)
  {
    return text == null || text.length() == 0 ? null : text;
  }

  protected String convertValueToText(Object value)
  {
    return value == null ? null : value.toString();
  }

  public void insertUpdate(DocumentEvent e)
  {
    store();
  }

  public void removeUpdate(DocumentEvent e)
  {
    store();
  }

  public void changedUpdate(DocumentEvent e)
  {
    store();
  }
}
