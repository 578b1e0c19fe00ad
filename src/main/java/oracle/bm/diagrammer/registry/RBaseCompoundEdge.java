package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;

/**
 * One palette edge that stands for several registered edges (variants, keyed by element type):
 * a connection is valid when some variant accepts it, and creating the edge goes to the first
 * variant that does.
 */
public abstract class RBaseCompoundEdge extends RBaseEdge
{
  private final Map m_variants = new LinkedHashMap();

  protected RBaseCompoundEdge(Class presentableClass)
  {
    super(presentableClass);
  }

  public void registerEdge(String elementType, RegisteredEdge edge)
  {
    m_variants.put(elementType, edge);
  }

  /** False for a compound edge no component gave a variant: it can make no edge. */
  public boolean hasVariants()
  {
    return !m_variants.isEmpty();
  }

  public RegisteredEdge getVariant(String elementType)
  {
    return (RegisteredEdge)m_variants.get(elementType);
  }

  /** The first variant that accepts a connection from src to dst (dst null: any from src). */
  public RegisteredEdge getVariant(EdgeTargetElement src, EdgeTargetElement dst)
  {
    for (Iterator it = m_variants.values().iterator(); it.hasNext();)
    {
      RegisteredEdge edge = (RegisteredEdge)it.next();
      if (dst == null ? edge.isValidSource(src) : edge.isValidConnection(src, dst))
      {
        return edge;
      }
    }
    return null;
  }

  public boolean isValidSource(EdgeTargetElement src)
  {
    return getVariant(src, null) != null;
  }

  public boolean isValidConnection(EdgeTargetElement start, EdgeTargetElement end)
  {
    return getVariant(start, end) != null;
  }

  public DiagramEdge createEdge(boolean isMulti, RegisteredEdge.EdgeContext context) throws Exception
  {
    RegisteredEdge variant = getVariant(context.getSourceElement(), context.getDestinationElement());
    return variant == null ? null : variant.createEdge(isMulti, context);
  }

  public DiagramEdge includeOnDiagram(Frame frame, DiagramElementContainer container, EdgeTargetElement src,
                                     EdgeTargetElement dst) throws Exception
  {
    RegisteredEdge variant = getVariant(src, dst);
    return variant == null ? null : variant.includeOnDiagram(frame, container, src, dst);
  }
}
