package oracle.bm.diagrammer;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRInsets;

/**
 * An item of Model > Lay Out Shapes: lays out the selected shapes where they lie (all shapes of the
 * diagram when nothing is selected) in one layout style, as one undoable step.
 */
public final class LayoutStyleReceiver extends CmdUIReceiver.Checked
{
  private final CustomLayoutResult m_style = new CustomLayoutResult();

  /** style: a layout style's name, such as "HierarchicalTTB". */
  public LayoutStyleReceiver(String style)
  {
    m_style.setDiagramLayoutType(style);
    m_style.setContainerLayoutType(style);
  }

  public CmdUIReceiver.Result onCheckedUpdateCmdUIEvent(CmdUIItem item)
  {
    return item.getDiagram().canLayout() ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
  }

  public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception
  {
    Diagram doc = item.getDiagram();
    ShapeSet selection = item.getDiagramView().getSelection();
    ActionLog log = doc.getActionLog();
    log.startTransaction("Layout");
    List<ActionStep> steps = new ArrayList<ActionStep>();
    for (Iterator it = doc.getContents().shapes(); it.hasNext(); )
    {
      ActionStep step = ((DiagramShape)it.next()).getActionStep(0);
      step.storeUndoRequirements();
      steps.add(step);
    }
    // laid out from the top left of the nodes to lay out
    ShapeSet nodes = new BaseShapeSet();
    for (Iterator it = (selection.isEmpty() ? doc.getContents() : selection).shapes(Filter.NODE); it.hasNext(); )
    {
      nodes.addShapeNoNotify((DiagramElement)it.next());
    }
    Rectangle2D.Float at = nodes.getExtent(new Rectangle2D.Float());
    doc.doAutoLayout(doc, at, new MRInsets(), null, selection, m_style);
    for (ActionStep step : steps)
    {
      step.storeRedoRequirements();
      log.addActionStep(step);
    }
    log.endTransaction();
    return CmdUIReceiver.Result.HANDLED;
  }
}
