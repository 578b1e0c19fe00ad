/*
 * General tab of the package property dialog, showing name and namespace fields from the dialog's
 * main editor. When an existing package is edited, both properties are disabled on the editor, so
 * they can only be set while creating one.
 */
package oracle.bm.uml.propertydialog.umlpackage;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMUMLPackage;

public class GeneralPage extends Page
{
  protected void init(FieldLayoutBuilder builder)
  {
    ElementEditor editor = getDialog().getMainEditor();
    
    // Name and namespace are read-only when editing an existing package
    if (!getDialog().isCreate())
    {
      // Disabling happens before builder.add creates the fields from this editor.
      editor.setPropertyEnabled(MMUMLPackage.NAME, false);
      editor.setPropertyEnabled(MMUMLPackage.NAMESPACE_REFERENCE, false);
    }
      
    builder.add(editor,
                new MetaProperty[]
                { MMUMLPackage.NAME,
                  MMUMLPackage.NAMESPACE_REFERENCE });
    builder.addVFiller();
  }
}
