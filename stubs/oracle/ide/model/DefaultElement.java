// Stand-in for the host IDE's plain element; only the members this code base calls.
package oracle.ide.model;

import javax.swing.Icon;
import javax.swing.UIManager;

public class DefaultElement implements Element
{
  private Object m_data;

  public DefaultElement()
  {
  }

  public DefaultElement(Object data)
  {
    m_data = data;
  }

  public String getShortLabel()
  {
    return String.valueOf(m_data);
  }

  public Icon getIcon()
  {
    return UIManager.getIcon("FileView.fileIcon");
  }

  public Object getData()
  {
    return m_data != null ? m_data : this;
  }

  public String toString()
  {
    return getShortLabel();
  }
}
