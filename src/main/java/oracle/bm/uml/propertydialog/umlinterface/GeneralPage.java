/*
 * General tab of the interface property dialog: it lays out fields for the interface's name,
 * namespace, visibility and root flag, all bound to the dialog's main editor.
 */
package oracle.bm.uml.propertydialog.umlinterface;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMUMLInterface;

/**
 * Property page for General TAB.
 */
public class GeneralPage extends Page
{
  @Override
  protected void init(FieldLayoutBuilder builder)
  {
    builder.add(getDialog().getMainEditor(),
                new MetaProperty[]
                { MMUMLInterface.NAME,
                  MMUMLInterface.NAMESPACE_REFERENCE,
                  MMUMLInterface.VISIBILITY,
                  MMUMLInterface.IS_ROOT });
    builder.addVFiller();

  }
}
