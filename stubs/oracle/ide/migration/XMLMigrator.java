// Stand-in for the host IDE's migrator of an XML settings file; only the members this code base calls.
package oracle.ide.migration;

import java.io.File;

/** Migrates one settings file (name, namespace, root tag) from an older installation. */
public abstract class XMLMigrator extends Migrator
{
  protected XMLMigrator(int[] ids)
  {
    super(ids);
  }

  protected abstract String getFileName();

  protected abstract String getNamespaceURI();

  protected abstract String getRootTag();

  protected abstract void prepareToMigrate();

  /** Adjusts the object read from the source file before it is written to the target; null leaves it. */
  protected abstract Object adjustObject(File sourceFile, File targetFile, Object settings) throws Exception;

}
