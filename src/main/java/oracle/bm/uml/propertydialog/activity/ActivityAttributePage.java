/*
 * Edits an activity's attributes as a list showing each attribute's name, with a detail sub-page
 * for the implementation name, type, format, value type, item type attribute and default value.
 */
package oracle.bm.uml.propertydialog.activity;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMActivityAttribute;

/**
 * The attributes page of Activity dialog.
 */
public class ActivityAttributePage extends Page
{
    protected void init(FieldLayoutBuilder builder)
    {
        // The list holds attributes whose activity reference points at the dialog's main element.
        ListEditor activityAttributeEditor = new ListEditor(getDialog().getMainEditor().createAssociatedList(MMActivityAttribute.ACTIVITY_REFERENCE), MMActivityAttribute.ME$);
        SACListField activityAttributeField = new SACListField(activityAttributeEditor, new MetaProperty[] {MMActivityAttribute.NAME});
        // The detail fields are bound to the same list editor as the table, and are built into the
        // sub-page before the list field is added.
        initPage1(activityAttributeEditor, activityAttributeField.createSubPage());
        builder.add(activityAttributeField, 1);
    }
    
    private void initPage1(ElementEditor activityAttributeEditor, FieldLayoutBuilder builder)
    {
        builder.add(activityAttributeEditor, new MetaProperty[] {MMActivityAttribute.IMPLEMENTATION_NAME, MMActivityAttribute.TYPE, MMActivityAttribute.FORMAT,
        MMActivityAttribute.VALUE_TYPE, MMActivityAttribute.ITEM_TYPE_ATTRIBUTE_REFERENCE, MMActivityAttribute.DEFAULT_VALUE});
        // Vertical filler below the detail fields.
        builder.addVFiller();
    }
}
