package oracle.bm.typemodel.shape;

import oracle.bm.common.shape.CDiagramEdge;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;

/**
 * Edge whose constructors put the same arrow head at the target end as TMExtends.
 */
public class TMImplements
     extends CDiagramEdge
{
   public TMImplements(
                  ElementReference      primaryElements,
                  EdgeTargetElement     source,
                  EdgeTargetElement     target)
   {
      super(primaryElements, source, target);
      // triangular arrow head at the target end
      getPathRef().setLastGlyph(new ArrowHead(536870913, 6.0f, 6.0f, 100.0f));
   }

   public TMImplements(
                  InfoMap layoutConstraintObject)
   {
      // edges read back from a saved diagram and those made from their element alone get it too
      super(layoutConstraintObject);
      getPathRef().setLastGlyph(new ArrowHead(536870913, 6.0f, 6.0f, 100.0f));
   }
}
