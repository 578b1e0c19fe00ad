// Stand-in for the host IDE's command; only the members this code base calls.
package oracle.ide.controller;

import oracle.ide.Context;

/** One unit of work run on a context; the IDE runs it with doit(). */
public abstract class Command
{
  public static final int OK = 0;
  public static final int CANCEL = 1;

  public static final int NORMAL = 0;
  public static final int NO_CHANGE = 1;
  public static final int NO_UNDO = 2;
  public static final int UNDO_ONLY = 3;

  private final int m_id;
  private final int m_type;
  private Context m_context;

  public Command(int id)
  {
    this(id, NORMAL);
  }

  public Command(int id, int type)
  {
    m_id = id;
    m_type = type;
  }

  public int getId()
  {
    return m_id;
  }

  public int getType()
  {
    return m_type;
  }

  public Context getContext()
  {
    return m_context;
  }

  public void setContext(Context context)
  {
    m_context = context;
  }

  public abstract int doit() throws Exception;

  public int undo() throws Exception
  {
    return OK;
  }
}
