/*
 * Routes mouse, key and tracker events to ra$m_restrictedStack while the document is read-only and
 * to ra$m_trackerStack otherwise. The test runs for each event, so a change of read-only state
 * applies from the next event on.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.event.DiagramInputListener;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;

public final class BaseDiagramView$53
    implements DiagramInputListener
{

    final BaseDiagramView view;

    public void processEvent(DiagramMouseEvent evt)
        throws Throwable
    {
        // The same routing rule is repeated in each overload, one per event type.
        if(view.getDoc().isReadOnly())
            BaseDiagramView.ra$m_restrictedStack(view).processEvent(evt);
        else
            BaseDiagramView.ra$m_trackerStack(view).processEvent(evt);
    }

    public void processEvent(DiagramKeyEvent evt)
        throws Throwable
    {
        if(view.getDoc().isReadOnly())
            BaseDiagramView.ra$m_restrictedStack(view).processEvent(evt);
        else
            BaseDiagramView.ra$m_trackerStack(view).processEvent(evt);
    }

    public void processEvent(DiagramTrackerEvent evt)
        throws Throwable
    {
        if(view.getDoc().isReadOnly())
            BaseDiagramView.ra$m_restrictedStack(view).processEvent(evt);
        else
            BaseDiagramView.ra$m_trackerStack(view).processEvent(evt);
    }

    public BaseDiagramView$53(BaseDiagramView basediagramview)
    {
        view = basediagramview;
    }
}
