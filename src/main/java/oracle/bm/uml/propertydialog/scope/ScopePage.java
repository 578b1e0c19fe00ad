/*
 * Adds one page holding a single shuttle field, which edits the scope-of links of the dialog's
 * main element through their element and subject references, with an inheritance graph built from
 * the subject type alone.
 */
package oracle.bm.uml.propertydialog.scope;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.ShuttleField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.uml.metamodel.MMScopeOf;
import oracle.bm.uml.metamodel.MMSubject;

public class ScopePage extends Page
{
    protected void init(FieldLayoutBuilder fieldLayoutBuilder)
    {
        ShuttleField shuttleField = new ShuttleField(getDialog().getMainEditor(), MMScopeOf.ME$, MMScopeOf.ELEMENT_REFERENCE, MMScopeOf.SUBJECT_REFERENCE, new PartialInheritanceGraph(null, null, new MetaElement[] { MMSubject.ME$ }, null));
        fieldLayoutBuilder.add(shuttleField, 1);
    }
}
