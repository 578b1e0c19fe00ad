/*
 * Shows the activity that a subactivity machine points to: its name, read-only through a reference
 * editor, then the dynamic-invocation fields edited on the main editor.
 */
package oracle.bm.uml.propertydialog.subactivitymachine;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ReferenceEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMSubActivityMachine;

public class GeneralPage extends Page
{
    protected void init(FieldLayoutBuilder fieldLayoutBuilder)
    {
        ElementEditor mainEditor = getDialog().getMainEditor();
        // The reference editor follows ACTIVITY_REFERENCE from the main element, so the NAME field
        // shows the referenced activity's name and not the machine's.
        ReferenceEditor referenceEditor = new ReferenceEditor(mainEditor, MMSubActivityMachine.ACTIVITY_REFERENCE);
        // Disabled before the field is added, so the name cannot be changed from this page.
        referenceEditor.setPropertyEnabled(MMActivity.NAME, false);
        fieldLayoutBuilder.add(referenceEditor, MMActivity.NAME);
        fieldLayoutBuilder.nl();
        fieldLayoutBuilder.add(mainEditor, new MetaProperty[] { 
            MMActivity.IS_DYNAMIC, 
            MMActivity.DYNAMIC_MULTIPLICITY, 
            MMActivity.DYNAMIC_ARGUMENTS });
    }
}
