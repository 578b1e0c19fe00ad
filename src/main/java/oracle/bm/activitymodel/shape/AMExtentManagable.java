package oracle.bm.activitymodel.shape;

import java.awt.geom.Rectangle2D;

/**
 * A node with two extents, one while swimlanes are shown and one while they are hidden; the
 * super extent is the node's own (hidden swimlanes) one.
 */
public interface AMExtentManagable
{
  Rectangle2D.Float getSuperExtent(Rectangle2D.Float extent);

  Rectangle2D.Float getSuperExtentStorage();

  void setSuperExtent(Rectangle2D.Float extent);

  boolean isRestrictedMovementShape();

  void setSwimlaneDiagramExtent(Rectangle2D.Float extent);

  Rectangle2D.Float getSwimlaneDiagramExtent(Rectangle2D.Float extent);

  Rectangle2D.Float getOtherExtentStorage();
}
