/*
 * Command receiver that drills down into the selected activity node; it is enabled only when the
 * single selection is an activity node.
 */
package oracle.bm.activitymodel;

import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;

public final class AMDiagramViewDrillDownReceiver extends BaseDiagramView.CheckedCmdUIReceiver {
  final AMDiagramView diagramView;
  
  public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception {
    try {
      ((AMActivityNode)diagramView.getSingleSelection()).doDrillDown();
    } catch (Exception e) {
      // Any failure, including a selection that is not an activity node, is swallowed, and the
      // command still reports HANDLED.
      ;
    }
    return CmdUIReceiver.Result.HANDLED;
  }
  
  public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item) {
    Object sel = diagramView.getSingleSelection();
    if (sel instanceof AMActivityNode) {
      return CmdUIReceiver.Result.ENABLED;
    }
    return CmdUIReceiver.Result.DISABLED;
  }
  
  public AMDiagramViewDrillDownReceiver(AMDiagramView diagramView, BaseDiagramView view)
  {
    view.super();
    this.diagramView = diagramView;
  }
}
