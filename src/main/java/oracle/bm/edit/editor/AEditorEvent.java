package oracle.bm.edit.editor;

import java.util.EventObject;

/** Base of the events an {@link ElementEditor} sends; the source is the editor. */
public abstract class AEditorEvent extends EventObject
{
  protected AEditorEvent(ElementEditor editor)
  {
    super(editor);
  }

  public ElementEditor getEditor()
  {
    return (ElementEditor) getSource();
  }
}
