// Stand-in for the host IDE's stored palette item; only the members this code base calls.
package oracle.ideimpl.palette.model;

/** What a palette item holds: labels, icon resource path, type, extra info and a code snippet. */
public class Item
{
  private String m_codeSnippet;
  private String m_shortLabel;
  private String m_longLabel;
  private String m_icon;
  private String m_type;
  private String m_info;

  public String getCodeSnippet()
  {
    return m_codeSnippet;
  }

  public void setCodeSnippet(String s)
  {
    m_codeSnippet = s;
  }

  public String getShortLabel()
  {
    return m_shortLabel;
  }

  public void setShortLabel(String s)
  {
    m_shortLabel = s;
  }

  public String getLongLabel()
  {
    return m_longLabel;
  }

  public void setLongLabel(String s)
  {
    m_longLabel = s;
  }

  public String getIcon()
  {
    return m_icon;
  }

  public void setIcon(String resourcePath)
  {
    m_icon = resourcePath;
  }

  public String getType()
  {
    return m_type;
  }

  public void setType(String s)
  {
    m_type = s;
  }

  public String getInfo()
  {
    return m_info;
  }

  public void setInfo(String s)
  {
    m_info = s;
  }
}
