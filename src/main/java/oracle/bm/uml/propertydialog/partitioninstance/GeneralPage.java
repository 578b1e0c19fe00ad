/*
 * Builds the single page of the partition instance dialog: the main element's name, connection
 * name and AQ servlet URL fields, then the deployment profile selector table.
 */
package oracle.bm.uml.propertydialog.partitioninstance;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMDeploymentProfileSelector;
import oracle.bm.uml.metamodel.MMPartitionInstance;

/**
 * The general page for the partition instance dialog.
 */
public class GeneralPage extends Page
{
  protected void init(FieldLayoutBuilder layout)
  {
    // add all properties
    ElementEditor editor = getDialog().getMainEditor();
    // These fields are laid out in this order, above the selector table.
    layout.add(editor, new MetaProperty[] {
      MMPartitionInstance.NAME,
      MMPartitionInstance.CONNECTION_NAME,
      MMPartitionInstance.AQ_SERVLET_URL,
    });

    // add profile selector list
    ListEditor listEditor = new ListEditor( editor.createAssociatedList(MMDeploymentProfileSelector.PARTITION_INSTANCE_REFERENCE), MMDeploymentProfileSelector.ME$);
    // DPSListField reads its rows and writes values through this ListEditor, which is built over
    // the main editor's list associated by the selectors' partition-instance reference.
    layout.add( new DPSListField( listEditor ), 2 ); // span 2 cols
  }
}
