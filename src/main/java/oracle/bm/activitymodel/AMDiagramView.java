package oracle.bm.activitymodel;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import javax.swing.JMenuItem;

import oracle.bm.activitymodel.registry.RAMGenericDotted;
import oracle.bm.activitymodel.registry.RAMObjectStateNode;
import oracle.bm.activitymodel.track.CreateActivityNode;
import oracle.bm.activitymodel.track.CreateSwimLane;
import oracle.bm.common.BaseDiagramView;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.diagrammer.cmdUI.CmdUIDistributor;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.track.CreateRegisteredShapeTracker;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.bm.uml.metamodel.MMPseudostate;
import oracle.bm.util.ResourcePicker;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.javatools.util.BundleLoader;

/**
 * The view of an activity diagram: activities are placed into the swimlane under the press,
 * a swimlane is made with one click while the swimlanes show, a start state only while the
 * diagram's activity has none (both through their commands), drill down opens the selected activity's diagram and drill
 * up the diagram of the activity this one shows; moved activities take the partition of the
 * lane they are moved into; the context menu shows or hides the swimlanes.
 */
public class AMDiagramView extends BaseDiagramView
{
  public static final int CMD_SWIMLANE = Ide.findOrCreateCmdID("AM.SwimlaneCommand");
  public static final int CMD_CONTAINER_START_STATE = Ide.findOrCreateCmdID("AM.ContainerStartStateCommand");

  public AMDiagramView(Diagram doc)
  {
    super(doc);
    register(DiagramConstants.CMD_DRILL_DOWN_DIAGRAM, new AMDiagramViewDrillDownReceiver(this, this));
    register(DiagramConstants.CMD_DRILL_UP_DIAGRAM, new AMDiagramViewDrillUpReceiver(this, this));
    register(CMD_SWIMLANE, new AMDiagramViewSwimlanesReceiver(this, this, new CreateSwimLane(getStack())));
    register(CMD_CONTAINER_START_STATE, new AMDiagramViewContainerStartStateReceiver(this, this,
      new CreateRegisteredShapeTracker(getStack(), getRegisteredShape(MMPseudostate.TYPE$), MMPseudostate.TYPE$)));
    doc.addDiagramChangeListener(e -> {
      if (e.getAction() == DiagramChangeEvent.MOVE_COMPLETE)
        ((AMDiagram)doc).moveIntoLanes(getSelection());
    });
  }

  private void register(int cmdId, CmdUIReceiver receiver)
  {
    m_eventHandlers.put(Integer.valueOf(cmdId), receiver);
    if (getDoc().getApplicationContext() instanceof CmdUIDistributor)
      ((CmdUIDistributor)getDoc().getApplicationContext()).registerInterest(receiver, cmdId, this, (CmdUIDelegate)getDoc());
  }

  public void setCreationType(String shapeType) throws Exception
  {
    if (MMPartition.TYPE$.equals(shapeType) || MMPseudostate.TYPE$.equals(shapeType))
    {
      if (doCommand(MMPartition.TYPE$.equals(shapeType) ? CMD_SWIMLANE : CMD_CONTAINER_START_STATE) == CmdUIReceiver.Result.NOT_HANDLED)
        resetPalette();
      return;
    }
    if (!MMActivity.TYPE$.equals(shapeType))
    {
      super.setCreationType(shapeType);
      return;
    }
    getStack().reset();
    getStack().push(new CreateActivityNode(getStack(), getRegisteredShape(shapeType), shapeType));
  }

  public void addPopupItems(ContextMenu popup, PopupMenu menu)
  {
    super.addPopupItems(popup, menu);
    final AMDiagram diagram = (AMDiagram)getDoc();
    ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.DiagramResource"));
    JMenuItem item = new JMenuItem(rp.getStringResource(diagram.isShowSwimlanes() ? "HideSwimlanes" : "ShowSwimlanes", "text"));
    item.addActionListener(e -> diagram.setShowSwimlanes(!diagram.isShowSwimlanes()));
    item.setEnabled(!diagram.isReadOnly());
    popup.add(item, 2.0f);
  }

  /** An object flow state and a note's attachment are asked as a note is. */
  protected boolean isRemovedNow(RegisteredElement re)
  {
    return super.isRemovedNow(re) || re instanceof RAMObjectStateNode || re instanceof RAMGenericDotted;
  }

  /** Scrolls so that the point (logical) is in the middle of the visible part of the view. */
  public void centreOnLogicalPosition(Point2D.Float pointLP, boolean zoom)
  {
    Point2D.Float p = new Point2D.Float(pointLP.x, pointLP.y);
    getTransform().LPtoDP(p);
    Dimension visible = getBounds().getSize();
    ((javax.swing.JComponent)getDrawingPanel()).scrollRectToVisible(new Rectangle((int)p.x - visible.width / 2, (int)p.y - visible.height / 2,
                                                        visible.width, visible.height));
  }
}
