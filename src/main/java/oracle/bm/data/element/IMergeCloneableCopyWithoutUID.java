package oracle.bm.data.element;

/**
 * Copies of an element: clone keeps the id; copy and copyForMove take the values of another
 * element into this one and keep this one's id (copyForMove also takes its owner).
 */
public interface IMergeCloneableCopyWithoutUID extends Cloneable
{
  Object clone();

  void copy(Object source)
    throws ClassCastException, IllegalArgumentException, NullPointerException;

  void copyForMove(Object source)
    throws ClassCastException, IllegalArgumentException, NullPointerException;
}
