/*
 * Lays out an activity's workflow settings on the dialog's main editor, row by row: enabled flag,
 * implementation name, item type, type with rerun mode, message type with role expansion, protect
 * and custom levels, cost, then error process and error item type.
 */
package oracle.bm.uml.propertydialog.activity;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.uml.metamodel.MMActivity;

/**
 * The workflow page of an activity.
 */
public class WorkflowPage extends Page
{
    protected void init(FieldLayoutBuilder builder)
    {
        ElementEditor editor = getDialog().getMainEditor();

        builder.add(editor, MMActivity.WF_ENABLED_FLAG);
        builder.nl();
        builder.add(editor, MMActivity.WF_IMPLEMENTATION_NAME);
        builder.nl();
        builder.add(editor, MMActivity.WORKFLOW_ITEM_TYPE_REFERENCE, 3);
        builder.nl();
        // Fields added between nl calls share a row, so type and rerun mode sit side by side, as
        // do the pairs below.
        builder.add(editor, MMActivity.WF_TYPE);
        builder.add(editor, MMActivity.WF_RERUN_MODE);
        builder.nl();
        builder.add(editor, MMActivity.WORKFLOW_MESSAGE_TYPE_REFERENCE);
        builder.add(editor, MMActivity.WF_EXPAND_ROLE_FLAG);
        builder.nl();
        builder.add(editor, MMActivity.WF_PROTECT_LEVEL);
        builder.add(editor, MMActivity.WF_CUSTOM_LEVEL);
        builder.nl();
        builder.add(editor, MMActivity.WF_COST);
        builder.nl();
        builder.add(editor, MMActivity.WF_ERROR_PROCESS);
        builder.add(editor, MMActivity.WF_ERROR_ITEM_TYPE);
        // Vertical filler after the last row.
        builder.addVFiller();
    }
}
