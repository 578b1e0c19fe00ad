/*
 * Lays out the pseudostate General page with the name and type fields of the dialog's main
 * element, then a vertical filler below them.
 */
package oracle.bm.uml.propertydialog.pseudostate;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMPseudostate;

public class GeneralPage extends Page
{
    protected void init(FieldLayoutBuilder fieldLayoutBuilder)
    {
        ElementEditor mainEditor = getDialog().getMainEditor();
        fieldLayoutBuilder.add(mainEditor, new MetaProperty[] { MMPseudostate.NAME, MMPseudostate.TYPE });
        fieldLayoutBuilder.addVFiller();
    }
}
