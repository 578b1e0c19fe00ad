/*
 * Measures and draws text that may span several lines, left aligned by default. calcNaturalSize
 * counts how many rows each hard line wraps into at the current width, and drawText paints a
 * highlight behind selected text.
 */
package oracle.bm.diagrammer.shape;

import java.awt.geom.Rectangle2D;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRFontMetrics;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;

/**
 * Text over several lines (a note, a constraint): hard line breaks are kept and long lines wrap
 * to the shape's width.
 */
public class MutliLineTextShape extends TextShape
{
  private static final int s_MULTI_LINE = 0x40;

  public MutliLineTextShape(GraphicalProperties gp)
  {
    // FORMATTED is the reserved type that ShapeTypes maps to this class.
    super(gp, ElementReference.createElementReference("MultiLineTextShape", "FORMATTED"));
    setCentered(false);
  }

  public MutliLineTextShape(InfoMap root, GraphicalProperties gp)
  {
    super(root, gp);
    setCentered(false);
  }

  protected int getTextStyle()
  {
    // Unlike TextShape, this never adds the underline bit for navigable text; the low bit is set
    // only when centred.
    return s_MULTI_LINE | (isCentered() ? 1 : 0);
  }

  /** The widest line and the height of all lines, each wrapped to at most the current width. */
  public MRDimension calcNaturalSize(MRDimension result)
  {
    MRFontMetrics fm = getFontMetrics();
    // The limit -1 keeps trailing empty lines, so "a\n" counts as two lines; each row is one
    // height of "X", empty rows included.
    String[] lines = getText().split("\r\n|\r|\n", -1);
    float width = 0;
    float lineHeight = fm == null ? 0 : fm.getHeight("X");
    float avail = getExtentStorage().width - 2 * getBorder();
    int count = 0;
    for (String line : lines)
    {
      float w = fm == null ? 0 : fm.stringWidth(line);
      width = Math.max(width, w);
      // With 100 points available, a 250-point line takes ceil(2.5) = 3 rows; with no usable width
      // (avail <= 0), each line takes one row and the width stays uncapped.
      count += avail > 0 && w > avail ? (int)Math.ceil(w / avail) : 1;
    }
    result.width = (avail > 0 ? Math.min(width, avail) : width) + 2 * getBorder();
    result.height = count * lineHeight + 2 * getBorder();
    return result;
  }

  protected void drawText(DrawingContext dc, boolean selected)
  {
    if (!selected)
    {
      super.drawText(dc, false);
      return;
    }
    Rectangle2D.Float r = getTextExtent(new Rectangle2D.Float());
    dc.setPaint(MRGeomUtils.TEXT_HIGHLIGHT_COLOR);
    dc.fill(r);
    dc.setFont(getFont());
    dc.setTextColor(MRGeomUtils.TEXT_HIGHLIGHT_TEXT_COLOR);
    dc.drawText(getText(), r, getTextStyle());
  }
}
