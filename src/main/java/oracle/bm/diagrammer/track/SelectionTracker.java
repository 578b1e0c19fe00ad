package oracle.bm.diagrammer.track;

import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.ShapeMap;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.controller.IdeAction;

/**
 * The view's default tracker. A press on empty diagram starts a selection rubber band; on a grab
 * bar of a node it starts a resize; on an element it selects it (the add-to-list modifier
 * toggles it) and starts moving the selection.
 */
public class SelectionTracker extends ModularTracker
{
  ShapeMap m_lastShapeMap;
  private DiagramNode m_resizeNode;
  /** The text a click edits, noted at the press. */
  private DataSlot m_editSlot;

  public SelectionTracker(TrackerStack stack)
  {
    super(stack);
  }

  public void mousePressed(DiagramMouseEvent e) throws Exception
  {
    DiagramView view = e.getView();
    if (e.isPopupTrigger())
    {
      view.onPopupTrigger(e);
      if (!e.isConsumed())
        e.consume();
      return;
    }
    boolean add = (e.getModifiersEx() & ADD_TO_LIST_MODIFIER) != 0;
    HitTest ht = e.getHitTest(view.getFontReadable());
    DiagramElement element = selectable(ht);
    // a click on a selected shape's text (or on the selected text) edits it
    m_editSlot = !add && element != null && element.isDataSlot()
      && (view.isSelected(element) || view.isSelected(topLevel(element))) ? (DataSlot)element : null;
    if (ht.getHowHit() == HitTest.HIT_NONE || element == null || element.isDiagram())
    {
      m_lastShapeMap = view.getDoc().getContentMap();
      if (!add)
        view.clearSelection();
      e.diagramHit(getStack());
    }
    else if (ht.getHowHit() == HitTest.HIT_GRAB && ht.getShape() instanceof DiagramNode && view.isSelected(ht.getShape()))
    {
      m_resizeNode = (DiagramNode)ht.getShape();
      Rectangle2D.Float r = m_resizeNode.getExtent(new Rectangle2D.Float());
      view.getTransform().LPtoDP(r);
      getStack().push(new RectangularTracker(getStack(), false, r.x, r.y, r.width, r.height,
                                             RectangularTracker.SHAPE_TRACKER, ht.getWhereHit()));
    }
    else
    {
      if (add && view.isSelected(element))
        view.removeFromSelection(element);
      else
      {
        if (!add && !view.isSelected(element))
          view.clearSelection();
        view.addToSelection(element);
        e.invokeDrag(getStack(), view.getSelection(), true);
      }
    }
    view.updateView();
    if (!e.isConsumed())
      e.consume();
  }

  /**
   * A click on the text noted at the press starts editing it in place; a double click on a shape
   * edits its contents (the element's dialog).
   */
  public void mouseClicked(DiagramMouseEvent e) throws Exception
  {
    DiagramView view = e.getView();
    if (e.getClickCount() > 1 && e.getHitTest(view.getFontReadable()).getShape() != null)
      view.getDoc().getApplicationContext().handleEvent(IdeAction.find(BaseDiagramView.CMD_EDIT_CONTENTS));
    else if (e.getClickCount() == 1 && m_editSlot != null)
      RedactorTracker.start(getStack(), view, m_editSlot, true);
    m_editSlot = null;
  }

  /** F2 edits the text of the selection in place: the selected slot, or the selected shape's name. */
  public void keyPressed(DiagramKeyEvent e) throws Exception
  {
    ShapeSet selection = e.getView().getSelection();
    if (e.getKeyCode() != KeyEvent.VK_F2 || selection.size() != 1)
      return;
    DiagramElement selected = selection.getLastElement();
    DataSlot slot = selected.isDataSlot() ? (DataSlot)selected
      : selected.isDiagramShape() ? RedactorTracker.getTextSlot((DiagramShape)selected) : null;
    if (slot != null)
      RedactorTracker.start(getStack(), e.getView(), slot, true);
    e.consume();
  }

  public static DiagramElement topLevel(DiagramElement element)
  {
    while (element != null && !element.isTopLevelShape())
      element = element.getParentDiagramElement();
    return element;
  }

  /**
   * What a press selects: a data slot or connection point itself, otherwise the shape hit, or the
   * top-level shape it is part of.
   */
  public static DiagramElement selectable(HitTest ht)
  {
    DiagramElement element = ht.getElement();
    if (element == null || element.isDiagram() || element.isDataSlot() || element.isConnectionPoint())
      return element;
    if (ht.getShape() != null)
      element = ht.getShape();
    while (element.isDiagramShape() && !element.isTopLevelShape() && !element.isDiagramEdge()
           && element.getParentDiagramElement() != null && !element.getParentDiagramElement().isDiagram())
      element = element.getParentDiagramElement();
    return element;
  }

  public void processEvent(DiagramTrackerEvent e) throws Exception
  {
    if (e.getState() != DiagramTrackerEvent.s_TRACKER_FINISHED || e.getObject() == null
        || e.isConsumed() || !(e.getTracker() instanceof RectangularTracker))
      return;
    final DiagramView view = getStack().getView();
    final Diagram doc = view.getDoc();
    if (((RectangularTracker)e.getTracker()).getType() == RectangularTracker.SELECTION_TRACKER)
    {
      doc.performDiagramMouseLockedAction(new SelectionRectangleAction(this, e.getObject(), e, view));
    }
    else if (m_resizeNode != null)
    {
      final DiagramNode node = m_resizeNode;
      final Rectangle2D.Float r = (Rectangle2D.Float)e.getObject();
      m_resizeNode = null;
      view.getMouseTransform().DPtoLP(r);
      doc.performDiagramLockedAction(new oracle.bm.diagrammer.LockedAction()
        {
          public Object performAction() throws Exception
          {
            oracle.bm.diagrammer.ActionStep step = node.getActionStep(0);
            step.storeUndoRequirements();
            node.setExtent(r);
            node.invalidateLayout();
            node.notifyChange();
            step.storeRedoRequirements();
            doc.getActionLog().startTransaction("Resize");
            doc.getActionLog().addActionStep(step);
            doc.getActionLog().endTransaction();
            doc.notifyDocChange(new DiagramChangeEvent(this, DiagramChangeEvent.UPDATE_ALL));
            doc.markModified(true);
            return Boolean.TRUE;
          }
        });
      e.consume();
    }
  }

  public int getCurrentCursor(DiagramMouseEvent e)
  {
    HitTest ht = e.getHitTest(e.getView().getFontReadable());
    DiagramShape shape = ht.getShape();
    if (shape == null || ht.getHowHit() == HitTest.HIT_NONE)
      return -1;
    return shape.getCursor(e.getX(), e.getY());
  }
}
