package oracle.bm.util.alert;

/**
 * The texts of one alert as read when it was added: message, cause, action, code, type and
 * buttons. A message missing from the bundles reads as "package:key".
 */
public class CWExceptionData
{
  private final CWAlertData m_data;
  private final String m_message;
  private final String m_cause;
  private final String m_action;
  private final String m_code;
  private final String m_type;
  private final String m_button;

  public CWExceptionData(CWAlertData data)
  {
    m_data = data;
    String message = data.getErrorMessageText();
    if (message == null)
      message = data.getText("message");
    if (message == null)
      message = data.getKey() == null ? "" : data.toString();
    m_message = message;
    m_cause = data.getText("cause");
    m_action = data.getText("action");
    m_code = data.getText("code");
    String type = data.getText("type");
    m_type = type == null ? "E" : type.trim();
    m_button = data.getText("button");
  }

  public CWAlertData getAlertData()
  {
    return m_data;
  }

  public String getMessage()
  {
    return m_message;
  }

  public String getCause()
  {
    return m_cause;
  }

  public String getAction()
  {
    return m_action;
  }

  public String getCode()
  {
    return m_code;
  }

  /** "E" (error, also when the bundle gives none), "W" (warning) or "I" (information). */
  public String getType()
  {
    return m_type;
  }

  /** "Ok", "OkCancel", "YesNo", or null for a plain Ok. */
  public String getButton()
  {
    return m_button;
  }

  public String toString()
  {
    return m_message;
  }
}
