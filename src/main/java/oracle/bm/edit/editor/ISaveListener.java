package oracle.bm.edit.editor;

/** Told when an editor saves. */
public interface ISaveListener
{
  void save(SaveEvent event);
}
