package oracle.bm.util.alert;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.bm.util.ResourcePicker;

/**
 * One alert, named by a package and a key: its texts are "<key>.message", ".cause", ".action",
 * ".code", ".type" (E, W or I) and ".button" (Ok, OkCancel, YesNo) in the bundle
 * "<package>.res.MessageResource" (or the picker set with setRP), then in the master bundle (set
 * with setMasterFile, else named by that bundle's "MasterFile" key). The parameters fill {0},
 * {1} ... A text set with setErrorMessageText is the message itself.
 */
public class CWAlertData implements Cloneable
{
  private static final String s_BUNDLE_SUFFIX = ".res.MessageResource";

  private String m_packageName;
  private String m_key;
  private String[] m_msgParams;
  private String m_masterFile;
  private String m_errorMessageText;
  private ResourcePicker m_rp;

  public CWAlertData()
  {
  }

  public CWAlertData(String packageName, String key, String[] msgParams)
  {
    m_packageName = packageName;
    m_key = key;
    m_msgParams = msgParams;
  }

  public String getPackageName()
  {
    return m_packageName;
  }

  public void setPackageName(String packageName)
  {
    m_packageName = packageName;
  }

  public String getKey()
  {
    return m_key;
  }

  public void setKey(String key)
  {
    m_key = key;
  }

  public String[] getMsgParams()
  {
    return m_msgParams;
  }

  public void setMsgParams(String[] msgParams)
  {
    m_msgParams = msgParams;
  }

  public String getMasterFile()
  {
    return m_masterFile;
  }

  public void setMasterFile(String masterFile)
  {
    m_masterFile = masterFile;
  }

  public String getErrorMessageText()
  {
    return m_errorMessageText;
  }

  public void setErrorMessageText(String text)
  {
    m_errorMessageText = text;
  }

  public ResourcePicker getRP()
  {
    return m_rp;
  }

  public void setRP(ResourcePicker rp)
  {
    m_rp = rp;
  }

  /**
   * The text "<key>.<part>" with the parameters filled in, or null when neither bundle has it.
   */
  public String getText(String part)
  {
    if (m_key == null)
      return null;
    ResourcePicker primary = m_rp;
    if (primary == null && m_packageName != null)
      primary = picker(m_packageName + s_BUNDLE_SUFFIX);
    String pattern = primary == null ? null : primary.getStringResource(m_key, part);
    if (pattern == null)
    {
      String master = m_masterFile;
      if (master == null && primary != null)
        master = lookup(primary, "MasterFile");
      ResourcePicker masterPicker = master == null ? null : picker(master);
      pattern = masterPicker == null ? null : masterPicker.getStringResource(m_key, part);
    }
    if (pattern == null)
      return null;
    return MessageFormat.format(pattern, (Object[])(m_msgParams == null ? new String[0] : m_msgParams));
  }

  private static String lookup(ResourcePicker rp, String key)
  {
    try
    {
      return rp.getString(key);
    }
    catch (MissingResourceException e)
    {
      return null;
    }
  }

  private static ResourcePicker picker(String bundleName)
  {
    try
    {
      return new ResourcePicker(ResourceBundle.getBundle(bundleName, Locale.getDefault(),
                                                         CWAlertData.class.getClassLoader()));
    }
    catch (MissingResourceException e)
    {
      return null;
    }
  }

  protected Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError(e);
    }
  }

  public String toString()
  {
    return m_packageName + ":" + m_key;
  }
}
