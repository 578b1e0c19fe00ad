/*
 * Declares the operations for registering, updating and removing mapping files keyed by a CID and
 * the mapping file's URL, and for finding a mapping by CID or by name within a project context.
 * Lookups return an ISearchResult that exposes the found CID, its path and several related URLs.
 */
package oracle.bm.data.mapping;

import java.net.URL;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.ide.model.Project;

public interface IMappingManager {
  void initiateIndexing(Project project);

  void addMapping(final CID cid, String relPath, URL mappingFileURL);

  void addDiagramMapping(final CID cid, String relpath,
                         URL mappingFileURL,
                         final String mappingFilePath);

  boolean updateMapping(final CID cid, String relPath,
                        URL mappingFileURL);

  void deleteMapping(final CID cid, URL mappingFileURL);

  IMappingFile getMappingFileForModelPathSegment(URL modelPathSegmentURL);

  ISearchResult locateMappingForProjectById(IModelerProjectContext projectContext,
                                            final CID cid);

  ISearchResult locateMappingForProjectByName(IModelerProjectContext projectContext,
                                              final String name);

  /**
   * A read-only view of one located mapping; only accessors are declared, so implementations
   * decide how each value is filled.
   */
  public static interface ISearchResult {
    CID getId();

    String getPath();

    URL getLoadedFrom();

    URL getURL();

    URL getContainerURL();
  }
}
