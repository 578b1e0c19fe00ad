/*
 * Lays out the general page of a transition dialog: trigger event reference and guard condition
 * fields edited through the main editor, followed by a vertical filler.
 */
package oracle.bm.uml.propertydialog.transition;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMTransition;

public class GeneralPage
  extends Page
{
  protected void init(FieldLayoutBuilder builder)
  {
    builder.add(this.getDialog().getMainEditor(),
                new MetaProperty[] {MMTransition.TRIGGER_EVENT_REFERENCE,
                                    MMTransition.GUARD_CONDITION});
    builder.addVFiller();
  }
}
