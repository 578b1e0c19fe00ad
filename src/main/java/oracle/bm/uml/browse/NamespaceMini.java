/*
 * Lists the children of a UML namespace for browsing, merging elements already in the model cache
 * with files and directories found under modeler paths on disk. A namespace is described by an
 * element, an id, a dotted full name or directory URLs; fetchDataElement resolves whichever is
 * known into a cached element, and may create the package path as a last resort.
 * fetchReferencingElements first keeps primary-typed children from the model, then scans each
 * directory and adds new namespace or lazy entries for anything not already listed under the same
 * name. Subdirectories with matching names are merged into one child namespace through addURL, so
 * that child later scans every directory it collected.
 */
package oracle.bm.uml.browse;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IPersistenceBackDoor;
import oracle.bm.data.cache.IPersistenceProvider;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.persist.artifact.IArtifactPersistIn;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.vcs.util.VCSConfigUtils;

/**
 * Walk starting in a namespace.
 */
public class NamespaceMini extends ModelElementMini {
  
  /**
   * Directories whose contents become children of this namespace; never null after construction,
   * and addURL appends more when a parent scan finds several directories with the same name.
   */
  private URLPath m_modelerPaths;
  private String m_displayName, m_fullName;
  /**
   * The id and element are filled in lazily by fetchId and fetchDataElement when not supplied, and
   * kept once found.
   */
  private CID m_id;
  private MetaElement m_type;
  private DataElement m_de;

  /**
   * Note that all arguments (except the context) may be null should we want to leave unloaded for now.
   */
  public NamespaceMini(IModelerProjectContext projectContext, URLPath paths, String displayName, String fullName, CID id, MetaElement type, DataElement de) throws UnresolvedElementException {
    super( projectContext );

    m_modelerPaths = paths == null ? new URLPath() : paths;
    
    // A supplied element wins over the id, names and type passed as arguments, which are all
    // recomputed from it.
    if (de != null) {
      id = de.getId();
      displayName = (String) de.getProperty( MMUMLPackage.NAME );
      fullName = PackageUtil.getFullPath( getCache(), de, PackageUtil.s_JAVA_SEPARATORS_RENDER );
      type = de.getMetaType();
    }
    
    // The display name is recomputed from the last dotted segment, so "com.acme.util" gives
    // "util"; a full name without dots is used whole.
    if (fullName != null && fullName.length() > 0) {
      int index = fullName.lastIndexOf('.');
      if (index == -1) displayName = fullName;
      else displayName = fullName.substring( index +1 );
    }
    
    // Names are never null afterwards, so callers and the string building in
    // fetchReferencingElements need no null checks.
    m_displayName = displayName == null ? "" : displayName;
    m_fullName = fullName == null ? "" : fullName;
    m_id = id;
    m_type = type;

    m_de = de;
  }
  
  
  /**
   * This fully qualified package name.
   */
  protected String getFullName() {
    return m_fullName;
  }
  
  public String getDisplayName() {
    return m_displayName;
  }

  public MetaElement getType() {
    return m_type;
  }
  
  /**
   * Provides a singular definition for the id of this element.
   * If the id cannot be found on the element, lookups are made to find it.
   */
  public CID fetchId() {
    // Resolving the id may go through fetchDataElement, which can create a package in the cache as
    // a side effect.
    if (m_id == null) {
      DataElement de = fetchDataElement();
      if (de != null) m_id = de.getId();
    }
    
    return m_id;
  }

