/*
 * Adds a page with one field bound to the COMMENT property of the element the dialog's main editor
 * is editing.
 */
package oracle.bm.uml.propertydialog.classifier;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.uml.metamodel.MMModelElement;

public class CommentPage extends Page {
    protected void init(FieldLayoutBuilder fieldlayoutbuilder) {
        fieldlayoutbuilder.add(getDialog().getMainEditor(), MMModelElement.COMMENT);
        fieldlayoutbuilder.nl();
    }
}
