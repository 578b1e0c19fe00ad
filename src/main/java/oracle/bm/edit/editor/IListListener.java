package oracle.bm.edit.editor;

/** Told when an {@link AssociatedList} changes. */
public interface IListListener
{
  void listChanged(ListEvent event);
}
