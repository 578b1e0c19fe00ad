package oracle.bm.ucmodel.shape;

import oracle.bm.common.shape.CDiagramEdge;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;

public class UMIncludes extends CDiagramEdge {
  
  /**
   * Same 0x40 label mask as UMExtends. It is read at construction, so a change affects only edges
   * built afterwards.
   */
  public static int s_MASK_FOR_LABELS = 0x40;


  public UMIncludes(ElementReference ref, EdgeTargetElement source, EdgeTargetElement sink) {
    super(ref, s_MASK_FOR_LABELS, source, sink);
    getPathRef().setLastGlyph(new ArrowHead(1, 6, 6, 100.0f));
  }

  public UMIncludes(InfoMap infomap) {
    super(infomap, s_MASK_FOR_LABELS);
    // the same arrowhead, for an edge drawn from its element (by its end shapes) or read back
    getPathRef().setLastGlyph(new ArrowHead(1, 6, 6, 100.0f));
  }

  //@override
  public boolean isDistributable() {
    return false;
  }

}
