/*
 * Lays out the transition dialog's integration page with channel reference, code fragment,
 * broadcast flag and instance selector fields on the main editor.
 */
package oracle.bm.uml.propertydialog.transition;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMTransition;

public class IntegrationPage
  extends Page
{
  protected void init(FieldLayoutBuilder builder)
  {
    // Unlike the general page, this page adds no vertical filler after its four fields.
    builder.add(this.getDialog().getMainEditor(),
                new MetaProperty[] {MMTransition.CHANNEL_REFERENCE,
                                    MMTransition.CODE_FRAGMENT,
                                    MMTransition.BROADCAST_FLAG,
                                    MMTransition.INSTANCE_SELECTOR});
  }
}
