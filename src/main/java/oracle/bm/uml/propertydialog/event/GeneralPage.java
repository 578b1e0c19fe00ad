/*
 * Builds the event General page from the dialog's main editor. It adds fields for the name,
 * namespace reference and type, followed by the operation reference, change expression, signal
 * reference and when properties.
 */
package oracle.bm.uml.propertydialog.event;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMEvent;

public class GeneralPage extends Page //NO_UCD
{
  protected void init(FieldLayoutBuilder builder)
  {
    builder.add(getDialog().getMainEditor(),
                new MetaProperty[]{MMEvent.NAME,
                                   MMEvent.NAMESPACE_REFERENCE,
                                   MMEvent.TYPE,
                                   MMEvent.OPERATION_REFERENCE,
                                   MMEvent.CHANGE_EXPRESSION,
                                   MMEvent.SIGNAL_REFERENCE,
                                   MMEvent.WHEN});
    // Called after the fields so the filler comes last in this builder's layout.
    builder.addVFiller();
  }
}
