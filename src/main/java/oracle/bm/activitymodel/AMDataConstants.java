package oracle.bm.activitymodel;

/**
 * Names shared by the activity diagram and its shapes.
 */
public interface AMDataConstants
{
  /** the diagram type (file extension) of activity diagrams */
  String s_DIAGRAM_TYPE = "oxd_oam";
  /** graphical data: where a node is while swimlanes are shown */
  String s_SWIMLANE_POSITION = "elementSwimlanePosition";
  /** state properties: the node's size while swimlanes are shown */
  String s_SWIMLANE_SIZE = "elementSwimlaneSize";
}
