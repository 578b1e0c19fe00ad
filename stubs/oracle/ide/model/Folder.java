// Stand-in for the host IDE's element container; only the members this code base calls.
package oracle.ide.model;

import java.util.Iterator;

public interface Folder extends Element
{
  boolean add(Element element);
  boolean remove(Element element);
  boolean containsChild(Element element);
  Iterator getChildren();
}
