package oracle.bm.typemodel.shape;

import oracle.bm.common.shape.CDiagramEdge;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;

/**
 * Edge whose first constructor puts the same arrow head at the target end as TMImplements.
 */
public class TMExtends
     extends CDiagramEdge
{
   public TMExtends(
                  ElementReference      primaryElements,
                  EdgeTargetElement     source,
                  EdgeTargetElement     target)
   {
      super(primaryElements, source, target);
      // triangular arrow head at the target end
      getPathRef().setLastGlyph(new ArrowHead(536870913, 6.0f, 6.0f, 100.0f));
   }

   public TMExtends(
                  InfoMap layoutConstraintObject)
   {
      // This constructor sets no arrow head, unlike the one above.
      super(layoutConstraintObject);
   }
}
