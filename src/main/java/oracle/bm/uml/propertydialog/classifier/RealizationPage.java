/*
 * Adds a page whose shuttle field edits MMRealization link elements, passing CLASS_REFERENCE
 * before INTERFACE_REFERENCE in the slots where GeneralizationPage passes subtype and then
 * supertype.
 */
package oracle.bm.uml.propertydialog.classifier;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.ShuttleField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLInterface;

public class RealizationPage extends Page {
    protected void init(FieldLayoutBuilder fieldlayoutbuilder) {
        // The inheritance graph is fixed to MMUMLInterface.ME$ rather than taken from the edited
        // element's type, as GeneralizationPage does.
        ShuttleField shuttlefield = new ShuttleField(getDialog().getMainEditor(), MMRealization.ME$, MMRealization.CLASS_REFERENCE, MMRealization.INTERFACE_REFERENCE, new PartialInheritanceGraph(null, null, new MetaElement[]{
                MMUMLInterface.ME$
        }, null));
        fieldlayoutbuilder.add(shuttlefield, 1);
    }
}
