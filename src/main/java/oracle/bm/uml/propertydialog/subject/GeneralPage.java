/*
 * Lays out the general page of a subject's property dialog with name, namespace reference and
 * template fields, all bound to the dialog's main editor.
 */
package oracle.bm.uml.propertydialog.subject;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMSubject;

public class GeneralPage
  extends Page
{
  protected void init(FieldLayoutBuilder builder)
  {
    builder.add(this.getDialog().getMainEditor(), 
      new MetaProperty[] {MMSubject.NAME, 
        MMSubject.NAMESPACE_REFERENCE,
        MMSubject.TEMPLATE});
    builder.addVFiller();
 }
}
