/*
 * Reports a missing component version, formatting VersionMissing.text with the component type.
 */
package oracle.bm.persist;

import java.text.MessageFormat;

public class MissingVersionException
  extends InvalidVersionException
{
  public MissingVersionException(String componentType)
  {
    super(MessageFormat.format(s_BUNDLE.getString("VersionMissing.text"), componentType));
  }
}
