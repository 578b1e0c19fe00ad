package oracle.bm.data.ui;

import java.util.Enumeration;
import java.util.Iterator;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramShape;

public class ShapeSetEnumeratorNode extends ObmTreeEnumeratorNode
{
  protected static final String NAME_SHAPES =  "Shapes";

  /**
   * The fillings of a view are a set of shapes.  Prepare these to be
   * displayed
   *
   * @param name what they are collectively called
   * @param shapes the collection of shapes held in the view
   */
  public ShapeSetEnumeratorNode (String name, Iterator shapes)
  {
    super (name, shapes);
  }


  public ShapeSetEnumeratorNode (String name, Enumeration shapes)
  {
    super (name, shapes);
  }

  /**
   * For a given child object, we have to wrap it in one of the immediate
   * children of the tree, a ShapeSet Node.  Return such a node.
   *
   * @param child the object to be wrapped
   */
  protected ObmTreePropertyNode wrapChildObject (Object child)
  {
    ObmTreePropertyNode node = null;

    // A container is expanded as a container only when it is open and has a shape set; otherwise
    // it falls through to the shape checks below.
    if ((child instanceof DiagramElementContainer)
        && ((DiagramElementContainer)child).openForBusiness()
        && ((DiagramElementContainer)child).getShapeSet() != null)
    {
      // root shapes
      node = new ObmTreeContainer((DiagramElementContainer)child);
    }

    else if (child instanceof DiagramShape)
    {
      node = new ObmTreeShape ((DiagramShape)child);
    }

    else
    {
      // Any other child is cast to DiagramElement, so a child of another type throws
      // ClassCastException.
      node = new ObmTreeShape ((DiagramElement) child);
    }

    return node;
  }
}
