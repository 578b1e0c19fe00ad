/*
 * Signals that a view changed, carrying an action code of which UPDATE (0) is the only one
 * declared.
 */
package oracle.bm.diagrammer.event;

import java.util.EventObject;

public class ViewChangeEvent extends EventObject
{
  protected transient int m_action;

  public static final int UPDATE = 0;
  protected static final int LASTID = 0;

  public int getAction()
  {
    return m_action;
  }

  public ViewChangeEvent(Object obj, int action)
  {
    super(obj);
    m_action = action;
  }

  public String toString()
  {
    return getClass().getName() + ", m_action=" + m_action + "]";
  }
}
