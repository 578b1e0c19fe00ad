package oracle.bm.data;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.meta.MetaElement;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.javatools.util.BundleLoader;

/**
 * Thrown when a reference names an element that can't be found in the cache or in any file on
 * the model path. The Info says what was looked for, so that the user can be asked where it went.
 * Without an Info (or without a project) the failure is internal and can't be repaired by the
 * user.
 */
public class UnresolvedElementException extends CWException
{
  /**
   * What could not be found.
   */
  public static class Info
  {
    private final IModelerProjectContext m_context;
    private final String m_elementName;
    private final String m_umlPath;
    private final MetaElement m_elementType;
    private final int m_instanceIndex;
    private final String m_path;

    public Info(IModelerProjectContext projectContext, String elementName, String umlPath,
                MetaElement elementType, int instanceIndex, String path)
    {
      m_context = projectContext;
      m_elementName = elementName;
      m_umlPath = umlPath;
      m_elementType = elementType;
      m_instanceIndex = instanceIndex;
      m_path = path;
    }

    public IModelerProjectContext getContext()
    {
      return m_context;
    }

    public String getElementName()
    {
      return m_elementName;
    }

    public String getUMLPath()
    {
      return m_umlPath;
    }

    public MetaElement getElementType()
    {
      return m_elementType;
    }

    public int getInstanceIndex()
    {
      return m_instanceIndex;
    }

    /**
     * The file or folder the element was expected in, or null.
     */
    public String getPath()
    {
      return m_path;
    }
  }

  private final Info m_info;

  public UnresolvedElementException(Info info)
  {
    m_info = info;
    if (getClass() == UnresolvedElementException.class)
      constructCWAlert();
  }

  /**
   * An internal failure, with no element to look for.
   */
  public UnresolvedElementException()
  {
    this((Info)null);
  }

  public Info getInfo()
  {
    return m_info;
  }

  public boolean isInternal()
  {
    return m_info == null || m_info.getContext() == null;
  }

  protected void constructCWAlert()
  {
    CWAlertData alertData = new CWAlertData();
    alertData.setPackageName("oracle.bm.data");
    alertData.setKey("UnresolvedElement");
    alertData.setMsgParams(getMessageParams());
    addAlert(alertData);
  }

  private String[] getMessageParams()
  {
    if (m_info == null)
      return new String[] { "", "" };
    MetaElement type = m_info.getElementType();
    return new String[] { type == null ? "" : type.getNlsName(),
                          m_info.getElementName() == null ? "" : m_info.getElementName() };
  }

  public String getNlsMessage()
  {
    return MessageFormat.format(resources().getString("UnresolvedElement.message"),
                                (Object[])getMessageParams());
  }

  public String getNlsTitle()
  {
    return resources().getString("UnresolvedElement.message");
  }

  public String getMessage()
  {
    return getNlsMessage();
  }

  private static ResourceBundle resources()
  {
    return BundleLoader.getBundle("oracle.bm.data.res.MessageResource");
  }
}
