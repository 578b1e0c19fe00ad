/*
 * Adds a property page that edits a classifier's attributes as a list with a detail form. init
 * wraps the attributes that refer back to the dialog's main element through CLASSIFIER_REFERENCE
 * in a ListEditor and shows them in an SACListField with a NAME column. It then hands that same
 * ListEditor to initPage1 to fill the field's sub page, so every field on the form reads and
 * writes through the list's editor.
 */
package oracle.bm.uml.propertydialog.classifier;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMUMLAttribute;

public class AttributePage extends Page {
    protected void init(FieldLayoutBuilder fieldlayoutbuilder) {
        ListEditor listeditor = new ListEditor(getDialog().getMainEditor().createAssociatedList(MMUMLAttribute.CLASSIFIER_REFERENCE), MMUMLAttribute.ME$);
        SACListField sAClistField = new SACListField(listeditor, new MetaProperty[]{
                MMUMLAttribute.NAME
        });
        // The sub page is laid out before the list field itself is placed on this page.
        initPage1(listeditor, sAClistField.createSubPage());
        fieldlayoutbuilder.add(sAClistField, 1);
    }

    private void initPage1(ElementEditor elementeditor, FieldLayoutBuilder fieldlayoutbuilder) {
        // Visibility and comment share the first row, split by one gap; after that, each nl ends a
        // row, giving one property per row down to TARGET_SCOPE.
        fieldlayoutbuilder.add(elementeditor, MMUMLAttribute.VISIBILITY);
        fieldlayoutbuilder.addHGap();
        fieldlayoutbuilder.add(elementeditor, MMUMLAttribute.COMMENT);
        fieldlayoutbuilder.nl();
        fieldlayoutbuilder.add(elementeditor, MMUMLAttribute.MULTIPLICITY);
        fieldlayoutbuilder.nl();
        fieldlayoutbuilder.add(elementeditor, MMUMLAttribute.OWNER_SCOPE);
        fieldlayoutbuilder.nl();
        fieldlayoutbuilder.add(elementeditor, MMUMLAttribute.CHANGEABILITY);
        fieldlayoutbuilder.nl();
        fieldlayoutbuilder.add(elementeditor, MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE, 3);
        fieldlayoutbuilder.nl();
        fieldlayoutbuilder.add(elementeditor, MMUMLAttribute.INITIAL_VALUE, 3);
        fieldlayoutbuilder.nl();
        fieldlayoutbuilder.add(elementeditor, MMUMLAttribute.TARGET_SCOPE);
        fieldlayoutbuilder.nl();
    }
}
