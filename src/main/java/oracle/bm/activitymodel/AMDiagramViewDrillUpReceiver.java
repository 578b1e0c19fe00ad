/*
 * Command receiver that drills up from the current activity diagram to its master diagram, enabled
 * only when a master diagram exists.
 */
package oracle.bm.activitymodel;

import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;

public final class AMDiagramViewDrillUpReceiver extends BaseDiagramView.CheckedCmdUIReceiver {
  final AMDiagramView diagramView;
  
  public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception {
    try {
      ((AMDiagram)diagramView.getDoc()).doDrillUp();
    } catch (Exception e) {
      // Failures during drill-up are swallowed; the command always reports HANDLED.
      ;
    }
    return CmdUIReceiver.Result.HANDLED;
  }
  
  public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item) {    
    AMDiagram diagram = (AMDiagram)diagramView.getDoc();
    return diagram.hasMasterDiagram() ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
  }
  
  public AMDiagramViewDrillUpReceiver(AMDiagramView diagramView, BaseDiagramView view)
  {
    // Binds this inner-class receiver to the given view as its enclosing instance.
    view.super();
    this.diagramView = diagramView;
  }
}
