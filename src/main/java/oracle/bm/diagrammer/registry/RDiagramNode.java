/*
 * Registers BaseDiagramNode as the node class of an RBaseNode, loading it by name once and keeping
 * it in a static cache. Creating a node makes a new ElementReference and passes it with the
 * context to the inherited createNode. Every shape set is reported removable.
 */
package oracle.bm.diagrammer.registry;

import java.awt.Frame;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.util.ShapeSet;

public class RDiagramNode
  extends RBaseNode
{
  private static Class baseDiagramNodeClass;

  public RDiagramNode()
  {
    super(cachedBaseDiagramNodeClass());
  }

  private static Class cachedBaseDiagramNodeClass()
  {
    // The cache is read and written without locking; two first calls can both load the class, and
    // the later write simply replaces the earlier one.
    Class cache = baseDiagramNodeClass;
    if (cache == null)
    {
      cache = classForName("oracle.bm.diagrammer.shape.BaseDiagramNode");
      baseDiagramNodeClass = cache;
    }
    return cache;
  }

  public DiagramNode createNode(Frame modalContext, boolean fromPalette,
                                DiagramElementContainer context)
    throws Exception
  {
    ElementReference ref =
      ElementReference.createElementReference(10);
    return createNode(ref, context);
  }

  public boolean isRemovableFromContext(ShapeSet shapes,
                                        DiagramElement familiar,
                                        boolean intent)
  {
    // Returns true whatever the shapes, familiar element or intent.
    return true;
  }

  static Class classForName(String name)
  {
    try 
    {
      return Class.forName(name);
    } 
    catch (ClassNotFoundException ce) 
    {
      // The checked exception becomes an Error carrying only the original message, so callers need
      // not declare it.
      throw new NoClassDefFoundError(ce.getMessage());
    }
  }
}
