/*
 * Pairs a MessageFormat pattern with its arguments; GenericDisplayLogWindow formats the two
 * together into one log line.
 */
package oracle.bm.commonIde.util;

public class GenericMessage
{
  // message to display
  protected String m_message = null;
  // Arguments for the MessageFormat.format method 
  protected Object []m_vars = null; 

  
  public GenericMessage(String msg_val, Object[] vars)
  {
    m_message = msg_val;
    m_vars = vars;
  }
  
  public String getMessage()
  {
    return m_message;
  }

  public Object[] getVars()
  {
    return m_vars;
  }
}
