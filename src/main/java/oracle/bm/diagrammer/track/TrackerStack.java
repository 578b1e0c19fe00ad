package oracle.bm.diagrammer.track;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.event.DiagramDragGestureEvent;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;

/**
 * The trackers of a view, the last pushed on top. Input goes to them from the top down until one
 * consumes it. A tracker that pops itself sends its result, as a finished DiagramTrackerEvent, to
 * the trackers left below it; that is how a rubber band tells its owner the rectangle drawn.
 */
public class TrackerStack
{
  private final DiagramView m_view;
  private final List m_trackers = new ArrayList();
  private int m_base = 1;

  public TrackerStack(DiagramView view)
  {
    m_view = view;
  }

  public DiagramView getView()
  {
    return m_view;
  }

  public int size()
  {
    return m_trackers.size();
  }

  public ModularTracker peek()
  {
    return m_trackers.isEmpty() ? null : (ModularTracker)m_trackers.get(m_trackers.size() - 1);
  }

  public void push(ModularTracker tracker) throws Exception
  {
    m_trackers.add(tracker);
    dispatch(new DiagramTrackerEvent(tracker, DiagramTrackerEvent.s_TRACKER_CREATED, m_view));
    m_view.updateView();
  }

  /** Pops the top tracker and reports result to those below. */
  public void pop(Object result) throws Exception
  {
    safePop(peek(), result);
  }

  /** Pops the given tracker, and any pushed above it, if it is still on the stack. */
  public void safePop(ModularTracker tracker, Object result) throws Exception
  {
    int index = m_trackers.indexOf(tracker);
    if (index < 0)
      return;
    dispatch(new DiagramTrackerEvent(tracker, result, DiagramTrackerEvent.s_TRACKER_NEARLY_FINISHED, 0, m_view));
    while (m_trackers.size() > index)
      m_trackers.remove(m_trackers.size() - 1);
    dispatch(new DiagramTrackerEvent(tracker, result, DiagramTrackerEvent.s_TRACKER_FINISHED, 0, m_view));
    m_view.repaintAllImmediately();
  }

  /** Makes the trackers now on the stack its permanent base, which reset() leaves in place. */
  public void markBase()
  {
    m_base = m_trackers.size();
  }

  /** True for a tracker pushed on top of the base. */
  public boolean isAboveBase(ModularTracker tracker)
  {
    return m_trackers.indexOf(tracker) >= m_base;
  }

  /** Pops every tracker above the base. */
  public void reset() throws Exception
  {
    while (m_trackers.size() > m_base)
      peek().abort();
  }

  public void processEvent(DiagramMouseEvent e) throws Exception
  {
    for (int i = m_trackers.size() - 1; i >= 0 && !e.isConsumed(); i--)
      if (i < m_trackers.size())
        ((ModularTracker)m_trackers.get(i)).processEvent(e);
  }

  public void processEvent(DiagramKeyEvent e) throws Exception
  {
    for (int i = m_trackers.size() - 1; i >= 0 && !e.isConsumed(); i--)
      if (i < m_trackers.size())
        ((ModularTracker)m_trackers.get(i)).processEvent(e);
  }

  public void processEvent(DiagramTrackerEvent e) throws Exception
  {
    dispatch(e);
  }

  public void processEvent(DiagramDragGestureEvent e) throws Exception
  {
    for (int i = m_trackers.size() - 1; i >= 0 && !e.isConsumed(); i--)
      if (i < m_trackers.size())
        ((ModularTracker)m_trackers.get(i)).processEvent(e);
  }

  private void dispatch(DiagramTrackerEvent e) throws Exception
  {
    for (int i = m_trackers.size() - 1; i >= 0 && !e.isConsumed(); i--)
      if (i < m_trackers.size())
        ((ModularTracker)m_trackers.get(i)).processEvent(e);
  }

  /** The cursor of the topmost tracker that names one, or -1. */
  public int getCurrentCursor(DiagramMouseEvent e)
  {
    for (int i = m_trackers.size() - 1; i >= 0; i--)
    {
      int cursor = ((ModularTracker)m_trackers.get(i)).getCurrentCursor(e);
      if (cursor != -1)
        return cursor;
    }
    return -1;
  }

  public void draw(oracle.bm.render.DrawingContext dc)
  {
    for (int i = 0; i < m_trackers.size(); i++)
      ((ModularTracker)m_trackers.get(i)).draw(dc);
  }
}
