package oracle.bm.activitymodel.shape;

import java.awt.geom.Rectangle2D;

/**
 * A node of an activity diagram whose outline and extent follow whether swimlanes are shown.
 */
public interface AMNode
{
  void descShape(Rectangle2D.Float extent, int displayLevel);

  Rectangle2D.Float getExtentStorage(int displayLevel);
}
