package oracle.bm.edit.editor;

/** Sent when an editor is asked to save what its fields hold. */
public class SaveEvent extends AEditorEvent
{
  public SaveEvent(ElementEditor editor)
  {
    super(editor);
  }
}
