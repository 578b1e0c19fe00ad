package oracle.jdeveloper.dbmodeler.diagram.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.EdgeTargetElement;

/** Presentation for where-clause join connections.
 */ 

public class DBWhereJoinEdge
  extends DBBaseEdge
{
  public static int s_MASK_FOR_LABELS = 0;


  /** 
   * Create a <CODE>DBWhereJoinEdge</CODE> object.
   *
   * @param oid The element reference for the edge
   * @param head the first <CODE>EdgeTargetElement</CODE> of the edge
   * @param tail the second <CODE>EdgeTargetElement</CODE> of the edge
   */

  public DBWhereJoinEdge (ElementReference oid, 
                                      EdgeTargetElement head, 
                                      EdgeTargetElement tail)
  { super(oid, s_MASK_FOR_LABELS, head, tail); }

  /**
   * Create a <CODE>DBWhereJoinEdge</CODE> object 
   *
   * @param wrapper the wrapped <CODE>InfoMap</CODE> 
   */

  public DBWhereJoinEdge (InfoMap wrapper)
  {  super(wrapper, s_MASK_FOR_LABELS); }
}
