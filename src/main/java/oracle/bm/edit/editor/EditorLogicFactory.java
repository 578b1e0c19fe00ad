package oracle.bm.edit.editor;

import oracle.bm.meta.MetaElement;

/** Creates the {@link IEditorLogic} of an element type. */
public interface EditorLogicFactory
{
  /** The logic that does nothing. */
  IEditorLogic NULL_LOGIC = NullEditorLogic.getInstance();

  IEditorLogic createEditorLogic(MetaElement metaElem);
}
