/*
 * Makes an activation bar both a drawable rectangle and an edge end. Every edge call is passed on
 * to the parent lifeline with this bar as the connection point, so the lifeline holds the edge
 * lists. The constructor flag is saved to and restored from the info map under one key. Geometry
 * queries treat the bar as its own rectangle, and intersect places edge ends on the side that
 * faces the destination.
 */
package oracle.bm.sequence.shape;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRViewportTransform;

/**
 * An activation bar on a lifeline: a point of the lifeline that messages end on directly. It
 * keeps the lifeline's edges that end on it; a constructor occurrence is the one a create
 * message starts, and the lifeline's head stands just above it.
 */
public class ExecutionOccurrence extends ConnectionPoint implements EdgeTargetElement
{
  /**
   * Bar size in logical units. RMessage uses these to size new bars and to centre them on the
   * lifeline.
   */
  public static final float s_WIDTH = 12f;
  public static final float s_HEIGHT = 40f;

  private boolean m_constructor;

  public ExecutionOccurrence(ElementReference primary, Rectangle2D.Float extent, boolean constructor)
  {
    super(primary, extent);
    m_constructor = constructor;
  }

  public ExecutionOccurrence(InfoMap map)
  {
    super(map);
    // A missing or non-Boolean entry reads as false, so maps without it load as ordinary bars.
    m_constructor = Boolean.TRUE.equals(map.get("constructor"));
  }

  public InfoMap toInfoMap()
  {
    InfoMap map = super.toInfoMap();
    // Stored under the same key that the InfoMap constructor reads back.
    map.put("constructor", Boolean.valueOf(m_constructor));
    return map;
  }

  public boolean isConstructor()
  {
    return m_constructor;
  }

  private EdgeTargetElement lifeline()
  {
    // The cast fails unless the parent element is an EdgeTargetElement, and every edge method
    // below goes through it.
    return (EdgeTargetElement)getParentDiagramElement();
  }

  /**
   * Returns a fresh copy of the extent, so callers can change it freely.
   */
  public Shape getWarpShape()
  {
    return getExtent(new Rectangle2D.Float());
  }

  public void draw(DrawingContext dc, ViewContext context)
  {
    // Filled white before the outline is drawn, so nothing drawn underneath shows through the bar.
    Rectangle2D.Float r = getExtent(new Rectangle2D.Float());
    dc.setPaint(java.awt.Color.white);
    dc.fill(r);
    dc.setLineColor(java.awt.Color.black);
    dc.draw(r);
  }

  public void drawHighlight(DrawingContext dc, int state)
  {
    // The state argument is ignored, and a highlighted bar gets only a blue outline.
    dc.setLineColor(java.awt.Color.blue);
    dc.draw(getExtent(new Rectangle2D.Float()));
  }

  // ---- edges: kept by the lifeline, for this point

  public boolean addEdge(long edgeUID, boolean atSrc)
  {
    // Passes this bar as the connection point, so the lifeline files the edge under it, and
    // getEdges on this bar later returns it.
    return lifeline().addEdge(edgeUID, this, atSrc);
  }

  /**
   * The cpt argument is ignored, and the edge always attaches to this bar.
   */
  public boolean addEdge(long edgeUID, ConnectionPoint cpt, boolean atSrc)
  {
    return lifeline().addEdge(edgeUID, this, atSrc);
  }

  public boolean removeEdge(long edgeUID, boolean atSrc)
  {
    return lifeline().removeEdge(edgeUID, this, atSrc);
  }

  public boolean removeEdge(long edgeUID, ConnectionPoint cpt, boolean atSrc)
  {
    return lifeline().removeEdge(edgeUID, this, atSrc);
  }

  public DiagramEdge[] getEdges()
  {
    return lifeline().getEdges(this);
  }

  public DiagramEdge[] getSrcEdges()
  {
    return lifeline().getSrcEdges(this);
  }

  public DiagramEdge[] getDstEdges()
  {
    return lifeline().getDstEdges(this);
  }

  /**
   * cpt is ignored here as well, and these return this bar's own lists.
   */
  public DiagramEdge[] getEdges(ConnectionPoint cpt)
  {
    return getEdges();
  }

  public DiagramEdge[] getSrcEdges(ConnectionPoint cpt)
  {
    return getSrcEdges();
  }

  public DiagramEdge[] getDstEdges(ConnectionPoint cpt)
  {
    return getDstEdges();
  }

  /**
   * Warping is delegated to the lifeline, which re-routes its edges as a whole rather than only
   * this bar's.
   */
  public void warpEdgeEnds()
  {
    lifeline().warpEdgeEnds();
  }

  public void warpEdgeEndsNoNotify()
  {
    lifeline().warpEdgeEndsNoNotify();
  }

  public void warpEdgeEnds(long excludeUid)
  {
    lifeline().warpEdgeEnds(excludeUid);
  }

  public void rerouteEdgeEndsForTargetMove(ShapeSet dscs, float dx, float dy, MRViewportTransform vt)
  {
    lifeline().rerouteEdgeEndsForTargetMove(dscs, dx, dy, vt);
  }

  public int getAvailablePigsEarIndex()
  {
    return lifeline().getAvailablePigsEarIndex();
  }

  public ArrayList getPossibleAffectedEdges(ArrayList edgeSet, boolean isSelected)
  {
    return lifeline().getPossibleAffectedEdges(edgeSet, isSelected);
  }

  // ---- geometry: the bar's rectangle

  public Point2D.Float intersect(Point2D.Float src, Point2D.Float dst)
  {
    return intersect(src, dst, false);
  }

  /** Where the line from src to dst leaves the bar: on its left or right side, at src's height. */
  public Point2D.Float intersect(Point2D.Float src, Point2D.Float dst, boolean right)
  {
    // The right flag is ignored. For a bar at x 100 and width 12 (centre 106), a dst.x of 50 gives
    // x 100 and a dst.x of 200 gives 112. Using src.y keeps a horizontal message level.
    Rectangle2D.Float r = getExtent(new Rectangle2D.Float());
    return new Point2D.Float(dst.x < r.getCenterX() ? r.x : r.x + r.width, src.y);
  }

  /**
   * For any polyline, these four report no enclosure, no crossings, a null point and index -1.
   */
  public boolean enclosesShape(Polyline pl)
  {
    return false;
  }

  public int countIntersections(Polyline pl)
  {
    return 0;
  }

  public Point2D.Float getIntersectionFromIndex(Polyline pl, int from, int increment, boolean skipEnclosed)
  {
    return null;
  }

  public int getIntersectionIndexFromIndex(Polyline pl, int from, int increment, boolean skipEnclosed)
  {
    return -1;
  }

  public Shape getDraggedShape()
  {
    // The dragged outline is the same rectangle used for warping.
    return getWarpShape();
  }
}
