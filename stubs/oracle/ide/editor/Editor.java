// Stand-in for the host IDE's document editor; only the members this code base calls.
package oracle.ide.editor;

import oracle.ide.Context;
import oracle.ide.view.View;

/**
 * An editor shows the node of its context in the editor area. The editor manager creates it
 * (no-argument constructor), calls setContext, then open(); close() when its tab is closed.
 */
public abstract class Editor extends View
{
  private Context m_context;

  public Context getContext()
  {
    if (m_context != null && m_context.getView() != this)
      m_context.setView(this);
    return m_context;
  }

  public void setContext(Context context)
  {
    m_context = context;
  }

  public abstract void open();

  public void close()
  {
  }

  public String getTitleName()
  {
    return m_context != null && m_context.getNode() != null ? m_context.getNode().getShortLabel() : super.getTitleName();
  }
}
