/*
 * Supplies the editing widgets for a text property. These are a length-limited text field bound to
 * the editor, a table renderer showing that property of each row's element, and a table cell
 * editor wrapped around the control's text field. createCellEditor obtains that field through
 * getUIComponent rather than building a new one.
 */
package oracle.bm.edit.field;

import java.awt.Component;

import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bm.data.DataElement;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaText;
import oracle.bm.util.ui.LimitedLengthDocument;

/**
 * A text field property control for string properties.
 *
 */
public class TextField extends APropertyControl {

    /**
     * Creates a new Text Field
     * 
     * @param editor An element editor
     * @param property A meta text property
     */
    public TextField(ElementEditor editor, MetaText property) {
        super(editor, property);
    }

    // ------------------------------------------------------------------------------
    protected Component createUIComponent() {
        // The current value seeds the field; the cast means the property must hold a String or
        // null.
        String value = (String) this.m_editor.getProperty(m_property);
        MetaText property = (MetaText) m_property;

        // The document caps input at the property's maximum length; a column count of 0 leaves the
        // width to the layout.
        JTextField textComponent = new JTextField(new LimitedLengthDocument(
                property.getMaxLength()), value, 0);
        // The handler is not kept here; it is given the editor, property and text component at
        // construction.
        new DocumentHandler(this.m_editor, m_property, textComponent);
        return textComponent;
    }

    // ------------------------------------------------------------------------------
    protected TableCellRenderer createCellRenderer() {
        // Copied to a final local so the anonymous renderer can read it.
        final MetaProperty property = m_property;
        return new DefaultTableCellRenderer() {

            protected void setValue(Object value) {
                DataElement element = (DataElement) value;
                // A null row renders as an empty string; otherwise the cell shows the element's
                // value for this property, not the element itself.
                super.setValue(value == null ? "" : element.getProperty(property));
            }
        };
    }

    // ------------------------------------------------------------------------------
    public TableCellEditor createCellEditor() {
        // Expects the UI component to be the JTextField that createUIComponent builds.
        JTextField textField = (JTextField) getUIComponent();
        TextCellEditor editor = new TextCellEditor(textField);
        return editor;
    }
}
