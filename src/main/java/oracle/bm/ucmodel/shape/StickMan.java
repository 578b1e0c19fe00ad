/*
 * Draws a stick-figure outline inside the node's extent. The shape is set up with an image
 * reference but renders its own path. draw paints the base shape and then strokes the path from
 * getInternalPath, which rebuilds the head, arms, spine and legs from the current extent on each
 * call. Natural and minimum size are both fixed at 40 by 70. The shape reports no hit-test result,
 * no clipping and no grab handles, and it cannot become the current edit shape.
 */
package oracle.bm.ucmodel.shape;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.shape.BaseFormattedShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRTransform;

public class StickMan extends BaseFormattedShape implements FormattedShape, Cloneable {
  /**
   * Fractions of the figure's height: the head fills the top quarter, the arms sit 0.65 of the
   * height above the bottom, and the legs meet 0.4 of the height above it.
   */
  private static final float HEAD_HEIGHT = 0.25F;
  private static final float ARM_HEIGHT = 0.65F;
  private static final float GROIN_HEIGHT = 0.4F;

  private static final float HEAD_WIDTH = 0.35F;

  private static final float WAYNE_FACTOR = 0.5F;

  public StickMan(GraphicalProperties defaultProps) {
    // Builds the primary element reference from the two strings given, then points the image
    // display property at that reference.
    super(defaultProps, ElementReference.createElementReference("ImageShape", "_CLASSIMG"));
    setDisplayProperty("image", new InfoTuple(getPrimaryElement(), null));
    setMaintainNaturalSize(false);
    // notifyChange is overridden below as an empty final method, so this call does nothing in this
    // class.
    notifyChange();
  }

  public StickMan(InfoMap infoMap, GraphicalProperties defaultProps) {
    // Read-back constructor: it sets no image property itself and only turns natural sizing off.
    super(infoMap, defaultProps);
    setMaintainNaturalSize(false);
  }

  //@override
  public void draw(DrawingContext dc, ViewContext vc) {
    // The base shape is drawn first, so the figure's path lands on top in the fill and line
    // colours.
    super.draw(dc, vc);
    dc.setPaint(getFillColor());
    dc.setLineColor(getLineColor());
    dc.draw(getInternalPath());
  }

  //@override
  public Shape getInternalPath() {
    Rectangle2D.Float bounds = getExtent(new Rectangle2D.Float());

    float headW, headH, leftX, rightX, midX, botY, topY, legY, armY, centerY;

    GeneralPath skin = new GeneralPath();

    // keep the figure no wider than two thirds of its height
    if (bounds.width > (bounds.height / 1.5F)) {
      float newW = (bounds.height / 1.5F);
      // now move right by half of difference
      bounds.x += (bounds.width - newW) / 2.0f;
      bounds.width = newW;
    }

    topY = bounds.y;
    leftX = bounds.x;
    // headW is the margin on each side of the head, so the head spans the middle 0.35 of the
    // width; for example, a width of 40 gives margins of 13 and a head 14 wide.
    headW = bounds.width * 0.325F;
    headH = bounds.height * HEAD_HEIGHT;

    botY = topY + bounds.height;
    rightX = leftX + bounds.width;

    midX = (leftX + bounds.width / 2.0f);
    // The spine starts at the bottom of the head. For a 70-high figure at y 0, the spine starts at
    // 17.5, the arms sit at 24.5, the legs meet at 42 and the bottom is at 70.
    centerY = topY + HEAD_HEIGHT * bounds.height;
    armY = botY - ARM_HEIGHT * bounds.height;
    legY = botY - GROIN_HEIGHT * bounds.height;

    // The arc width and height equal the box size, which turns the rounded rectangle into an
    // ellipse.
    Shape head = new RoundRectangle2D.Float(leftX + headW, topY, bounds.width - 2 * headW, headH, bounds.width - (2 * headW),
      headH);

    // Passing false keeps the head a separate subpath from the lines that follow.
    skin.append(head, false);

    // draw arms 
    skin.moveTo(leftX, armY);
    skin.lineTo(rightX, armY);

    // draw spine
    skin.moveTo(midX, centerY);
    skin.lineTo(midX, legY);

    // draw legs
    skin.moveTo(leftX + bounds.width * 0.25f, botY);
    // Each leg runs from a point a quarter of the width in from one side at the bottom up to the
    // groin, then back down to the matching point on the other side.
    skin.lineTo(midX, legY);
    skin.lineTo(rightX - bounds.width * 0.25f, botY);
    return skin;
  }

  //@override
  public void drawAsThumbnail(DrawingContext dc) {
    draw(dc, new ViewContext(false));
  }

  //@override
  public MRDimension calcNaturalSize(MRDimension size) {
    // The size passed in is overwritten and returned, so the caller's object carries 40 by 70.
    size.width = 40.0F;
    size.height = 70.0F;
    return size;
  }

  //@override
  public boolean isExtentShown() {
    return false;
  }

  //@override
  public HitTest hitTestDP(MRTransform tr, Rectangle2D.Float rect) {
    return null;
  };

  //@override
  public void validateOnLoad() {
    // notifyChange is a no-op here, so load validation only re-evaluates the extents.
    notifyChange();
    evaluateExtents();
  }

  //@override
  public final void notifyChange() { }

  //@override
  public boolean canBeCurrentEditShape() {
    return false;
  }

  //@override
  public MRDimension calcMinimumSize(MRDimension floor) {
    // The floor passed in is overwritten with the natural size, so the minimum is always 40 by 70.
    return calcNaturalSize(floor);
  }

  //@override
  public boolean isClippedHorizontally() {
    return false;
  }

  //@override
  public boolean isClippedVertically() {
    return false;
  }

  //@override
  public void setGrabbable(int grab, boolean onOff) {
  }

  //@override
  public boolean isGrabbable(int grab) {
    // setGrabbable ignores its arguments, so every handle stays off.
    return false;
  }

}
