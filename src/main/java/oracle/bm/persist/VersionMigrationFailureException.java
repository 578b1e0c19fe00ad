/*
 * Reports a failed migration of a file between two component versions. The message takes, in
 * order, the component type, the file's platform path from URLFileSystem, and the old and new
 * version strings.
 */
package oracle.bm.persist;

import java.net.URL;
import java.text.MessageFormat;

import oracle.bm.migration.Version;
import oracle.ide.net.URLFileSystem;

public class VersionMigrationFailureException extends InvalidVersionException
{
  public VersionMigrationFailureException(URL file,
                                          String componentType,
                                          Version oldVersion,
                                          Version newVersion)
  {
    super(MessageFormat.format(s_BUNDLE.getString("VersionMigrationFailure.text"),
                               componentType,
                               URLFileSystem.getPlatformPathName(file),
                               oldVersion.getVersionString(),
                               newVersion.getVersionString()));
  }
}
