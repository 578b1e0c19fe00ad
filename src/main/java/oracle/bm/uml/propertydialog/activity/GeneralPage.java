/*
 * Lays out an activity's name, namespace and dynamic settings (flag, multiplicity, arguments) in
 * one call, all bound to the dialog's main editor.
 */
package oracle.bm.uml.propertydialog.activity;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMActivity;

/**
 * The general page of Activity dialog.
 */
public class GeneralPage extends Page
{
    protected void init(FieldLayoutBuilder builder)
    {
        builder.add(getDialog().getMainEditor(), new MetaProperty[] {MMActivity.NAME, MMActivity.NAMESPACE_REFERENCE, MMActivity.IS_DYNAMIC, MMActivity.DYNAMIC_MULTIPLICITY, MMActivity.DYNAMIC_ARGUMENTS});
    }
}
