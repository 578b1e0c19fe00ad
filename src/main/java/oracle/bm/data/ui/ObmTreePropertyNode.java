package oracle.bm.data.ui;

/**
 * A node of the object model debug tree: it shows a value and has child nodes.
 */
public interface ObmTreePropertyNode
{
  int getPropertyCount();

  ObmTreePropertyNode getPropertyAt(int index);
}
