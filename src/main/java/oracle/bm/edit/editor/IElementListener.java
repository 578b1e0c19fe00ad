package oracle.bm.edit.editor;

/** Told when an editor's current element changes. */
public interface IElementListener
{
  void elementChanged(ElementEvent event);
}
