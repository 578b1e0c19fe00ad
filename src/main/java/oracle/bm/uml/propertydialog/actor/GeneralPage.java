package oracle.bm.uml.propertydialog.actor;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMActor;

/**
 * Page displaying the properties of an actor.
 */
public class GeneralPage extends Page {
  /**
   * Creates the General page.
   */
  public GeneralPage() {
  }

  /**
   * @see Page#init
   */
  protected void init(FieldLayoutBuilder builder) {
    // All three properties are edited through the dialog's main editor, in the order given in this
    // array.
    builder.add(getDialog().getMainEditor(),
                new MetaProperty[]{MMActor.NAME,
                                   MMActor.NAMESPACE_REFERENCE,
                                   MMActor.TEMPLATE});
    // The vertical filler takes the leftover height below the fields.
    builder.addVFiller();
  }
}
