package oracle.bm.persist.artifact;

import java.net.URL;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.mapping.IMappingManager;

/**
 * Reads model elements from artifact files. The load results are 0 loaded, 1 not found or not
 * loadable, 2 already present, 3 previously deleted.
 */
public interface IArtifactPersistIn
{
  void setResolver(IMappingManager mm);

  int loadElement(IModelerProjectContext project, CID id);

  int loadElement(IModelerProjectContext project, String umlName, String separator);

  int loadElement(IModelerProjectContext project, URL fileToLoad);

  DataElement[] loadElementInfoFromFile(URL artifactURL);

  DataElement[] loadElementInfoFromFile(URL artifactURL, boolean lite);

  URL findElementFile(IModelerProjectContext project, String umlName, String separator);
}
