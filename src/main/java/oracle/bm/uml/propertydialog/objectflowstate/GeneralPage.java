/*
 * Lays out the object flow state's general page: the main editor's CLASSIFIER_IN_STATE_REFERENCE
 * and IS_SYNCH fields, followed by vertical filler.
 */
package oracle.bm.uml.propertydialog.objectflowstate;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMObjectFlowState;

public class GeneralPage extends Page {
  
  protected void init(FieldLayoutBuilder builder) {

    builder.add(getDialog().getMainEditor(), new MetaProperty[] { MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE, MMObjectFlowState.IS_SYNCH });    
    
    builder.addVFiller();
  }
}
