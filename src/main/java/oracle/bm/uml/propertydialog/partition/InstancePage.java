/*
 * Builds a partition instance page. Instances are reached through the main editor's associated
 * list for PARTITION_REFERENCE and shown in an SACListField by NAME. The field has one sub-page,
 * which holds the instance fields and a nested list of deployment profile selectors.
 */
package oracle.bm.uml.propertydialog.partition;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMDeploymentProfileSelector;
import oracle.bm.uml.metamodel.MMPartitionInstance;
import oracle.bm.uml.propertydialog.partitioninstance.DPSListField;
import oracle.bm.uml.propertydialog.partitioninstance.ProfileSelectorCreator;

public class InstancePage extends Page {
  
  protected void init(FieldLayoutBuilder builder) {
    ListEditor listEditor = new ListEditor(getDialog().getMainEditor().createAssociatedList(MMPartitionInstance.PARTITION_REFERENCE), MMPartitionInstance.ME$);

    SACListField listField = new SACListField(listEditor, new MetaProperty[] {MMPartitionInstance.NAME});
    
    initPage1(listEditor, listField.createSubPage());
    builder.add(listField, 1);
    
    // ProfileSelectorCreator is constructed with the dialog cache after the list field has been
    // added, and the instance is not stored.
    new ProfileSelectorCreator(getDialog().getCache());
    
  }
  
  private void initPage1(ElementEditor editor, FieldLayoutBuilder builder) {
    builder.add(editor,  MMPartitionInstance.CONNECTION_NAME, 1);    
    builder.nl();

    builder.add(editor,  MMPartitionInstance.AQ_SERVLET_URL, 1); 
    builder.nl();
    
    // This list comes from the instance list editor, not the main editor, so it holds the
    // selectors associated with an instance rather than with the partition.
    ListEditor profileEditor = new ListEditor(editor.createAssociatedList(MMDeploymentProfileSelector.PARTITION_INSTANCE_REFERENCE), MMDeploymentProfileSelector.ME$);
    DPSListField dpsListField = new DPSListField(profileEditor);    
    
    builder.add(dpsListField, 2);
  }       
}
