package oracle.bm.diagrammer.dropHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.bm.diagrammer.DiagramView;

/**
 * Splits the dropped objects among the registered handlers instead of letting the user choose one.
 */
public abstract class MultiplexingDropHandler
  extends BaseCompoundDropHandler
{
  public MultiplexingDropHandler()
  {
  }

  public abstract boolean interested(DiagramView pDiagramView, Object pObject);

  public List processObjects(DiagramView diagView
                            ,Object[] pDroppedObjects) throws Exception
  {
    DropHandler[] handlers = getRegisteredDropHandlers();

    List results = new ArrayList(pDroppedObjects.length);

    // Handle the dropped objects. We collect the objects that the
    // last handler is interested in. Then we call the next to last
    // handler with the remaining objects, and so on. Each object goes
    // at most once to a single DropHandler, so later handlers take
    // precedence over earlier ones.
    List remainingList = new LinkedList(); // supports remove
    remainingList.addAll(Arrays.asList(pDroppedObjects));
    List filteredList = new ArrayList(pDroppedObjects.length);
    // Walking backwards gives later handlers first claim. With handlers A then B both accepting X,
    // only B receives X.
    for (int i = handlers.length - 1; i >= 0; i--)
    {
      filteredList.clear();

      for (Iterator iter = remainingList.iterator(); iter.hasNext();)
      {
        Object ro = iter.next();
        if (handlers[i].interested(diagView, ro))
        {
          filteredList.add(ro);
          iter.remove();
        }
      } //for remainingList
      // Handlers that accept nothing are not called, and a null result is skipped. Objects no
      // handler accepts are left out of the results.
      if (!filteredList.isEmpty())
      {
        List result = handlers[i].processObjects(diagView
                              ,filteredList.toArray(new Object[filteredList.size()]));
        if (result != null)
        {
          results.addAll(result);
        }

      } // if filteredList
    } // for handlers

    return results;
  }

}
