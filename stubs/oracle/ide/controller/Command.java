// Stand-in for the host IDE's command; only the members this code base calls.
package oracle.ide.controller;

import oracle.ide.Context;

/** One unit of work run on a context; the IDE runs it with doit(). */
public abstract class Command
{
  public static final int OK = 0;
  public static final int CANCEL = 1;

  private final int m_id;
  private final int m_type;
  private Context m_context;

  public Command(int id)
  {
    this(id, 0);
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
