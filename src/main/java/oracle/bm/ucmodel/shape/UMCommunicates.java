/*
 * Diagram edge whose two constructors, one for a new edge between a source and sink and one for
 * reading it back from an InfoMap, both pass the public static s_MASK_FOR_LABELS, which is 0x00.
 */
package oracle.bm.ucmodel.shape;

import oracle.bm.common.shape.CDiagramEdge;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.EdgeTargetElement;

public class UMCommunicates extends CDiagramEdge {
  public static int s_MASK_FOR_LABELS = 0x00;

  public UMCommunicates(ElementReference ref, EdgeTargetElement source, EdgeTargetElement sink) {
    super(ref, s_MASK_FOR_LABELS, source, sink);
  }

  public UMCommunicates(InfoMap infomap) {
    super(infomap, s_MASK_FOR_LABELS);
  }

}
