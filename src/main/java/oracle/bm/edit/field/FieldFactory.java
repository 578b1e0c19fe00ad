package oracle.bm.edit.field;

import oracle.bm.edit.control.Control;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaProperty;

/** Creates the field that edits a property; a model registers one with the
 * {@link FieldFactoryRegistry}. */
public interface FieldFactory
{
  /** @return the field, or null to leave the choice to others */
  Control createField(ElementEditor editor, MetaProperty property);
}
