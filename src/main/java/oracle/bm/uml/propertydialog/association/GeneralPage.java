/*
 * Lays out the association's own properties, all bound to the dialog's main editor: name,
 * namespace, then the three flags together on one row.
 */
package oracle.bm.uml.propertydialog.association;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.uml.metamodel.MMAssociation;

/**
 * Page displaying general properties of an association.
 */
public class GeneralPage extends Page {

  /**
   * @see Page#init
   */
  protected void init(FieldLayoutBuilder builder) {
    ElementEditor editor = getDialog().getMainEditor();

    builder.add(editor, MMAssociation.NAME, 4);
    builder.nl();

    builder.add(editor, MMAssociation.NAMESPACE_REFERENCE, 4);
    builder.nl();

    // IS_LEAF and IS_ABSTRACT sit side by side, then a gap and IS_ROOT, and a horizontal filler
    // closes the row.
    builder.add(editor, MMAssociation.IS_LEAF);
    builder.add(editor, MMAssociation.IS_ABSTRACT);
    builder.addHGap();
    builder.add(editor, MMAssociation.IS_ROOT);
    builder.addHFiller();
    builder.nl();

    builder.addVFiller();
  }
}
