package oracle.bm.data.cache;

/**
 * Something done to each element of a tree (see ElementActionManager).
 */
public interface IElementAction
{
  void doActionFor(Object element);
}
