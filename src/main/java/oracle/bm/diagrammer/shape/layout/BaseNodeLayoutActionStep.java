package oracle.bm.diagrammer.shape.layout;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;

/**
 * Undo for a resize: the node's extent and those of its children, before and after.
 */
public class BaseNodeLayoutActionStep implements ActionStep
{
  private final DiagramNode m_owner;
  private final NodeLayoutManager m_layout;
  private List<Rectangle2D.Float> m_before;
  private List<Rectangle2D.Float> m_after;

  public BaseNodeLayoutActionStep(DiagramNode owner, NodeLayoutManager layout)
  {
    m_owner = owner;
    m_layout = layout;
  }

  private List<Rectangle2D.Float> record()
  {
    List<Rectangle2D.Float> list = new ArrayList<Rectangle2D.Float>();
    list.add(m_owner.getExtent(new Rectangle2D.Float()));
    for (Iterator it = m_owner.getShapes(); it.hasNext();)
    {
      list.add(((DiagramShape)it.next()).getExtent(new Rectangle2D.Float()));
    }
    return list;
  }

  private void apply(List<Rectangle2D.Float> state)
  {
    m_owner.setExtent(state.get(0));
    int i = 1;
    for (Iterator it = m_owner.getShapes(); it.hasNext() && i < state.size(); i++)
    {
      DiagramShape child = (DiagramShape)it.next();
      Rectangle2D.Float now = child.getExtent(new Rectangle2D.Float());
      child.adjustOffset(state.get(i).x - now.x, state.get(i).y - now.y);
    }
    m_layout.layoutContents();
    m_owner.warpEdgeEnds();
  }

  public boolean canUndo()
  {
    return m_before != null;
  }

  public boolean undo()
  {
    apply(m_before);
    return true;
  }

  public boolean canRedo()
  {
    return m_after != null;
  }

  public boolean redo()
  {
    apply(m_after);
    return true;
  }

  public void storeUndoRequirements()
  {
    m_before = record();
  }

  public void storeRedoRequirements()
  {
    m_after = record();
  }

  public String toString()
  {
    return "Resize";
  }
}
