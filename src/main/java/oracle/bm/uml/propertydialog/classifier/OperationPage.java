/*
 * Adds a page for a classifier's operations: a list of operations with a detail form, and inside
 * that form a nested list of parameters. init finds operations through CLASSIFIER_REFERENCE and
 * passes the resulting ListEditor to initPage1. initPage1 lays out scope, concurrency, four
 * boolean flags and the return type, then builds the parameter list from that same editor through
 * MMParameter.OWNING_REFERENCE.
 */
package oracle.bm.uml.propertydialog.classifier;

import javax.swing.table.TableColumnModel;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMParameter;
import oracle.bm.uml.metamodel.MMUMLOperation;

public class OperationPage extends Page {
    public OperationPage() {
    }

    protected void init(FieldLayoutBuilder fieldlayoutbuilder) {
        ListEditor listeditor = new ListEditor(getDialog().getMainEditor().createAssociatedList(MMUMLOperation.CLASSIFIER_REFERENCE), MMUMLOperation.ME$);
        SACListField sAClistField = new SACListField(listeditor, new MetaProperty[]{
                MMUMLOperation.NAME
        });
        initPage1(listeditor, sAClistField.createSubPage());
        fieldlayoutbuilder.add(sAClistField, 1);
    }

    private void initPage1(ElementEditor elementeditor, FieldLayoutBuilder fieldlayoutbuilder) {
        // Visibility and comment share the first row, split by two gaps where AttributePage uses
        // one.
        fieldlayoutbuilder.add(elementeditor, MMUMLOperation.VISIBILITY, 3);
        fieldlayoutbuilder.addHGap();
        fieldlayoutbuilder.addHGap();
        fieldlayoutbuilder.add(elementeditor, MMUMLOperation.COMMENT, 3);
        fieldlayoutbuilder.nl();
        fieldlayoutbuilder.add(elementeditor, MMUMLOperation.OWNER_SCOPE, 3);
        fieldlayoutbuilder.nl();
        fieldlayoutbuilder.add(elementeditor, MMUMLOperation.CONCURRENCY, 3);
        fieldlayoutbuilder.nl();
        // The flag row opens with a gap, puts a gap before each later flag and ends with a
        // horizontal filler before the row break.
        fieldlayoutbuilder.addHGap();
        fieldlayoutbuilder.add(elementeditor, MMUMLOperation.IS_LEAF);
        fieldlayoutbuilder.addHGap();
        fieldlayoutbuilder.add(elementeditor, MMUMLOperation.IS_ABSTRACT);
        fieldlayoutbuilder.addHGap();
        fieldlayoutbuilder.add(elementeditor, MMUMLOperation.IS_QUERY);
        fieldlayoutbuilder.addHGap();
        fieldlayoutbuilder.add(elementeditor, MMUMLOperation.IS_ROOT);
        fieldlayoutbuilder.addHFiller();
        fieldlayoutbuilder.nl();
        fieldlayoutbuilder.add(elementeditor, MMUMLOperation.RETURN_CLASSIFIER_REFERENCE, 8);
        fieldlayoutbuilder.nl();
        // Built from elementeditor, the operation list's editor, not from the dialog's main
        // editor, so parameters are looked up relative to the operation rather than the
        // classifier.
        ListEditor listeditor = new ListEditor(elementeditor.createAssociatedList(MMParameter.OWNING_REFERENCE), MMParameter.ME$);
        SACListField sAClistField = new SACListField(listeditor, new MetaProperty[]{
                MMParameter.NAME, MMParameter.CLASSIFIER_REFERENCE
        }) {
            // Keeps the default column model and changes only column 0's header, the column for
            // NAME as the first listed property, to the page's parameternamecolumn resource
            // string; the CLASSIFIER_REFERENCE column keeps its default header.
            protected TableColumnModel createColumnModel() {
                TableColumnModel tablecolumnmodel = super.createColumnModel();
                tablecolumnmodel.getColumn(0).setHeaderValue(OperationPage.this.getResourceString("parameternamecolumn"));
                return tablecolumnmodel;
            }
        };
        fieldlayoutbuilder.add(sAClistField, 9);
    }
}
