/*
 * Carries a notification that an ActionLog changed. It pairs the log with an action code (ADD,
 * CLEAR, UNDO or REDO) on top of the source held by EventObject.
 */
package oracle.bm.diagrammer.event;

import java.util.EventObject;

import oracle.bm.diagrammer.ActionLog;

public class ActionLogChangeEvent extends EventObject
{
  /**
   * Both fields are transient, so neither is written if the event is serialized.
   */
  private transient ActionLog m_log;
  private transient int m_action;

  public static final int ADD = 0;
  public static final int CLEAR = 1;
  public static final int UNDO = 2;
  public static final int REDO = 3;
  static final int LASTID = 4;

  public ActionLog getLog()
  {
    return m_log;
  }

  public int getAction()
  {
    return m_action;
  }

  public ActionLogChangeEvent(Object obj, ActionLog log, int action)
  {
    super(obj);
    m_log = log;
    m_action = action;
  }

  public String toString()
  {
    return getClass().getName() + "[m_log=" + m_log + ", m_action=" + m_action + "]";
  }
}
