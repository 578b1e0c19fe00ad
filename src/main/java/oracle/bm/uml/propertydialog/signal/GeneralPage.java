/*
 * Builds the signal General page from the main editor's classifier properties: name, namespace and
 * visibility on their own rows, then the leaf, abstract and root flags together on one row.
 */
package oracle.bm.uml.propertydialog.signal;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.uml.metamodel.MMClassifier;

public class GeneralPage extends Page
{
    protected void init(FieldLayoutBuilder fieldLayoutBuilder)
    {
        ElementEditor mainEditor = getDialog().getMainEditor();
        fieldLayoutBuilder.add(mainEditor, MMClassifier.NAME, 4);
        // Each nl() closes the current row, so the name, namespace and visibility fields stack one
        // under another.
        fieldLayoutBuilder.nl();
        fieldLayoutBuilder.add(mainEditor, MMClassifier.NAMESPACE_REFERENCE, 4);
        fieldLayoutBuilder.nl();
        fieldLayoutBuilder.add(mainEditor, MMClassifier.VISIBILITY, 4);
        fieldLayoutBuilder.nl();
        fieldLayoutBuilder.add(mainEditor, MMClassifier.IS_LEAF);
        fieldLayoutBuilder.add(mainEditor, MMClassifier.IS_ABSTRACT);
        // The gap sets the root flag apart from the leaf and abstract pair, and the horizontal
        // filler after it takes up the rest of the row.
        fieldLayoutBuilder.addHGap();
        fieldLayoutBuilder.add(mainEditor, MMClassifier.IS_ROOT);
        fieldLayoutBuilder.addHFiller();
        fieldLayoutBuilder.nl();
        fieldLayoutBuilder.addVFiller();
    }
}
