package oracle.bm.uml.propertydialog.classifierinstate;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMClassifierInState;

/**
 * General page of the classifier-in-state dialog.
 */
public class GeneralPage extends Page
{
   /**
    * Initializes a page with the input parameter.
    * 
    * @param builder
    *           Field layout builder to use to create layout
    * 
    */
   protected void init(FieldLayoutBuilder builder)
   {
      // Both properties are edited through the dialog's main editor, object reference first, then
      // name.
      builder.add(getDialog().getMainEditor(), new MetaProperty[] {
            MMClassifierInState.OBJECT_REFERENCE, MMClassifierInState.NAME });
      
      builder.addVFiller();
   }
}
