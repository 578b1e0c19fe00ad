package oracle.bm.edit.editor;

import oracle.bm.meta.MetaProperty;

/** Enables and disables an editor's properties as its element changes. */
public interface IEditorLogic
{
  void elementChanged(ElementEditor.RestrictedEditor editor);

  void propertyChanged(ElementEditor.RestrictedEditor editor, MetaProperty prop);
}
