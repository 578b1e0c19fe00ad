package oracle.bm.persist.artifact.common;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;

import oracle.bm.data.DataElement;
import oracle.bm.migration.Migrator;
import oracle.bm.migration.MigratorRegistry;
import oracle.bm.migration.URLMigratorContext;
import oracle.bm.persist.VersionException;
import oracle.bm.persist.VersionMigrationFailureException;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.util.sax.ErrorHandler;
import oracle.ide.net.URLFileSystem;
import oracle.xml.parser.v2.SAXParser;

/**
 * Reads artifact files back into data elements, migrating files whose version is out of date and
 * then parsing the migrated copy.
 */
public class ArtifactReader
{
  public ArtifactReader()
  {
  }

  /**
   * Loads the data elements stored in the artifact file.
   * 
   * @param artifactUrl
   * @return data elements in an array
   * @throws Exception
   */
  public DataElement[] loadInfoMapsAbsolute(URL artifactUrl) throws Exception
  {
    return this.loadInfoMapsAbsolute(artifactUrl, false);
  }
  
  /**
   * fastscan selects the fast-scan handler instead of the default one. Every created element must
   * be an ArtifactDataElement, or toArray throws ArrayStoreException. The first entry is treated
   * as the root.
   */
  public DataElement[] loadInfoMapsAbsolute(URL artifactUrl, boolean fastscan) throws Exception
  {
    ArtifactContentHandler handler = parseXML(artifactUrl, fastscan);
    ArtifactDataElement[] elementList = (ArtifactDataElement[]) handler.getElementsCreated().
            toArray(new ArtifactDataElement[handler.getElementsCreated().size()]);
    //Update the root element with the version file name
    fixupRootName(artifactUrl, elementList);
    
    return elementList;

  }

  /**
   * Parses the artifact, migrating it first if its version is out of date.
   * 
   * @param artifact
   * @return content handler holding the parsed elements
   * @throws Exception
   */
  protected ArtifactContentHandler parseXML(URL artifact, boolean fastscan) throws Exception
  {
    InputStream is = new BufferedInputStream(URLFileSystem.openInputStream(artifact));
    try
    {
      try
      {
        SAXParser parser = new SAXParser();

        ArtifactContentHandler handler = fastscan ? new FastScanArtifactContentHandler() : new DefaultArtifactContentHandler();
        parser.setContentHandler(handler);

        parser.setErrorHandler(new ErrorHandler());
        parser.parse(is);
        is.close();

        return handler;
      }
      catch (VersionException invalidVersion)
      {
        // The old-version stream is closed before the migrator runs. After a successful migration,
        // the file at context.getURL() is parsed by a recursive call.
        is.close();

        //now do the migrator work here
        URLMigratorContext context = new URLMigratorContext(artifact);
        try
        {
          // If no migrator is registered for the type, or migrate returns false, the result is a
          // VersionMigrationFailureException carrying the old and new versions.
          Migrator migrator = MigratorRegistry.getInstance().getMigrator(invalidVersion.getType());
          if ((migrator != null)
                  && (migrator.migrate(context, invalidVersion.getOldVersion(), invalidVersion.getNewVersion())))
          {
            ArtifactContentHandler handler = parseXML(context.getURL(), fastscan);

            return handler;
          }
          else
          {
            throw new VersionMigrationFailureException(artifact, invalidVersion.getType(), invalidVersion.getOldVersion(),
                    invalidVersion.getNewVersion());
          }
        }
        finally
        {
          // The context is disposed only after the reparse has returned its handler.
          context.dispose();
        }
      }
    }
    finally
    {
      // This close runs on every path, including after the explicit closes above and when parsing
      // fails with any other exception.
      is.close();
    }
  }

  /**
   * @param url - URL to resource
   * @param dacEoEntityMap - array of entities loaded from the document, the root first
   */
  protected static void fixupRootName(URL url, DataElement[] dacEoEntityMap)
  {
    // An empty file yields no root to rename.
    if (dacEoEntityMap.length == 0)
    {
      return;
    }

    String modelName = URLFileSystem.getName(url);

    DataElement root = dacEoEntityMap[0];
    String existingRootName = (String) root.getProperty(MMModelElement.NAME);

    // Names are compared ignoring case, so a root named "Model" in a file named "model" keeps its
    // stored name. A null or differing name is replaced by the file name.
    if (existingRootName != null && modelName.toLowerCase().equals(existingRootName.toLowerCase()))
    {
      return; // nothing to change
    }
    root.setProperty(MMModelElement.NAME, modelName);
  }

}
