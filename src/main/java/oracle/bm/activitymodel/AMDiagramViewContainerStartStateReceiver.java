/*
 * Command receiver, built around a tracker, whose command is enabled only on a writable diagram
 * whose parent activity has no container start state yet.
 */
package oracle.bm.activitymodel;

import oracle.bm.activitymodel.shape.AMPseudoStateNode;
import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.track.ModularTracker;

public final class AMDiagramViewContainerStartStateReceiver extends BaseDiagramView.GenericCmdUIStackPush {
  final AMDiagramView diagramView;
  
  public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item) {
    if (item.getDiagram().isReadOnly()) {
      return CmdUIReceiver.Result.DISABLED;
    }
    else {      
      // enabled only while the parent activity has no start state
      boolean enable = false;
      try {
        CmnAppContext context = ((CmnAppContext)diagramView.getDoc().getApplicationContext());
        enable = !AMPseudoStateNode.hasContainerStartState(context.getModelerCache(), (DataElement)((AMDiagram)diagramView.getDoc()).getParentActivity().getElementReferenced(diagramView.getDoc().getApplicationContext()));
      }
      catch (Exception e) {
        ;
      }
      return enable ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }
  }
  
  public AMDiagramViewContainerStartStateReceiver(AMDiagramView dv, BaseDiagramView view, ModularTracker tracker)
  {
    // The qualified super call binds this inner-class receiver to the given view as its enclosing
    // instance.
    view.super(tracker);
    this.diagramView = dv;
  }
}
