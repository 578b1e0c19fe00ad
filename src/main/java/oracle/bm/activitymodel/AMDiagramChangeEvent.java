/*
 * Diagram change event for activity diagrams, adding change ids for diagram resizing, swimlane
 * visibility and default organization unit visibility, passed through as changeId.
 */
package oracle.bm.activitymodel;

import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.event.DiagramChangeEvent;

public class AMDiagramChangeEvent extends DiagramChangeEvent
{
  public static final int CHANGE_DIAGRAM_SIZE = 10;
  public static final int TOGGLE_SHOW_SWIMLANES = 11;
  public static final int TOGGLE_SHOW_DEFAULT_ORG_UNIT = 12;

  public AMDiagramChangeEvent(Object source, Rectangle2D.Float bounds, int changeId)
  {
    super(source, bounds, changeId);
  }
}
