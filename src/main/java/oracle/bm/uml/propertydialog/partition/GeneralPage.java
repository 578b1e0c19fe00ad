/*
 * Lays out the partition's general page: the main editor's NAME and NAMESPACE_REFERENCE fields,
 * with vertical filler beneath.
 */
package oracle.bm.uml.propertydialog.partition;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMPartition;

public class GeneralPage extends Page {
  
  protected void init(FieldLayoutBuilder builder) {

    builder.add(getDialog().getMainEditor(), new MetaProperty[] { MMPartition.NAME, MMPartition.NAMESPACE_REFERENCE });    
    
    builder.addVFiller();
  }
}
