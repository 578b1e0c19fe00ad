/*
 * Builds the event Parameters page as a list of parameters with a detail sub-page. The list editor
 * is tied to the main editor's parameters through MMParameter.OWNING_REFERENCE, and the list field
 * shows each parameter's NAME. The sub-page, filled by initPage1, edits kind, classifier reference
 * and default value through the same list editor.
 */
package oracle.bm.uml.propertydialog.event;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMParameter;

public class ParametersPage extends Page //NO_UCD
{
  protected void init(FieldLayoutBuilder builder)
  {
    ListEditor listeditor = new ListEditor( getDialog().getMainEditor().createAssociatedList(MMParameter.OWNING_REFERENCE), MMParameter.ME$ );    
    SACListField field = new SACListField(listeditor, new MetaProperty[] { MMParameter.NAME } );

    // The sub-page is filled before the field is added to this page's builder.
    initPage1(listeditor, field.createSubPage());
    
    builder.add(field, 1);
  }

  private void initPage1(ElementEditor editor, FieldLayoutBuilder builder)
  {
    builder.add(editor, new MetaProperty[] { MMParameter.KIND, MMParameter.CLASSIFIER_REFERENCE, MMParameter.DEFAULT_VALUE } );
    builder.addVFiller();
  }
}
