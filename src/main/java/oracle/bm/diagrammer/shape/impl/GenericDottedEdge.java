/*
 * Models a diagram edge between two edge targets. When named, its text shows the localized name of
 * its primary element's meta type followed by the quoted edge name. Validation removes the edge
 * from its parent if it cannot connect.
 */
package oracle.bm.diagrammer.shape.impl;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;

public class GenericDottedEdge extends BaseDiagramEdge
{
  
  public GenericDottedEdge(ElementReference pTargetElement, EdgeTargetElement pTarget1, EdgeTargetElement pTarget2)
  {
    super(pTargetElement, pTarget1, pTarget2);
  }
  
  public GenericDottedEdge(ElementReference pTargetElement, int lineNo, EdgeTargetElement pTarget1, EdgeTargetElement pTarget2)
  {
    super(pTargetElement, lineNo, pTarget1, pTarget2);
  }
  
  public GenericDottedEdge(InfoMap dataClumpTuple)
  {
    super(dataClumpTuple);
  }
  
  public GenericDottedEdge(InfoMap dataClumpTuple, int lineNo)
  {
    super(dataClumpTuple, lineNo);
  }
  
  public String toString()
  {
    String lsName = this.getName();
    if (lsName == null) return super.toString();
    
    MetaElement loMeta = null;
    try 
    {
      // Any failure during the meta element lookup, errors included, is caught, so toString falls
      // back to the base text instead of throwing.
      loMeta = MetaElementFetcher.fetchMetaElement(this.getPrimaryElement().getType());
    }
    catch (Throwable loWhatever)
    {
      loMeta = null;
    }
    if (loMeta == null) return super.toString();
    
    return loMeta.getNlsName() + " \"" + lsName + "\"" ;
  }
 
  
  public boolean validate() throws Exception
  {
    boolean validated = connect();
    // A failed connect removes the edge from its parent, and this cast requires that parent to be
    // a DiagramElementContainer.
    if (!validated) ((DiagramElementContainer) this.getParentDiagramElement()).removeShape(this);
    return validated;
  }
}
