package oracle.bm.util.alert;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Exception carrying alerts (CWAlertData) that can be shown to the user. Its message is the text
 * of its alerts, one a line.
 */
public class CWException extends Exception
{
  private final Vector m_alertDatas = new Vector();

  public CWException()
  {
  }

  public CWException(CWAlertData data)
  {
    addAlert(data);
  }

  public CWException(String packageName, String key)
  {
    this(new CWAlertData(packageName, key, null));
  }

  public CWException(String packageName, String key, String param)
  {
    this(new CWAlertData(packageName, key, new String[] { param }));
  }

  @SuppressWarnings("unchecked")
  public void addAlert(CWAlertData data)
  {
    m_alertDatas.add(data);
  }

  /** The alerts themselves; changes to the vector change this exception. */
  public Vector getAlertDatas()
  {
    return m_alertDatas;
  }

  /** The texts of the alerts (CWExceptionData), in order. */
  public List getMessages()
  {
    List<CWExceptionData> messages = new ArrayList<CWExceptionData>(m_alertDatas.size());
    for (Object data : m_alertDatas)
      messages.add(new CWExceptionData((CWAlertData)data));
    return messages;
  }

  public Iterator getAlertsIte()
  {
    return getMessages().iterator();
  }

  public String getMessage()
  {
    if (m_alertDatas.isEmpty())
      return super.getMessage();
    StringBuilder sb = new StringBuilder();
    for (Object data : getMessages())
    {
      if (sb.length() > 0)
        sb.append('\n');
      sb.append(((CWExceptionData)data).getMessage());
    }
    return sb.toString();
  }

  public int showAlert(Component parent)
  {
    return showAlert(parent, null);
  }

  /** Shows the alerts; 1 when the user answers Ok or Yes, else 0. */
  public int showAlert(Component parent, String title)
  {
    return CWAlert.show(parent, title, getMessages());
  }
}
