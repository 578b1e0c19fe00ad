package oracle.bm.jcm.registry;


import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.jcm.shape.JCMClassifier;

/**
 * An edge of a Java class diagram that stands for something written in the source: drawing it
 * writes the relationship (createRelationship, whose key becomes the edge's reference), moving an
 * end moves it (reparentSrc, reparentDst).
 */
public abstract class RJCMEdge extends RBaseEdge
{
  /** The element type of the edges' references. */
  protected final String m_elName;
  /** The text between the end names in a reference key, e.g. " extends ". */
  protected final String m_clause;

  public RJCMEdge(Class shapeClass, String elName, String clause)
  {
    super(shapeClass);
    m_elName = elName;
    m_clause = clause;
  }

  public String getType()
  {
    return m_elName;
  }

  public String getPresentationName()
  {
    return RJCMClassifier.presentationName(m_elName);
  }

  /** Writes the relationship of the context's ends; its key, or null when nothing was written. */
  protected abstract String createRelationship(RegisteredEdge.EdgeContext ctx);

  protected void reparentSrc(DiagramEdge edge, RegisteredEdge.EdgeContext ctx, JCMClassifier oldSrc)
  {
  }

  protected void reparentDst(DiagramEdge edge, RegisteredEdge.EdgeContext ctx, JCMClassifier oldDst)
  {
  }

  public DiagramEdge createEdge(boolean isMulti, RegisteredEdge.EdgeContext ctx) throws Exception
  {
    String key = createRelationship(ctx);
    return key == null ? null : createEdge(ElementReference.createElementReference(key, m_elName), ctx);
  }

  public void reparentEdge(DiagramEdge edge, boolean isSrcNode, RegisteredEdge.EdgeContext ctx) throws Exception
  {
    if (isSrcNode)
      reparentSrc(edge, ctx, (JCMClassifier)edge.getSrcNode());
    else
      reparentDst(edge, ctx, (JCMClassifier)edge.getDstNode());
    super.reparentEdge(edge, isSrcNode, ctx);
  }
}
