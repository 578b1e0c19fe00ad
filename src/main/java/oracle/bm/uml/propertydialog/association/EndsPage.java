/*
 * Lays out the Association Ends page as a list of the association's ends, shown by name, with
 * fields for the selected entry's properties. init builds one ListEditor over the list the main
 * editor gives for ASSOCIATION_REFERENCE, which AssociationDialog sets to the association's id on
 * each new end. It wraps that editor in a list field and hands the field's sub-page builder to
 * initPage1, which binds every detail field to that same editor.
 */
package oracle.bm.uml.propertydialog.association;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.edit.field.NamedBooleanField;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMD_ChangeableKind;
import oracle.bm.uml.metamodel.MMD_ScopeKind;

/**
 * Page displaying properties of the two ends of an association.
 */
public class EndsPage extends Page {
  /**
   * Creates the Ends page.
   */
  public EndsPage() {
  }

  /**
   * @see Page#init
   */
  protected void init(FieldLayoutBuilder builder) {
    ListEditor le =
      new ListEditor(getDialog().getMainEditor().
                     createAssociatedList(MMAssociationEnd.ASSOCIATION_REFERENCE),
                     MMAssociationEnd.ME$);

    SACListField listField =
      new SACListField(le, new MetaProperty[]{MMAssociationEnd.NAME},
                       false
             );
    // The detail fields go on the list field's sub-page, not on the outer builder; the outer page
    // receives only the list field.
    FieldLayoutBuilder fieldBuilder = listField.createSubPage();

    initPage1(le, fieldBuilder);

    builder.add(listField, 1);
  }

  /**
   * Creates the Ends tab.
   */
  private void initPage1(ElementEditor le, FieldLayoutBuilder builder) {

    builder.add(le, MMAssociationEnd.CLASSIFIER_REFERENCE, 5);
    builder.nl();

    builder.add(le, MMAssociationEnd.AGGREGATION, 4);
    builder.nl();
    builder.add(le, MMAssociationEnd.VISIBILITY, 4);
    builder.nl();
    builder.add(le, MMAssociationEnd.MULTIPLICITY, 4);
    builder.nl();

    builder.add(le, MMAssociationEnd.IS_NAVIGABLE);
    // Scope and changeability each appear as one named boolean field that chooses between two enum
    // values. Each is labelled by a resource string: "EndsPage.scope" is "static" and
    // "EndsPage.changeability" is "final" in English.
    builder.add(new NamedBooleanField(le, MMAssociationEnd.SCOPE,
                                  MMD_ScopeKind.CLASSIFIER,
                                  MMD_ScopeKind.INSTANCE,
                                  getResourceString("scope")),
                1);
    builder.addHGap();
    builder.add(new NamedBooleanField(le, MMAssociationEnd.CHANGEABILITY,
                                  MMD_ChangeableKind.FROZEN,
                                  MMD_ChangeableKind.CHANGEABLE,
                                  getResourceString("changeability")),
                1);
    builder.addHFiller();
    builder.nl();

    builder.add(le, MMAssociationEnd.COMMENT);
    builder.nl();

    builder.addVFiller();
  }
}
