package oracle.bm.ucmodel.shape;

import oracle.bm.common.shape.CDiagramEdge;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;

public class UMExtends extends CDiagramEdge {

  /**
   * Public and non-final, and read at construction, so a change affects only edges built
   * afterwards.
   */
  public static int s_MASK_FOR_LABELS = 0x40;

  public UMExtends(ElementReference ref, EdgeTargetElement source, EdgeTargetElement sink) {
    super(ref, s_MASK_FOR_LABELS, source, sink);
    getPathRef().setLastGlyph(new ArrowHead(1, 6, 6, 100.0f));
  }

  public UMExtends(InfoMap infomap) {
    super(infomap, s_MASK_FOR_LABELS);
    // the same arrowhead, for an edge drawn from its element (by its end shapes) or read back
    getPathRef().setLastGlyph(new ArrowHead(1, 6, 6, 100.0f));
  }

  //@override
  public boolean isDistributable() {
    return false;
  }

}
