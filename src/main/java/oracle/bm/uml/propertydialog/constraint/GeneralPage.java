/*
 * Lays out the constraint's General page with one builder call. That call adds fields for the
 * name, namespace reference and body properties of the dialog's main editor.
 */
package oracle.bm.uml.propertydialog.constraint;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMConstraint;

public class GeneralPage extends Page //NO_UCD
{
  
  protected void init(FieldLayoutBuilder builder)
  {
    // Each property listed here has a matching GeneralPage.<PROPERTY>.mnemonic key in the res
    // bundles.
    builder.add(getDialog().getMainEditor(),
                new MetaProperty[] {MMConstraint.NAME,
                                    MMConstraint.NAMESPACE_REFERENCE,
                                    MMConstraint.BODY});
  }

}
