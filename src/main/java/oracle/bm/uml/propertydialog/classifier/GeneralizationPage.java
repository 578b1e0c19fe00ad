/*
 * Adds a page whose shuttle field edits a classifier's generalizations as
 * MMClassifierGeneralization link elements, passing SUBTYPE_REFERENCE and SUPERTYPE_REFERENCE in
 * the slots where RealizationPage passes its class and interface references.
 */
package oracle.bm.uml.propertydialog.classifier;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.ShuttleField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;

public class GeneralizationPage extends Page {
    protected void init(FieldLayoutBuilder fieldlayoutbuilder) {
        // The inheritance graph is built at run time from the main editor's own type, so it
        // follows the type of the element being edited, unlike RealizationPage's fixed interface
        // type.
        ShuttleField shuttlefield = new ShuttleField(getDialog().getMainEditor(), MMClassifierGeneralization.ME$, MMClassifierGeneralization.SUBTYPE_REFERENCE, MMClassifierGeneralization.SUPERTYPE_REFERENCE, new PartialInheritanceGraph(null, null, new MetaElement[]{
                getDialog().getMainEditor().getType()
        }, null));
        fieldlayoutbuilder.add(shuttlefield, 1);
    }
}
