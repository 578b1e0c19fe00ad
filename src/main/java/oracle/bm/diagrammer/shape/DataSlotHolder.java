package oracle.bm.diagrammer.shape;

import java.awt.geom.Rectangle2D;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRFont;

/**
 * A shape made of slots (the lines of a list, the text of a label), each showing one model
 * element that can be selected, edited and dragged on its own through its DataSlot.
 */
public interface DataSlotHolder extends FormattedShape
{
  int getSlotCount();

  DataSlot getSlot(int index);

  ElementReference getSlotElementReference(int index);

  Rectangle2D.Float getSlotExtent(Rectangle2D.Float r, int index);

  InfoTuple getTuple(int index);

  String getName(int index);

  MRFont getFont(int index);

  void drawSlot(DrawingContext dc, int index);

  void drawGrabBarsSlot(DrawingContext dc, int index);

  boolean isVisible(int index);

  void setSlotVisibility(int index, boolean visible);

  boolean isDraggable(int index);

  boolean isNavigable(int index);

  boolean isHeightExpandable();

  boolean isWidthExpandable();

  void handleRightMouseSelection(DiagramView view, DataSlot slot, boolean extendSelection);

  /** The data slot type (registered element type of the slots), or null. */
  String getType();

  /** The model property the slots show, or null. */
  String getProperty();

  /** The element that owns the slots' elements when it is not the holder's own element. */
  ElementReference getAlternativeOwner();
}
