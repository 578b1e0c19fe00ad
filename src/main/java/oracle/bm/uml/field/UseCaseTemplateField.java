/*
 * Combo box field for a text property whose choices are a fixed array of names given by its
 * creator, offered through a constant model bound to the editor and property.
 */
package oracle.bm.uml.field;

import javax.swing.ComboBoxModel;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.field.AComboBoxField;
import oracle.bm.edit.field.ConstantComboBoxModel;
import oracle.bm.meta.MetaText;

/**
 * UseCaseTemplateField - AComboBoxField used for retrieving Use Case Templates.
 */
public class UseCaseTemplateField extends AComboBoxField
{
  public UseCaseTemplateField(ElementEditor editor, MetaText property, String[] values)
  {
    super(editor, property);
    m_values = values;
  }
  
  protected ComboBoxModel createModel()
  {
    return new ConstantComboBoxModel(m_editor, m_property, m_values);
  }
  
  private String[] m_values;
}
