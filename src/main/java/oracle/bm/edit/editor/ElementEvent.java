package oracle.bm.edit.editor;

/** Sent when an editor's current element changes. */
public class ElementEvent extends AEditorEvent
{
  public ElementEvent(ElementEditor editor)
  {
    super(editor);
  }
}
