package oracle.bm.edit.field;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaProperty;
import oracle.bm.util.ui.HackFixComboBox;

/**
 * Incorporates a combo box so that a property value can be selected from a set
 * of possible values. For example, an "Underline style" property can be set to
 * "Never", "On Break", "Always".
 *
 */
public abstract class AComboBoxField extends APropertyControl
{
  /**
   * Constructor.
   *
   * @param editor the owning editor
   * @param property the property to be set from this field
   */
  public AComboBoxField(final ElementEditor editor, final MetaProperty property)
  {
    super(editor, property);
  }

  /**
   * Creates selection field component.
   *
   * @return combo box component
   */
  protected Component createUIComponent()
  {
    JComboBox combo = new HackFixComboBox();

    // If provided, add a document widget.
    Document document = createDocument();
    // A non-null document makes the combo editable and puts the document into its editor text
    // field. Focus on the combo is then forwarded to that text field.
    if (document != null) {
      combo.setEditable(true);
      JTextComponent textComponent =
        (JTextComponent)combo.getEditor().getEditorComponent();
      textComponent.setDocument(document);
      combo.setRequestFocusEnabled(true);
      combo.addFocusListener(new FocusForwarder(textComponent));
    }

    combo.setModel(createModel());

    // If provided, set a list cell renderer.
    ListCellRenderer listCellRenderer = createListCellRenderer();
    if (listCellRenderer != null) {
      combo.setRenderer(listCellRenderer);
    }

    // The handler registers itself with the editor in its constructor, so no reference is kept
    // here.
    new EnablementHandler(m_editor, m_property, combo);

    return combo;
  }

  /**
   * Creates model that gives the combo box contents.
   *
   * @return the combo box model
   */
  protected abstract ComboBoxModel createModel();

  /**
   * Creates the cell renderer, if needed, for the combo box.
   *
   * @return <B>null</B> if the default renderer is sufficient,
   * a non-null instance if there's special need for one
   */
  protected ListCellRenderer createListCellRenderer()
  {
    return null;
  }

  /**
   * Creates the document, if needed, for the editable combobox.
   *
   * @return <B>null</B> if the combo box cannot be edited. A non-null
   * instance if there's need for an editable field in the combo-box.
   */
  protected Document createDocument()
  {
    return null;
  }

  /**
   * Creates the cell editor for the control. A combobox is used.
   *
   * @return the cell editor
   */
  public TableCellEditor createCellEditor()
  {
    // Relies on getUIComponent returning the JComboBox built above. An override of
    // createUIComponent that returns another component breaks this cast.
    return new ComboBoxCellEditor((JComboBox)getUIComponent());
  }
}