  public DataElement fetchDataElement() {
    // Lookup order is by id, then by full name within top-level containers, then creation; each
    // later step runs only if the earlier ones left m_de null.
    if (m_de == null) {
      if (m_id != null) {
        try {
          m_de = getCache().getDataElementById( m_id );
        }
        catch (UnresolvedElementException uex) {
          // ignore
        }
      }
        
      if (m_de == null) {
        try {
          // The ".$" argument is passed as the separator pattern for the dotted full name, and the
          // search is limited to the single type from getType.
          m_de = getCache().findDataElementByName( new MetaElement[] { getType() }, getSearchContainers(), m_fullName, ".$", true );
        }
        catch (UnresolvedElementException uex) {
          // ignore
        }

        if (m_de == null) {
          // lastly see if we should create a package
          try {
            try {
              // Creation runs inside its own transaction, which is closed on success and aborted
              // on validation or resolution failure, leaving m_de null so a later call retries.
              getCache().getTransactionManager().openTransaction();

              m_de = PackageUtil.ensurePackagePath(
                        getCache(),
                        m_fullName,
                        ".$",
                        getCreationContainer() );
              getCache().getTransactionManager().closeTransaction();
            }
            catch (ValidationException vex) {
              getCache().getTransactionManager().abortTransaction();
            }
            catch (UnresolvedElementException uex) {
              getCache().getTransactionManager().abortTransaction();
            }
          }
          catch (NoActiveTransactionException natx) {
            // ignore
          }
        }
      }
    }
    
    return m_de;
  }

  
  /**
   * The type of containers to search for when looking up in the model. 
   */
  protected MetaElement[] getSearchContainers() {
    // search top level containers
    return new MetaElement[] { MMUMLContainer.ME$ };
  }
  
  
  /**
   * When creating/ensuring a path what container should be used?
   */
  protected MetaElement getCreationContainer() {
    return MMUMLContainer.ME$;
  }


  
  /**
   * Fetches an appropriate collection of nodes that are targets of the given reference, starting from this element.
   */
  public List fetchReferencingElements(MetaReference ref, MetaElement endType) throws UnresolvedElementException {
    if (ref == null) throw new IllegalArgumentException("No reference to walk");
    if (endType == null) throw new IllegalArgumentException("Missing end type");
    if (endType.hasProperty(ref) == false)
      throw new IllegalArgumentException("Type " + endType.getName() + " does not have reference " + ref.getName());
    
    // Maps a child's display name to its entry; the first entry for a name wins, so model elements
    // found first take precedence over files of the same name.
    HashMap m_names = new HashMap();
    List result = new ArrayList( 50 );
    
    // first call up to see if we have anything in the model (super handles any null details)
    if (m_de != null || m_id != null || m_modelerPaths.size() != 0) {
      // The model step runs only when something identifies this namespace; any failure in it is
      // swallowed so the directory scan still runs.
      try {
        List l = super.fetchReferencingElements( ref, endType );
        
        for (int i = l.size() -1; i >= 0; i--) {
          MiniDataElement mini = (MiniDataElement) l.get(i);
          // Only children whose type is primary are kept from the model step.
          if (mini.getType().isPrimary()) {
            result.add( mini );
            m_names.put( mini.getDisplayName(), mini );
          }
        }
      }
      catch (Exception ex) {
        // ignore
      }
    }

    // now look at which paths can be recognised
    if (m_modelerPaths.size() > 0) {
      // Decides each file's or directory's metamodel type for the requested end type; entries it
      // does not recognise yield null and are skipped.
      TypeRecogniser recognizer = new TypeRecogniser( endType );
      
      IPersistenceProvider provider = getCache().getPersistenceProvider();
      for (Iterator iter = m_modelerPaths.iterator(); iter.hasNext(); ) {
        URL url = (URL) iter.next();

        // A path that cannot be listed yields null and is skipped rather than ending the scan.
        final URL[] files = URLFileSystem.list( url );
        if (files == null) continue;

        for (int i = files.length -1; i >= 0; i--) {
          final URL current = files[i];
          
          // Files and directories the version control settings ignore globally never appear as
          // children.
          if (VCSConfigUtils.isGloballyIgnored( current )) continue;
          MetaElement type = recognizer.recognise( current, true );
          if (type != null) {
            if (URLFileSystem.isDirectory( current )) {
              final String name = URLFileSystem.getName( current );
              Object raw = m_names.get( name );
              // A directory whose name already maps to a namespace is merged into it; if the name
              // maps to another kind of entry, the directory is skipped.
              if (raw instanceof NamespaceMini) {
                ((NamespaceMini) raw).addURL( current );
              }
              else if (raw == null) {
                // new name
                StringBuffer full = new StringBuffer( m_fullName );
                // The child's full name extends this one, so "com.acme" and directory "util" give
                // "com.acme.util"; at the root it is just "util".
                if (full.length() > 0) full.append('.');
                full.append( name );
                NamespaceMini mini = new NamespaceMini( getProjectContext(), null, name, full.toString(), null, type, null );
                m_names.put( name, mini );
                
                // add to result
                result.add( mini );
                
                // now we can also add the file too
                mini.addURL( current );
              }
            }
            else {
              // Files of a type with no persist-in service cannot be read for an id, so their id
              // is derived from the path instead.
              IArtifactPersistIn persistInService = provider.getPersistInServiceFor( type );
              if (persistInService == null) {
                final String name = URLFileSystem.getName( current );
                if (m_names.containsKey( name ) == false) {
                  final String relPath = getProjectContext().getModelersPath().toRelativePath( current );
                  // The relative path loses its extension and slashes become dots, so
                  // "com/acme/Foo.java" gives the class name "com.acme.Foo" used for the
                  // name-based id.
                  final String className = relPath.substring( 0, relPath.lastIndexOf('.') ).replace( '/', '.' );
                  LazyMini mini = new LazyMini( getProjectContext(), name, type, CID.createNameBased( type, className ) );
                  m_names.put( name, mini );
                  result.add( mini );
                }
              }
              else {
                DataElement de[] = null;
                try {
                  de = persistInService.loadElementInfoFromFile( current );
                }
                catch (Exception ex) {
                  // ignore
                }

                if (de != null && de.length != 0) {
                  final CID id = de[0].getId();
                    
                  // Only the first element read from the file supplies the id, and the cache is
                  // checked without loading so the scan does not pull elements in.
                  DataElement check = getCache().getDataElementByIdNoLoad( id );
                  if (check == null) {
                    if (getCache() instanceof IPersistenceBackDoor) {
                      IPersistenceBackDoor backDoor = (IPersistenceBackDoor) getCache();
                      // An element the cache has marked deleted is treated as found, so deleted
                      // elements are not listed again from their file.
                      if (backDoor.isDataElementDeleted( id )) check = de[0];
                    }
                  }
                    
                  // Elements the cache already holds are not added by the file scan.
                  if (check == null) {
                    String name = URLFileSystem.getName( current );

                    if (m_names.containsKey( name ) == false) {
                      AbstractMini mini;
                      // Package files become namespaces that can be walked further, carrying the
                      // id read from the file; other types become lazy entries.
                      if (type.isTypeOf( MMUMLPackage.ME$ )) {
                        StringBuffer full = new StringBuffer( m_fullName );
                        if (full.length() > 0) full.append('.');
                        full.append( name );
                        mini = new NamespaceMini( getProjectContext(), null, name, full.toString(), id, type, null );
                      }
                      else mini = new LazyMini( getProjectContext(), name, type, id );
                      m_names.put( name, mini );
                      result.add( mini );
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    
    return result;
  }

  /**
   * Appends a directory to scan, letting one child namespace gather every same-named directory
   * found across the parent's paths.
   */
  private void addURL( URL url ) {
    if (url == null) throw new IllegalArgumentException("Missing URL");
    m_modelerPaths.add( url );
  }
  
}
