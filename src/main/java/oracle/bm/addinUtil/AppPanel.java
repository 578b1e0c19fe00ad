package oracle.bm.addinUtil;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A panel that shows a model in an application context (the editor it belongs to).
 */
public class AppPanel extends JPanel
{
  private Object m_context;

  public AppPanel()
  {
    super(new BorderLayout());
  }

  /** The application context of the panel, or null. */
  public Object getContext()
  {
    return m_context;
  }

  public void setContext(Object context)
  {
    m_context = context;
  }
}
