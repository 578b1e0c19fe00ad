// Stand-in for the host IDE's element container; only the members this code base calls.
package oracle.ide.model;

public interface Folder extends Element
{
  boolean canAdd(Element element);
  boolean add(Element element);
  boolean remove(Element element);
  boolean containsChild(Element element);
  int size();
  void removeAll();
}
