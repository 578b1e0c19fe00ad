/*
 * Stores a diagram node on an IDE Context under a property named from this class's name;
 * getDiagramNode returns that node, or the context's own node when none was set.
 */
package oracle.bm.commonIde;

import oracle.ide.Context;
import oracle.ide.model.Node;

/**
 * Helper for storing and retrieving the diagram node on an IDE Context.
 */
public abstract class DiagrammerContextHelper {
  
  private static final String s_MODEL_NODE_PROPERTY =
    DiagrammerContextHelper.class.getName() + ".diagramNode"; 

  protected DiagrammerContextHelper() {
  }
  
  public static Node getDiagramNode(Context context) {
    Node node = (Node)context.getProperty(s_MODEL_NODE_PROPERTY);
    Node cNode = null;
    if (node==null) {
      cNode = context.getNode();
    } else {
      cNode = node;
    }
    
    return cNode;
  }

  public static void setDiagramNode(Context context, Node node) {
    context.setProperty(s_MODEL_NODE_PROPERTY, node);
  }
}
