// Stand-in for the host IDE's migrator of its own settings file; only the members this code base calls.
package oracle.ide.config;

import java.io.File;

import oracle.ide.migration.XMLMigrator;

/** Migrates the IDE's settings file; item 0 is the settings themselves. */
public class IdeSettingsMigrator extends XMLMigrator
{
  public IdeSettingsMigrator()
  {
    super(new int[] { 0 });
  }

  public String getDescription(int id)
  {
    return "IDE settings";
  }

  protected String getFileName()
  {
    return "settings.xml";
  }

  protected String getNamespaceURI()
  {
    return IdeSettings.NAMESPACE_URI;
  }

  protected String getRootTag()
  {
    return "ide-settings";
  }

  protected void prepareToMigrate()
  {
  }

  protected Object adjustObject(File sourceFile, File targetFile, Object settings)
  {
    return settings;
  }
}
