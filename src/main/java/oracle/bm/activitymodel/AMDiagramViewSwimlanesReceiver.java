/*
 * Command receiver, built around a tracker, that is enabled only when the diagram is writable and
 * swimlanes are shown; otherwise it is disabled.
 */
package oracle.bm.activitymodel;

import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.track.ModularTracker;

public final class AMDiagramViewSwimlanesReceiver extends BaseDiagramView.GenericCmdUIStackPush {
  final AMDiagramView diagramView;
  
  
  public CmdUIReceiver.Result onUpdateCmdUIEvent (CmdUIItem item) {
    return !diagramView.getDoc().isReadOnly() && ((AMDiagram)diagramView.getDoc()).isShowSwimlanes() ? CmdUIReceiver.Result.ENABLED: CmdUIReceiver.Result.DISABLED;
  }
  
  public AMDiagramViewSwimlanesReceiver(AMDiagramView diagramView, BaseDiagramView view, ModularTracker tracker)
  {
    // The qualified super call makes the view this receiver's enclosing instance.
    view.super(tracker);
    this.diagramView = diagramView;
  }
}
