/*
 * Builds a channel page for a partition. Channels are reached through the main editor's associated
 * list for PARTITION_REFERENCE, wrapped in a ListEditor and shown in an SACListField by NAME. Both
 * of the field's sub-pages are built on that same list editor.
 */
package oracle.bm.uml.propertydialog.partition;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMChannel;
import oracle.bm.uml.propertydialog.channel.MessagingAdapterPageCreator;

public class ChannelPage extends Page {
  
  protected void init(FieldLayoutBuilder builder) {
    ListEditor listEditor = new ListEditor(getDialog().getMainEditor().createAssociatedList(MMChannel.PARTITION_REFERENCE), MMChannel.ME$);

    SACListField listField = new SACListField(listEditor, new MetaProperty[] {MMChannel.NAME});
    
    // initPage1 fills the first sub-page with five channel properties. The second sub-page is
    // passed to MessagingAdapterPageCreator, and that instance is not kept.
    initPage1(listEditor, listField.createSubPage(getResourceString("category.Channel")));
    new MessagingAdapterPageCreator(listEditor,listField.createSubPage(getResourceString("category.MessagingAdapter")));
    builder.add(listField, 1);
  }
  
  private void initPage1(ElementEditor editor, FieldLayoutBuilder builder) {    
    builder.add(editor, new MetaProperty[] {MMChannel.DIRECTION, MMChannel.QUEUE_NAME, MMChannel.IMPLEMENTATION_TYPE, MMChannel.AQ_QUEUE_TABLE, MMChannel.PROTOCOL});
    
    builder.addVFiller();
  }       
}
