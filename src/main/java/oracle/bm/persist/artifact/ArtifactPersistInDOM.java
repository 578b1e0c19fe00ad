package oracle.bm.persist.artifact;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ElementActionManager;
import oracle.bm.data.cache.IPersistenceBackDoor;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.cache.SetPersistedStateAction;
import oracle.bm.data.element.IPersistable;
import oracle.bm.data.mapping.IMappingFile;
import oracle.bm.data.mapping.IMappingManager;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.meta.MetaElement;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.bm.persist.artifact.common.ArtifactReader;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

/**
 * Load results: 0 loaded, 1 not found or not loadable, 2 already present,
 * 3 previously deleted.
 */
public final class ArtifactPersistInDOM
                                                               implements IArtifactPersistIn
{

  protected static final String s_INNER_CLASS_SEPARATOR = "$";

  private IMappingManager m_mappingManager;
  private int             m_depth;
  private List  m_outstandingLoaded;
  protected PersistDynamicStateManager m_pDynStateManager;
  private MetaElement     m_defaultContainer;
  private ArtifactReader m_fastReader;

  /**
   * These are the defaults; the constructor sets the state manager afterwards, and loading relies
   * on it being set.
   */
  void initFields()
  {
    m_mappingManager = null;
    m_depth = 0;
    m_outstandingLoaded = new ArrayList();
    m_pDynStateManager = null;
    m_defaultContainer = MMUMLContainer.ME$;
    m_fastReader = new ArtifactReader();
  }

  public ArtifactPersistInDOM(PersistDynamicStateManager manager)
  {
    initFields();
    m_pDynStateManager = manager;
  }

  /**
   * With no resolver, lookups by id fall back to the id's own UML path.
   */
  public void setResolver(IMappingManager mm)
  {
    m_mappingManager = mm;
  }

  public Node locateNodeById(MetaElement[] queryTypes, CID id, URL root)
  {
    String umlPath = id.getUMLPath();
    if ( m_mappingManager != null ) {
      // First, try the mapping manager
      IMappingFile mapping = m_mappingManager.getMappingFileForModelPathSegment(root);
      if ( mapping != null ) {
        IMappingManager.ISearchResult result = mapping.locateMappingById(id);
        if ( result != null )
          umlPath = result.getPath();
      }
    }
    // Without a mapped path or a UML path there is nothing to look up by name.
    if ( (umlPath == null) || "".equals(umlPath) )
      return null;

    // Ids are always resolved as dotted names, with "$" cutting off inner names.
    return locateNodeByName(queryTypes, umlPath, ".$", root);
  }

  public Node locateNodeByName(MetaElement[] queryTypes,
                               String name, String separator, URL root)
  {
    // Short circuit if no packages and we ask only for packages
    if ( queryTypes != null ) {
      // A null queryTypes means no filter; otherwise some type other than the default container
      // type must be among them, or nothing can match.
      boolean found = false;
      for ( int i = 0; i < queryTypes.length; i++ )
        if ( queryTypes[i] != m_defaultContainer ) {
          found = true;
          break;
        }
      if ( !found )
        return null;
    }
    String baseFileSpec = convertNameToRelativeURL(name, separator);
    // If we couldn't even convert it, we'll never get it
    if ( baseFileSpec == null )
      return null;

    // If the spec has a slash in it, we need to resolve the dir
    URL directory = root;
    // The name is split into a directory and a base name, e.g. "a/b/C" looks for a file "C.*" in
    // root/a/b.
    int slashIndex = baseFileSpec.lastIndexOf("/");
    if ( slashIndex != -1 ) {
      directory = URLFactory.newDirURL(root, baseFileSpec.substring(0, slashIndex));
      baseFileSpec = baseFileSpec.substring(slashIndex + 1);
    }
    URL[] allChildren = URLFileSystem.list(directory);
    // If we're missing a package entry, this still shouldn't be an error, so
    // just return null - it's not there
    if ( allChildren == null ||
         allChildren.length == 0 )
      return null;
    // Now go through them all. NOTE: yes, this is kind of inefficient, but we
    // are actually going to parse the node, so the file cost doesn't matter
    for ( int i = 0; i < allChildren.length; i++ ) {
      URL element = allChildren[i];
      String lastNameChunk = URLFileSystem.getFileName(element);
      int dotIndex = lastNameChunk.lastIndexOf(".");
      if ( dotIndex == -1 )
        continue;
      // Names are compared without case, and the extension after the last dot must be a registered
      // persisted type.
      if ( !(lastNameChunk.substring(0, dotIndex).
              toLowerCase().equals(baseFileSpec.toLowerCase())) )
        continue;
      String type = lastNameChunk.substring(dotIndex + 1);
      if ( PersistedTypesRegistry.getInstance().getType(type) == null )
        continue;
      // Ok, we've now found the right one
      try {
        // The first matching file decides the result; if it fails to load, null is returned
        // without trying other files.
        return locateNodeByURL(element);
      }
      catch ( Exception e ) {
        return null;
      }
    }
    // No matching file
    return null;
  }

  public Node locateNodeByURL(URL elementURL)
  {
    Node node;
    // First, make sure it's a node at all
    try {
      node = NodeFactory.findOrCreate(elementURL);
      // A node of any other type is treated as not found.
      if ( (node instanceof ArtifactNode) ) {
        return node;
      }
    }
    catch ( Exception e ) {
      // Failure to create the node is treated as not found
      return null;
    }
    return null;
  }

  public DataElement[] loadFromNode(Node elementNode)
  {
    if ( !(elementNode instanceof ArtifactNode) )
      return null;

    // Unreadable artifacts give null, the same as a non-artifact node.
    try {
      DataElement[] results = ((ArtifactNode)elementNode).getArtifacts();
      return results;
    }
    catch ( IOException e ) {
      // Unreadable artifacts are reported as null
    }
    return null;
  }

  /** Load information about the element with a particular id
   * @param queryTypes What types of elements to search for
   * @param id the id of the element to search for
   * @param root the root URL for the project/library/etc being searched
   * @return info about the matching element, or null if none was found
   */
  public DataElement[] loadElementInfoById(MetaElement[] queryTypes, CID id,
                                           URL root)
  {
    // First, locate the node to load. This removes a lot of duplication
    // for finding and loading nodes
    Node node = locateNodeById(queryTypes, id, root);
    if ( node != null )
      return loadFromNode(node);
    return null;
  }

  public DataElement[] loadElementInfoByName(MetaElement[] queryTypes,
                                             String name, String separator,
                                             URL root)
  {
    // First, locate the node to load. This removes a lot of duplication
    // for finding and loading nodes
    Node node = locateNodeByName(queryTypes, name, separator, root);
    if ( node != null )
      return loadFromNode(node);
    return null;
  }

  /**
   * Load a particular element in full, given my mapping manager
   * if necessary. There will be only one match because the IDs are unique
   * @param project the project context to load the element into
   * @param id the id of the element to load - not a relative ID, but a full one
   * @return a non-ambiguous response, describing if the element was loaded, not
   *         found, or had errors
   */
  public int loadElement(IModelerProjectContext project, CID id)
  {
    // we have to make sure ALL the binding loaded are done at once
    LinkedList bindingsLoaded = new LinkedList();
    if ( m_mappingManager != null ) {
      IMappingManager.ISearchResult searchResult =
        m_mappingManager.locateMappingForProjectById(project, id);
      if ( searchResult != null ) {
        int result = loadElement(project, searchResult.getPath(),
                                 ".$", bindingsLoaded);
        // Listeners are told only for results 0 and 2; a 2 from the early "already loaded" check
        // has an empty list, so nothing fires.
        if ( (result == 0) || (result == 2) )
          fireLoaded(project, bindingsLoaded);
        return result;
      }
    }
    // No mapper or no mapping - this shouldn't be treated as failure since
    // the name may be explicitly set
    if ( (id.getUMLPath() == null) ||
        "".equals(id.getUMLPath()) )
      return 1;

    // There is an alt UML path - use that
    int result = loadElement(project, id.getUMLPath(), ".$",
                             bindingsLoaded);
    if ( (result == 0) || (result == 2) )
      fireLoaded(project, bindingsLoaded);
    return result;
  }

  /**
   * Load a particular element in full, given the UML name and separator if
   * necessary. There will be only one match
   * @param project the project context to load the element into
   * @param umlName the name of the element to load - not a relative ID, but a
   *               full one
   * @return a non-ambiguous response, for only one element must be found
   */
  public int loadElement(IModelerProjectContext project,
                         String umlName, String separator)
  {
    // we have to make sure ALL the binding loaded are done at once
    LinkedList bindingsLoaded = new LinkedList();
    int result = loadElement(project, umlName, separator, bindingsLoaded);
    if (( result == 0) ||
        (result == 2 ))
      fireLoaded(project, bindingsLoaded);
    return result;
  }

  // core helper methods
  private int loadElement(IModelerProjectContext project,
                          CID id, List bindingsLoaded)
    {
      // Similarly for loading all the bindings
      if ( m_mappingManager != null ) {
        IMappingManager.ISearchResult searchResult =
          m_mappingManager.locateMappingForProjectById(project, id);
        if ( searchResult != null )
          return loadElement(project, searchResult.getPath(),
                             ".$", bindingsLoaded);
      }
      // No mapper or no mapping - this shouldn't be treated as failure since
      // the name may be explicitly set
      if ( (id.getUMLPath() == null) ||
          "".equals(id.getUMLPath()) )
        return 1;

      // There is an alt UML path - use that
      return loadElement(project, id.getUMLPath(), ".$",
                         bindingsLoaded);
    }

  private int loadElement(IModelerProjectContext project,
                          String umlName, String separator, List bindingsLoaded)
  {

    // Now find the first that matches. Since this was probably used when
    // resolving, that will work ok
    URL[] foundRoot = new URL[1];
    // foundRoot is an out parameter; it stays null when no file is found, and the null file then
    // yields result 1.
    URL toLoad = findElementFile(project, umlName, separator, foundRoot);

    // A missing file is handled by the loader below
    return loadElement(project, toLoad, foundRoot[0], bindingsLoaded);
  }

  private int loadElement(IModelerProjectContext project,
                          URL fileOrRoot, List bindingsLoaded)
  {
    // There is no break, so when several entries are base URLs for the file, the last one wins.
    URL[] fullRoots = project.getModelersPath().getEntries();
    URL realRoot = null;
    for ( int i = 0; i < fullRoots.length; i++ ) {
      if ( URLFileSystem.isBaseURLFor(fullRoots[i], fileOrRoot) )
        realRoot = fullRoots[i];
    }
    // They should have used the full result anyway
    if ( realRoot == null )
      return 1;

    return loadElement(project, fileOrRoot, realRoot, bindingsLoaded);
  }

  private int loadElement(IModelerProjectContext project,
                          URL fileToLoad, URL root, List bindingsLoaded)
  {
    try {
    // m_depth counts nested loads and is raised inside the try, so every early return still
    // reaches the finally block that lowers it again.
    m_depth++;

    if ( fileToLoad == null )
      return 1;
    // A file already recorded as loaded returns 2 before it is read again; m_pDynStateManager must
    // be non-null here.
    if (m_pDynStateManager.getPersistDynState(project).
         isLoaded(fileToLoad) )
      return 2;

    DataElement[] topLevelElements;
    try {
      topLevelElements = getArtifactsFromNode(fileToLoad);
    }
    catch ( Exception e ) {
      return 1;
    }
    // A file that cannot be read or holds no elements counts as not found.
    if ( (topLevelElements == null) || (topLevelElements.length == 0) ) {
      return 1;
    }

    IProjectCache cache = project.getCache();

    String relativePackage =
      URLFileSystem.toRelativeSpec(URLFileSystem.getParent(fileToLoad),
                                   root, true);
    // A null relative spec means the file is not under root, and then no namespace is set at all.
    if ( relativePackage != null ) {
      // Only the first top-level element gets the namespace reference.
      DataElement toDriveNS = topLevelElements[0];

      try {
        cache.getTransactionManager().openTransaction();
        DataElement namespace;
        // Generate it, just so no null is ever set
        if ( "".equals(relativePackage) ) {
         namespace =
           PackageUtil.getContainer(cache, MMUMLContainer.ME$);

        }
        else {
          // Path as package of containers
          java.util.StringTokenizer st =
            new java.util.StringTokenizer(relativePackage, "/");
          // Directory segments become a dotted package path, e.g. "a/b/c" gives "a.b.c".
          StringBuffer umlPath = new StringBuffer();
          while ( st.hasMoreTokens() ) {
            umlPath.append(st.nextToken());
            // Add if not last
            if ( st.hasMoreTokens() )
              umlPath.append('.');
          }
          namespace =
            PackageUtil.ensurePackagePath(cache, umlPath.toString(),
                                          ".$",
                                          MMUMLContainer.ME$);
        }
        toDriveNS.setProperty(MMModelElement.NAMESPACE_REFERENCE,
                              namespace.getId());
        // The transaction is closed only on success; on validation or resolution errors it is
        // aborted, and loading continues either way.
        cache.getTransactionManager().closeTransaction();
      }
      catch ( ValidationException e ) {
        // Try to abort the open transaction
        try {
          cache.abortTransaction();
        }
        catch ( NoActiveTransactionException f ) {
          // Nothing to abort
        }
      }
      catch ( NoActiveTransactionException e ) {
      }
      catch ( UnresolvedElementException e ) {
        // Try to abort the open transaction
        try {
          cache.abortTransaction();
        }
        catch ( NoActiveTransactionException f ) {
          // Nothing to abort
        }
      }
    }

    // See if any of these are in the cache already, or were deleted from it.
    // If one of them is, then ALL must be more up-to-date, since updating
    // pushes to the file
    int existingCount = 0;
    boolean deleted = false;
    for ( int i = 0; i < topLevelElements.length; i++ ) {
      CID id = topLevelElements[i].getId();
      // The cache must implement IPersistenceBackDoor, or this cast throws.
      if ( ((IPersistenceBackDoor)cache).isDataElementDeleted(id) ) {
        deleted = true;
        continue;
      }
      if ( cache.getDataElementByIdNoLoad(id) != null ) {
        existingCount++;
        // Even if we don't add, any new types need to notify that a primary
        // was loaded
        DataElement newElement = cache.getDataElementByIdNoLoad(id);
        // Primaries that are already cached are still collected, so callers can report them as
        // loaded for result 2.
        if ( newElement.getMetaType().isPrimary() )
          bindingsLoaded.add(new Object[] { newElement, fileToLoad });
      }
    }
    // The "already present" check wins over "deleted": if one element is cached and another was
    // deleted, the result is 2, not 3.
    if ( existingCount > 0 ) {
      // Exit - currently loaded
      return 2;
    }
    if ( deleted ) {
    // Exit - recently deleted
      return 3;
    }

    // Otherwise, add the data elements to the cache
    for ( int i = 0; i < topLevelElements.length; i++ ) {
      // Now create it
      CID id = topLevelElements[i].getId();
      DataElement added = cache.createDataElementOnLoad(topLevelElements[i],
                                                        root);
      // Record where it was loaded from
      if ( added instanceof IPersistable )
        ((IPersistable)added).setLoadedFrom(root);
      // Primary elements are reported as loaded
      if ( added.getMetaType().isPrimary() )
        bindingsLoaded.add(new Object[] { added, fileToLoad });
    }

    // Only a fresh load (result 0) adds to the outstanding list, so elements already in the cache
    // are not marked persisted again.
    m_outstandingLoaded.addAll(bindingsLoaded);
    return 0;
    }
   finally {
     // Only when the outermost load finishes (depth back to 0) are the collected primaries and all
     // their children marked as persisted, and only once, because the list is cleared before the
     // walk.
     m_depth--;
     if ( (m_depth == 0) && (m_outstandingLoaded.size() > 0) ) {
       // Once the outermost load is done, mark everything loaded so far
       // as persisted
       Object[] allOutstanding = m_outstandingLoaded.toArray();
       m_outstandingLoaded.clear();
       for ( int i = 0; i < allOutstanding.length; i++ ) {
         // Each entry is an Object[] of {DataElement, URL}; only the element at index 0 is used
         // here.
         DataElement parent =
           (DataElement)(((Object[])allOutstanding[i])[0]);
         ElementActionManager.doActionOnAllChildren
           (SetPersistedStateAction.action, parent);
       }
     }
   }
  }

  /**
   * Notify the cache that the elements have been loaded
   */
  private void fireLoaded(IModelerProjectContext project, List loadedElements)
  {
    IProjectCache cache = project.getCache();

    for ( int i = 0; i < loadedElements.size(); i++ ) {
      Object[] element = (Object[])loadedElements.get(i);
      cache.elementLoaded((DataElement)element[0], (URL)(element[1]));
    }

    return;
  }

  /** Load the elements of a particular file into the cache
   * @param project the project context to load the element into
   * @param fileToLoad The file to load the elements from. It should be
   *                   located under one of the modeler path entries.
   * @return a non-ambiguous response, describing if the element was loaded, not
   *         found, or had errors
   */
  public int loadElement(IModelerProjectContext project, URL fileToLoad)
  {
    LinkedList bindingsLoaded = new LinkedList();
    int result = loadElement(project, fileToLoad, bindingsLoaded);
    if (( result == 0) ||
        (result == 2 ))
      fireLoaded(project, bindingsLoaded);
    return result;
  }

  /** Load information from a specific artifact file. The caller should know
   * which perhips because of previous locateNodeBy* calls
   * @param artifactURL The file to load the URL from. It should be a valid
   *                    perpared artifact URL.
   * @return The data elemnts in the file. There should be only one top-
   *         level, however, other dependent data elements may also be present
   */
  public DataElement[] loadElementInfoFromFile(URL artifactURL)
  {
    // The element info is also in the file, but parsing it is relatively heavy,
    // so this won't be terribly fast
    try {
      DataElement[] results = getArtifactsFromNode(artifactURL);
      return results;
    }
    catch ( Exception e ) {
      return null;
    }
  }

  /** Load information from a specific artifact file. The caller should know
   * which perhips because of previous locateNodeBy* calls
   * @param artifactURL The file to load the URL from. It should be a valid
   *                    perpared artifact URL.
   * @param lite whether to read the file with the fast reader
   * @return The data elements in the file. There should be only one top-
   *         level, however, other dependent data elements may also be present
   */
  public DataElement[] loadElementInfoFromFile(URL artifactURL, boolean lite)
  {
    // The full reader is used unless lite is requested.
    if ( !lite )
      return loadElementInfoFromFile(artifactURL);
    try {
      return m_fastReader.loadInfoMapsAbsolute(artifactURL, true);
    } catch (Exception e) {
      return null;
    }
  }

  /* Find the first registered file along the modeler entry path.
     This may be ambiguous, since the type is not known.
     This just finds the file for later loading, not the actual info
  */
  public URL findElementFile(IModelerProjectContext project,
                             String umlName, String separator)
  {
    return findElementFile(project, umlName, separator, null);
  }

  /* Find the first registered file along the modeler entry path.
     This may be ambiguous, since the type is not known.
     This just finds the file for later loading, not the actual info
     returns the root also
  */
  public URL findElementFile(IModelerProjectContext project,
                             String umlName, String separator, URL[] containingRoot)
  {
    String relativeFilePath = convertNameToRelativeURL(umlName, separator);
    if ( relativeFilePath == null )
      return null;

    // Relative spec with no extension so we don't know it - strip off name .
    // if present
    int lastSlash = relativeFilePath.lastIndexOf("/");
    String fileName;
    String relativeDirPart;
    if ( lastSlash != -1 ) {
      fileName = relativeFilePath.substring(lastSlash + 1);
      // The directory part keeps its trailing slash, e.g. "a/b/C" gives file "C" and directory
      // "a/b/".
      relativeDirPart = relativeFilePath.substring(0, lastSlash + 1);
    }
    else {
      fileName = relativeFilePath;
      relativeDirPart = "";
    }

    // make fileName not case sensitive
    String cisFileName = fileName.toLowerCase();

    // Now go through all modeler roots finding one that has some file with
    // that name
    URL[] allPossibleRoots = project.getModelersPathEntries();
    // Roots are searched in modeler path order; the first root with a match wins.
    for ( int i = 0;  i < allPossibleRoots.length; i++ ) {
      // first see if that spec is there; names are compared manually so
      // the match is case insensitive
      URL toLoad = null;
      URL[] possibleMatches =
        URLFileSystem.list(URLFactory.newDirURL(allPossibleRoots[i],
                                                        relativeDirPart));
      // If it isn't there, go to the next. No match for that is not an error
      if ( possibleMatches == null )
        continue;
      // Otherwise, see if we've got one that matches
      for ( int j = 0; j < possibleMatches.length; j++ ) {
        URL currentURL = possibleMatches[j];
        // Files with no suffix are skipped; the suffix is stripped of its first character before
        // the registry lookup.
        String ext = URLFileSystem.getSuffix(currentURL).toLowerCase();
        if ( ext.length() == 0 )
          continue;

        if ( cisFileName.equals(
               URLFileSystem.getName(currentURL).toLowerCase()) ) {
          if ( PersistedTypesRegistry.getInstance().getType(ext.substring(1)) != null ) {
            toLoad = currentURL;
          }
        }
        if ( toLoad != null ) {
          // A matching directory is skipped and the scan of this root goes on.
          if ( URLFileSystem.isDirectory(toLoad) )
            continue;
          // The root is reported only when the caller passed an array with room for it.
          if ( containingRoot != null && containingRoot.length > 0 )
            containingRoot[0] = allPossibleRoots[i];
          return toLoad;
        }
      }
    }
    return null;
  }

  /**
   * Take the artifact name and cut off the part starting at the first
   * occurrence of the given string
   */
  protected static String valueBeforeString(String inName, String preserver)
  {
    // Only the first occurrence counts, e.g. "a.B$C" cut at "$" gives "a.B".
    int preserverIndex = inName.indexOf(preserver);
    if ( preserverIndex != -1 )
      return inName.substring(0, preserverIndex);
    return inName;
  }

  /**
   * Convert the dotted name to a slash separated path
   */
  protected static String convertUMLNameToPath(String name, String sep, boolean uml)
  {
    // With uml set, the last segment is dropped, e.g. "a.b.C" gives "a/b/"; without it, the suffix
    // is added, e.g. "a.b.C" with "xml" gives "a/b/C.xml".
    java.util.StringTokenizer st = new java.util.StringTokenizer(name, ".");
    StringBuffer result = new StringBuffer();
    while ( st.hasMoreTokens() ) {
      String element = st.nextToken();
      // UML should not include last chunk
      if ( !uml || st.hasMoreTokens() )
        result.append(element);
      // Add if not last
      if ( st.hasMoreTokens() )
        result.append('/');
    }
    // Non-UML names get the given suffix appended
      if ( !uml ) {
        result.append(".");
        result.append(sep);
      }
    return result.toString();
  }

  /**
   * With ".$", everything from the first "$" is cut and dots become slashes, e.g.
   * "pkg.Outer$Inner" gives "pkg/Outer".
   */
  protected String convertNameToRelativeURL(String name, String separator)
  {
    // The jvm separator $ cuts off an inner name
    if (separator.equals(".$"))
      return valueBeforeString(name, "$").replace('.', '/');

    // With "/$", the name is already slash-separated; only the inner part after "$" is cut.
    if (separator.equals("/$"))
      return valueBeforeString(name, "$");

    // With "::.", the delimiters come back as tokens: "::" becomes "/" and "." is kept as is, e.g.
    // "A::B" gives "A/B".
    if ( separator.equals("::.") ) {
      StringBuffer result = new StringBuffer();
      try {
        java.util.StringTokenizer st =
          new java.util.StringTokenizer(name,
                                        separator, true);
        while ( st.hasMoreTokens() ) {
          String next = st.nextToken();
          if ( ":".equals(next) ) {
            // Skip one
            next = st.nextToken();
            // A single ":" not followed by another ":" makes the name unconvertible.
            if ( !":".equals(next) )
              return null;
            // Add the / for the "::" unit separator
            // technically this is broken since the unit names can have
            // "::" too
            result.append("/");
            next = st.nextToken();
            // Add next
            result.append(next);
          }
          else
            result.append(next);
        }
      }
      catch (NoSuchElementException e) {
        // A name ending in ":" or "::" runs out of tokens and is treated as unconvertible.
        return null;
      }
      return valueBeforeString(result.toString(),
                               "$");
    }
    // Any other separator is not supported and gives null.
    return null;
  }

  /**
   * Return the artifact(s) w/ a particular URL. It throws an exception
   * if there was problem opening the node, or returns null if the node is
   * not an artifact node.
   */
  private DataElement[] getArtifactsFromNode(URL artifactURL)
    throws IOException
  {
    // IOExceptions pass through unchanged, and any other failure is wrapped in an IOException; a
    // non-artifact node gives null.
    try {
      Node node = NodeFactory.findOrCreate(artifactURL);
      if ( node instanceof ArtifactNode )
        return ((ArtifactNode)node).getArtifacts();
    }
    catch ( IOException e ) {
      throw e;
    }
    catch ( Exception e ) {
      throw new IOException("Unable to create ArtifactNode");
    }
    return null;
  }
}
