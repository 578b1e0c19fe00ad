package oracle.jdeveloper.dbmodeler.diagram.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.diagrammer.shape.helper.Glyph;

/** A foreign key, from its table to the table whose key it references (arrow at that end). */
public class DBForeignKeyEdge extends DBBaseEdge
{
  private static final Glyph s_ARROWHEAD = new ArrowHead(1, 6.0f, 6.0f, 100.0f);

  public DBForeignKeyEdge(ElementReference er, EdgeTargetElement source, EdgeTargetElement target)
  {
    super(er, 0, source, target);
  }

  public DBForeignKeyEdge(InfoMap im)
  {
    super(im, 0);
  }

  protected Glyph getGlyphForEnd(Object elemRef, boolean isFirstEnd)
  {
    return isFirstEnd ? null : s_ARROWHEAD;
  }
}
