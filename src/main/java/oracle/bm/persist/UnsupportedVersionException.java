/*
 * Reports a version a component does not support; the message takes the version string as argument
 * 0 and the component type as argument 1.
 */
package oracle.bm.persist;

import java.text.MessageFormat;

import oracle.bm.migration.Version;

public class UnsupportedVersionException
  extends InvalidVersionException
{
  public UnsupportedVersionException(String componentType, Version version)
  {
    super(MessageFormat.format(s_BUNDLE.getString("VersionError.text"),
                               version.getVersionString(),
                               componentType));
  }
}
