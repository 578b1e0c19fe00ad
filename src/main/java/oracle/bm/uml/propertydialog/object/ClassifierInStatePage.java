/*
 * Builds the classifier-in-state page. The main editor's associated list for OBJECT_REFERENCE is
 * wrapped in a ListEditor typed by MMClassifierInState.ME$. It is shown through an SACListField
 * and added to the page layout.
 */
package oracle.bm.uml.propertydialog.object;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMClassifierInState;

public class ClassifierInStatePage extends Page {    
  protected void init(FieldLayoutBuilder builder) {
    ElementEditor editor = getDialog().getMainEditor();

    ListEditor listEditor = new ListEditor(editor.createAssociatedList(MMClassifierInState.OBJECT_REFERENCE), MMClassifierInState.ME$);

    // The field is given only NAME, so that is the single property it receives for each classifier
    // in state.
    SACListField listField = new SACListField(listEditor, new MetaProperty[] {MMClassifierInState.NAME});

    builder.add(listField, 1);
  }
}
