/*
 * Reports a lifecycle change or a warning for a ModularTracker. Lifecycle changes are created,
 * finished and nearly finished; warnings cover zoom, scroll, an external action, the diagram
 * closing and the diagram saving. It is not an AWT event, so only the diagram consumption flag
 * works, and both AWT consumption calls always throw.
 */
package oracle.bm.diagrammer.event;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.track.ModularTracker;

public class DiagramTrackerEvent implements DiagramInputEvent
{
  private boolean m_consumed;
  private DiagramView m_view;
  private ModularTracker m_tracker;
  /**
   * Holds one of the s_TRACKER_ codes: lifecycle states are 0 to 2 and warnings are 10 to 14.
   */
  private int m_state; 
  private int m_modifiers;
  private Object m_object;

  public final static int s_TRACKER_CREATED          = 0;
  public final static int s_TRACKER_FINISHED         = 1;
  public final static int s_TRACKER_NEARLY_FINISHED  = 2;

  public final static int s_TRACKER_WARNING_ZOOM            = 10;
  public final static int s_TRACKER_WARNING_SCROLL          = 11;
  public final static int s_TRACKER_WARNING_EXTERNAL_ACTION = 12;
  public final static int s_TRACKER_WARNING_DIAGRAM_CLOSING = 13;
  public final static int s_TRACKER_WARNING_DIAGRAM_SAVING  = 14;

  public DiagramTrackerEvent(ModularTracker tracker, 
                             Object object, 
                             int state, 
                             int modifiers, 
                             DiagramView view)
  {
    // The check is a range test from 0 to 14 inclusive. State 15 or -1 throws, while values from 3
    // to 9 are not rejected.
    if (state < s_TRACKER_CREATED || state > s_TRACKER_WARNING_DIAGRAM_SAVING)
      throw new IllegalStateException("Invalid parameters");
    
    m_object = object;
    m_tracker = tracker;
    m_state = state;
    m_view = view;
    m_modifiers = modifiers;
  }

  public DiagramTrackerEvent(ModularTracker tracker, int state, DiagramView view)
  {
    // Short form with no object and zero modifiers.
    this(tracker, null, state, 0, view);
  }

  public DiagramView getView()
  {
    return m_view;
  }

  public int getState()
  {
    return m_state;
  }

  public Object getObject()
  {
    return m_object;
  }

  public ModularTracker getTracker()
  {
    return m_tracker;
  }

  public int getModifiers()
  {
    return m_modifiers;
  }

  /**
   * Both modifier getters return the same stored value, with no translation between old-style and
   * extended masks.
   */
  public int getModifiersEx()
  {
    return m_modifiers;
  }

  public void consume()
  {
    // A second consume throws IllegalStateException.
    if (m_consumed)
      throw new IllegalStateException("This event has allready been consumed. What are you on?");
    m_consumed = true;
  }

  public boolean isConsumed()
  {
    return m_consumed;
  }

  public void consumeAWTEvent()
  {
    // Throws because a tracker event has no underlying AWT event to consume.
    throw new IllegalStateException("Cannot call this on a track change event");
  }

  public boolean isConsumedAWTEvent()
  {
    throw new IllegalStateException("Cannot call this on a track change event");
  }

  public String toString()
  {
    StringBuffer s = new StringBuffer("DiagramTrackerEvent[");
    s.append("state=");
    s.append(m_state);
    s.append(";tracker=");
    s.append(m_tracker);
    s.append(";object=");
    s.append(m_object);
    s.append(";isConsumed=");
    s.append(this.isConsumed());
    s.append(']');

    return s.toString();
  }
}
