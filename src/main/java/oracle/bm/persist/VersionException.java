/*
 * Reports a component whose recorded version differs from the expected one and keeps the type and
 * both versions for callers.
 */
package oracle.bm.persist;

import java.text.MessageFormat;

import oracle.bm.migration.Version;

public class VersionException
  extends InvalidVersionException
{
  private final String m_type;
  private final Version m_oldVersion;
  private final Version m_newVersion;
   
  public VersionException(String type, Version oldVersion, Version newVersion)
  {
    // The message takes the old version as argument 0, the new version as argument 1 and the type
    // as argument 2.
    super(MessageFormat.format(s_BUNDLE.getString("VersionMismatch.text"),
                               oldVersion.getVersionString(),
                               newVersion.getVersionString(),
                               type));
    m_type = type;
    m_oldVersion = oldVersion;
    m_newVersion = newVersion;
  }

  public String getType()
  {
    return m_type;
  }
  
  public Version getOldVersion()
  {
    return m_oldVersion;
  }
  
  public Version getNewVersion()
  {
    return m_newVersion;
  }
}
