/*
 * Reference field for classifier types that gives its parent history combo box five primitive type
 * names as fixed choices and returns String as its default value.
 */
package oracle.bm.uml.field;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.field.HistoryReferenceField;
import oracle.bm.meta.MetaReference;

public class ClassifierTypeReferenceField
  extends HistoryReferenceField
{
  private static final String s_COMBOBOX_CONTENTS[] = {
    "Boolean", "Integer", "Real", "String", "UnlimitedNatural"
  };
  private static final String s_DEFAULT_VALUE = "String";

  public ClassifierTypeReferenceField(ElementEditor editor, MetaReference property)
  {
    super(editor, property);
  }

  protected String[] getComboBoxContents()
  {
    return s_COMBOBOX_CONTENTS;
  }

  protected String getDefaultValue()
  {
    return s_DEFAULT_VALUE;
  }
}
