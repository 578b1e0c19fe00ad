/*
 * Lays out the object's general page: the main editor's NAME, NAMESPACE_REFERENCE and
 * CLASSIFIER_REFERENCE fields in that order, with vertical filler beneath them.
 */
package oracle.bm.uml.propertydialog.object;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMObject;

public class GeneralPage extends Page {
  
  protected void init(FieldLayoutBuilder builder) {
    builder.add(getDialog().getMainEditor()
        , new MetaProperty[] {MMObject.NAME, MMObject.NAMESPACE_REFERENCE, MMObject.CLASSIFIER_REFERENCE});
    
    builder.addVFiller();
  }
}
