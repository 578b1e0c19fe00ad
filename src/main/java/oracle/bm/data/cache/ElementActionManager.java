/*
 * Applies an IElementAction to an element and the elements beneath it. One overload walks
 * referencing elements through the cache user; the other asks the element's segment for its
 * contained elements.
 */
package oracle.bm.data.cache;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.data.cacheimpl.AbstractDataElement;
import oracle.bm.uml.metamodel.MMUMLPackage;

public class ElementActionManager {

  /**
   * The whole set is gathered before any action runs, so actions cannot change what is visited;
   * the order is the root, then its direct children, then each child's subtree in turn.
   */
  public static void doActionOnAllChildren(IElementAction action, DataElement element) {
    List l = new ArrayList();
    l.add(element);
    getAllChildren(element, l);
    for (int i = 0; i < l.size(); i++) {
      action.doActionFor((DataElement) l.get(i));
    }
  }

  private final static void getAllChildren(DataElement element, List list) {
    // packages are not descended into
    if (element.getMetaType().isTypeOf(MMUMLPackage.ME$))
      return;

    List foundList = element.getCacheUser().getReferencingElements(element, true);
    list.addAll(foundList);
    for (int i = 0; i < foundList.size(); i++) {
      DataElement ele = (DataElement) foundList.get(i);
      getAllChildren(ele, list);
    }
  }

  /**
   * A call whose argument is statically typed AbstractDataElement binds to this overload, which
   * acts on the element first and then on each element its segment reports as contained.
   */
  public static void doActionOnAllChildren(IElementAction action, AbstractDataElement element) {
    GenericCacheSegment segment = element.getCache();

    action.doActionFor(element);

    List children = segment.getContainedElements(element);

    for (int i = 0, l = children.size(); i < l; i++) {
      AbstractDataElement child = (AbstractDataElement) children.get(i);
      action.doActionFor(child);
    }
  }
}
