package oracle.bm.commonIde;

import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IPersistenceProvider;
import oracle.bm.data.mapping.IMappingManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.bm.persist.diagram.impl.CacheBasedDiagramReader;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.Ide;
import oracle.ide.controls.ProgressTrackedTask;
import oracle.ide.controls.ProgressTracker;
import oracle.ide.controls.progress.DetailedProgressWatcher;
import oracle.ide.controls.progress.ProgressFactory;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.javatools.parser.util.AsyncScheduler;
import oracle.javatools.parser.util.AsyncTask;
import oracle.javatools.util.BundleLoader;

/**
 * Provides services for looking up data element information across all models in an IdentityContext.
 * Services include resolving name lookup to CIDs and CID info to a path that can be used to reference
 * an element in the file system.
 */
public final class MappingManager extends AbstractMappingManager implements Observer {


  /** Filter used to ignore files when traversing the models tree. */
  private static final URLFilter s_FILTER = new URLFilter( ) {
    public boolean accept(URL url) {
      // Directories must pass as well, or populateFromURL could never descend into sub-packages.
      return PersistedTypesRegistry.getInstance().isRecognizedExtension(URLFileSystem.getSuffix(url)) || URLFileSystem.isDirectory(url);
    }
  };


  /** Small task that indexes either a single model file or multiple. */
  private class IndexTask extends AsyncTask {

    /** Model that is currently being indexed. */
    private MappingFile m_currentMappingFile;

    /** Gets the next MappingFile submitted for indexing. */
    protected AutoMappingFile getQueuedMappingFile() {
      // Drains the shared queue under its own lock and skips null entries. Returns null only when
      // the queue is empty, which ends the loop in runImpl.
      List queue = getQueueList( );
      synchronized ( queue ) {
        while ( queue.size( ) > 0 ) {
          AutoMappingFile amf = (AutoMappingFile)queue.remove( 0 );
          if ( amf != null )
            return amf;
        }
      }
      return null;
    }

    /** Returns the list that stores MappingFiles to be indexed. */
    protected List getQueueList( ) {
      return m_jobList;
    }

    /** Implementation of Task. */
    protected Object runImpl( ) {
      // show a background task in the status bar
      ProgressTrackedTask progressBarTask = new ProgressTrackedTask( ) {
        // The bar is indeterminate, so only the text and tooltip change; both follow
        // m_currentMappingFile and show "" once it is null.
        public boolean isIndeterminate( ) {
          return true;
        }
        public int getCurrentValue( ) {
          return 0;
        }
        public int getMinimum( ) {
          return 0;
        }
        public int getMaximum( ) {
          return 100;
        }
        public String getCurrentText( ) {
          MappingFile mappingFile = m_currentMappingFile;
          return mappingFile == null ? "" : getProgressBarText( mappingFile );
        }
        public String getTaskDescription( ) {
          MappingFile mappingFile = m_currentMappingFile;
          return mappingFile == null ? "" : getProgressBarTooltipText( mappingFile );
        }
        // Polls every 50 ms, so the status bar entry stays until runImpl has returned.
        public void run( ) {
          // keeps the progress task alive until the indexing task has finished
          while ( !isFinished( ) ) {
            busyWait( );
          }
        }
      };
      final ProgressTracker tracker = Ide.getStatusBar( ).getProgressTracker( );
      // The tracker is updated on the event dispatch thread; indexing below goes on without
      // waiting for it.
      SwingUtilities.invokeLater( new Runnable( ) {
        public void run( ) {
          tracker.addTask( progressBarTask, "ModelIndexer" );
        }
      } );
      // start writing to the status bar
      AutoMappingFile mf;
      // Assigning m_currentMappingFile here lets the progress text follow each file. The final
      // null assignment blanks the text before the task ends.
      while ( (m_currentMappingFile = mf = getQueuedMappingFile( )) != null ) {
        final String origStatusText = getStatusBarText( mf );
        if ( origStatusText != null && origStatusText.length( ) > 0 )
          Ide.getStatusBar( ).setText( origStatusText );
        // Do the indexing.
        try {
          mf.rebuildMappings( );
        } finally {
          // Uses the same lock as indexModel. A caller busy-waiting there sees the location as
          // indexed only after both maps are updated together, also after a failed rebuild.
          synchronized ( MappingManager.this ) {
            m_indexed.put( mf.getLocation( ), mf );
            m_pending.remove( mf.getLocation( ) );
          }
        }
        // Clears the status bar only if it still shows this file's text, so a message set
        // meanwhile by someone else is kept.
        if ( origStatusText != null && origStatusText.equals( Ide.getStatusBar( ).getText( ) ) )
          Ide.getStatusBar( ).setText( "" );
      }
      return Boolean.TRUE;
    }

    /** Text that should appear in the statusbar. The default implementation will format the model URL name into a message. */
    protected String getStatusBarText( MappingFile mappingFile ) {
      return MessageFormat.format( s_INDEXING_MODEL_TEXT, new Object[] {URLFileSystem.getPlatformPathName( mappingFile.getLocation( ) )} );
    }

    /** Text that should appear in the progress bar. The default implementation returns the indexing text. */
    protected String getProgressBarText( MappingFile mappingFile ) {
      return s_INDEXING_TEXT;
    }

    /** Text that should appear in the progress bar tooltip. The default implementation will display the model URL name. */
    protected String getProgressBarTooltipText( MappingFile mappingFile ) {
      return getStatusBarText( mappingFile );
    }

    /** Not implemented, does nothing. */
    protected void requestCancelImpl( ) {
    }

    /** Not implemented, does nothing. */
    protected boolean isCancelledImpl( ) {
      return false;
    }
  }

  private static final String s_INDEXING_MODEL_TEXT;
  private static final String s_INDEXING_TEXT;
  private static final String s_INDEXING_PROJECT_TEXT;

  static {
    ResourceBundle commonServicesResources = BundleLoader.getBundle( "oracle.bm.commonIde.res.ModelersServicesResources" );
    s_INDEXING_MODEL_TEXT = commonServicesResources.getString( "indexingModel" );
    s_INDEXING_TEXT = commonServicesResources.getString( "indexing" );
    s_INDEXING_PROJECT_TEXT = commonServicesResources.getString( "indexingProject" );
  }

  /** Keeps track of loaded models and their mappings. */
  private Map m_indexed;

  /** Stores models that have yet to be loaded. */
  private Map m_pending;

  /** Reference to the persistence provider from which elements and metadata can be retrieved. */
  private final IPersistenceProvider m_persistence;

  /** Scheduler that will run the indexing of all models. */
  private AsyncScheduler m_scheduler;

  /** A list of the model files to be indexed. */
  private List m_jobList;

  /** Initializes the maps used for indexing.
   */
  void initFields( ) {

    // initialize the maps
    m_indexed = new HashMap( 1365 );
    m_pending = new HashMap( 1365 );

    // create an async scheduler
    m_scheduler = new AsyncScheduler( "ModelArtifactIndexer", 5, 1 );
    // Every access to m_jobList synchronizes on the list itself, not on the manager.
    m_jobList = new ArrayList( 128 ); // synchronize on jobList
  }

  /** Creates a map in preparation for indexing.
   */
  MappingManager( IPersistenceProvider persistence ) {
    // The maps, scheduler and m_persistence must exist before initialize. It may queue indexing of
    // open projects, and that can run at once on the scheduler.
    initFields( );
    m_persistence = persistence;
    initialize( );
  }

  /** Implementation of the @{link IMappingManager} interface method. Handles single result cases.
   */
  public IMappingManager.ISearchResult locateMappingForProjectById( IModelerProjectContext projectContext, CID targetId ) {
    IModelerProjectContext ctx = projectContext;
    // Force eager indexing
    indexProject( ctx.getProject( ), true );
    return super.locateMappingForProjectById( ctx, targetId );
  }

  /** Implementation of the @{link IMappingManager} interface method. Handles single result cases.
   */
  public IMappingManager.ISearchResult locateMappingForProjectByName( IModelerProjectContext projectContext, String nameOrSymbol ) {
    indexProject( projectContext.getProject( ), true );
    return super.locateMappingForProjectByName( projectContext, nameOrSymbol );
  }

  /** Implementation of the @{link Observer} interface method. Handles cached, uncached, and property set update messages.
   */
  public void update( Object eventSource, UpdateMessage message ) {
    if ( eventSource instanceof Project ) {
      Project project = (Project)eventSource;
      int messageId = message.getMessageID( );
      // Listens to a project only while it is cached, so uncached projects do not keep this
      // manager attached.
      if ( messageId == NodeFactory.NODE_CACHED ) {
        project.attach( this );
      } else if ( messageId == NodeFactory.NODE_UNCACHED ) {
        project.detach( this );
      } else if ( messageId == UpdateMessage.OBJECT_OPENED || messageId == UpdateMessage.OBJECT_RELOADED ) {
        indexProject( project, false );
      } else if ( messageId == UpdateMessage.PROPERTY_SET ) {
        // Repeated messages are harmless: indexModel returns early for a location that is already
        // indexed or pending.
        if ( message.containsProperty( "contentProvidersPath" ) ) { // $NON-NLS-1$
          // we might see duplicate messages here; this is handled in indexModel(..)
          indexProject( project, false );
        }
      }
    }
  }

  /**
   * Goes through the currently cached projects, indexes the models of the open ones and registers as a listener
   * with each of them. Also registers with the NodeFactory to be notified about projects.
   */
  private void initialize( ) {
    Iterator nodes = NodeFactory.getCachedNodes( );
    while ( nodes.hasNext( ) ) {
      Object node = nodes.next( );
      if ( node instanceof Project ) {
        Project p = (Project)node;
        if ( p.isOpen( ) ) {
          indexProject( p, false );
        }
        // Attaches to closed projects too, so a later OBJECT_OPENED message triggers their
        // indexing.
        p.attach( this );
      }
    }
    // Loads the Project class on first use and keeps it in projectClass.
    NodeFactory.attach( this, projectClass != null ? projectClass : ( projectClass = loadClass( "oracle.ide.model.Project" ) ) );
  }

  /** Sleeps for a short while between checks. */
  private void busyWait( ) {
    // The 50 ms interval is shared by the progress task and the waits in indexModel.
    sleep( 50 );
  }

  /** Convinience method to wrap Thread.sleep call and ignore interrupts. */
  private void sleep( int ms ) {
    try {
      // An interrupt only cuts the sleep short; callers loop and check again.
      Thread.sleep( ms );
    } catch ( InterruptedException e ) {
    }
  }

  /** Gets all models in the project and indexes them, if necessary.
   */
  private void indexProject( Project project, boolean waitForSyncTask ) {
    URL[] modelPaths = ModelerProjectSettings.getSettings( project ).getModelersPath( ).getEntries( );
    for ( int i = 0; i < modelPaths.length; i++ ) {
      indexModel( modelPaths[i], waitForSyncTask );
    }
  }

  /**
   * Indexes a model for mapping information.
   * @param location         The URL representing the location of the model.
   * @param waitForSyncTask  If true, indexes on the calling thread, or waits for an indexing already in progress.
   */
  private void indexModel( URL location, boolean waitForSyncTask ) {
    // The decision is made under the manager lock, but the rebuild runs outside it, so other
    // lookups are not blocked meanwhile.
    AutoMappingFile m = null;
    boolean beginWork = false;
    boolean waitingStart = false;
    synchronized ( this ) {
      if ( isIndexed( location ) ) {
        return; // already loaded
      }
      m = (AutoMappingFile)m_pending.get( location );
      if ( m == null ) {
        m = new AutoMappingFile( location );
        // Putting the file into m_pending before releasing the lock claims the location. Any later
        // caller for it will wait or return, never index it twice.
        m_pending.put( location, m );
        beginWork = true;
      } else {
        // Another thread already owns this location. Synchronous callers wait for it; asynchronous
        // ones just return.
        if ( waitForSyncTask ) {
          waitingStart = true;
          beginWork = false;
        } else {
          return;
        }
      }
    }
    if ( beginWork ) {
      if ( waitForSyncTask ) {
        // Synchronous indexing runs on the calling thread. A failed rebuild still ends the pending
        // state, so callers waiting for the location go on with what was read.
        try {
          m.rebuildMappings( );
        } finally {
          synchronized ( this ) {
            m_indexed.put( location, m );
            m_pending.remove( location );
          }
        }
      } else {
        // add the mapping file to the queue list
        synchronized ( m_jobList ) {
          // One task is scheduled per queued file. Each task drains the whole queue, so later
          // tasks may find it empty and finish at once.
          m_jobList.add( m );
          m_scheduler.scheduleTask( new IndexTask( ) );
        }
      }
    } else if ( waitingStart ) {
      // Polls every 50 ms until the owning thread moves the location into m_indexed.
      while ( !isIndexed( location ) ) {
        busyWait( );
      }
    }
  }

  private boolean isIndexed( URL location ) {
    synchronized ( this ) {
      return m_indexed.containsKey( location );
    }
  }

  /** Initiate the indexing of a project. If not called, indexing will occur the first time mapping info is needed.
   *  However this can cause long gaps between user commands. This method can be called to handle that.
   */
  public void initiateIndexing( final Project project ) {
    // The progress dialog must be built on the event dispatch thread. Calls from other threads
    // re-enter there via invokeAndWait, and exceptions are only printed.
    if ( !SwingUtilities.isEventDispatchThread( ) ) {
      try {
        SwingUtilities.invokeAndWait( new Runnable( ) {
          public void run( ) {
            initiateIndexing( project );
          }
        } );
      } catch ( Exception e ) {
        e.printStackTrace( );
      }
    } else {
      final DetailedProgressWatcher dpw = ProgressFactory.getIndeterminateProgressWatcher( );
      dpw.setDescription( MessageFormat.format( s_INDEXING_PROJECT_TEXT, new Object[] {project.getShortLabel( )} ) );
      dpw.setProgressBarVisible( true );
      dpw.setStoppable( false );
      dpw.setPauseBeforeDisplay( 500L );
      // Indexes with waitForSyncTask true on a separate thread; finish is called once every model
      // path is indexed.
      Thread indexThread = new Thread( new Runnable( ) {
        public void run( ) {
          indexProject( project, true );
          dpw.finish( );
        }
      } );
      dpw.showDialog( null, s_INDEXING_TEXT, indexThread );
    }
  }

  /** Gets a MappingFile instance associated with a given model path. */
  protected MappingFile getMappingFile( URL modelPath ) {
    MappingFile mapFile = (MappingFile)m_indexed.get( modelPath );
    if ( mapFile == null ) {
      // Once indexModel returns with waitForSyncTask true, the location is in m_indexed, so the
      // second read finds it.
      indexModel( modelPath, true );
      mapFile = (MappingFile)m_indexed.get( modelPath );
    }
    return mapFile;
  }

  static Class projectClass = null;

  /** Load the projectClass. */
  static Class loadClass( String className ) {
    try {
      return Class.forName( className );
    } catch ( ClassNotFoundException ex ) {
      // Rethrown as an Error, so callers declare nothing.
      throw new NoClassDefFoundError( ex.getMessage( ) );
    }
  }

  /**
   * A Mapping File that automatically builds its maps from a directory structure. The mapping maps CIDs to
   * file locations. The file location could entail things like Diagram information.
   */
  protected class AutoMappingFile extends AbstractMappingManager.MappingFile {

    /** Constructs a file with a location to index. */
    public AutoMappingFile( URL modelPath ) {
      super( modelPath );
    }

    /** Create the maps from the package's properties. */
    public void rebuildMappings( ) {
      // Holds the m_properties lock for the whole directory walk.
      synchronized ( m_properties ) {
        populateFromURL( getLocation( ), null );
      }
    }

    /** Go over the URLs and fill in the maps. */
    private void populateFromURL( URL packageURL, String dotPath ) {
      URL[] subPackages = URLFileSystem.list( packageURL, s_FILTER );
      // A null listing ends this branch without adding mappings.
      if ( subPackages == null ) {
        return;
      }
      for ( int i = 0, n = subPackages.length; i < n; i++ ) {
        URL subPackageURL = subPackages[i];
        if ( URLFileSystem.isDirectory( subPackageURL ) ) {
          // Top-level folders use their own name. Nested ones are joined with '.', for example
          // folder "a" containing "b" gives "a.b".
          if ( dotPath == null ) {
            populateFromURL( subPackageURL, URLFileSystem.getName( subPackageURL ) );
          } else {
            // the name, may need to string together if a sub folder
            populateFromURL( subPackageURL, new StringBuffer( ).append( dotPath ).append( '.' ).append( URLFileSystem.getName( subPackageURL ) ).toString( ) );
          }
        } else {
          processFile( subPackageURL, dotPath );
        }
      }
    }

    /**
     * Wrapper for name to dataelementmapping conversion.
     * @param modelFileURL   A file representing persisted metadata.
     */
    private void processFile( URL modelFileURL, String dotPath ) {
      DataElement anElem = null;
      String fileName = null;
      if ( dotPath != null ) {
        // Files inside folders get the dotted folder path plus '.' plus the file name.
        fileName = new StringBuffer( ).append( dotPath ).append( '.' ).append( URLFileSystem.getName( modelFileURL ) ).toString( );
      } else {
        fileName = URLFileSystem.getName( modelFileURL );
      }
      String suffix = URLFileSystem.getSuffix( modelFileURL );
      if ( !PersistedTypesRegistry.getInstance( ).isRecognizedExtension( suffix ) ) {
        return;
      }
      // get the elements defined in the file of the given type
      MetaElement metaElement = PersistedTypesRegistry.getInstance( ).getType( suffix );
      // A type registered for the suffix means element info is read from the file. A recognized
      // suffix without a type is treated as a diagram.
      if ( metaElement != null ) {
        DataElement[] dataElements = m_persistence.getPersistInServiceFor( metaElement ).loadElementInfoFromFile( modelFileURL, true );
        if ( dataElements != null ) {
          for ( int i = 0, n = dataElements.length; i < n; i++ ) {
            // add to map keyed on ID
            CID id = dataElements[i].getId( );
            if ( id != null ) {
              MetaElement elementMeta = MetaElementFetcher.fetchMetaElement( id.getType( ) );
              // Only primary element types get mappings.
              if ( elementMeta.isPrimary( ) ) {
                processElement( id, elementMeta, dataElements[i], fileName );
              }
            }
          }
        }
      } else {
        // recognized extension without a persisted type: a diagram
        processDiagram( modelFileURL, fileName, suffix.toUpperCase( ) );
      }
    }

    /**
     * Add an element to the CID maps and auxillary maps.
     * @param elementId  The CID if the element.
     * @param meta    The element's type.
     * @param element     The element's core data, read from disk.
     * @param dataElemLocation The location stored within the dataelemmaps file.
     */
    private void processElement( CID elementId, MetaElement meta, DataElement element, String dataElemLocation ) {
      String elementName = (String)element.getProperty( MMModelElement.NAME );
      if ( elementName == null ) {
        return;
      }
      CID ownerId = (CID)element.getProperty( MMModelElement.NAMESPACE_REFERENCE );
      // An element owned by a classifier is mapped under the owner's path plus "$" plus its name,
      // for example "p.C" and "Inner" give "p.C$Inner". If the owner has no mapping yet, the
      // element falls back to the file location below.
      if ( ownerId != null && MetaElementFetcher.fetchMetaElement( ownerId.getType( ) ).isTypeOf( MMClassifier.ME$ ) ) {
        IMappingManager.ISearchResult ownerInfo = locateMappingById( ownerId );
        if ( ownerInfo != null ) {
          // put the owner/child mapping in
          String dataElementLocation = new StringBuffer( ).append( ownerInfo.getPath( ) ).append( "$" ).append( elementName ).toString( ); // $NON-NLS-1$
          String keyValue = AbstractMappingManager.makeKey( elementId );
          // no diagram element info for now
          m_properties.put( keyValue, new String[] {dataElementLocation, null, elementId.getType( )} );
          // The reverse map is keyed by the lower-cased location.
          m_reverseMap.put( dataElementLocation.toLowerCase( ), keyValue );
          return;
        }
      }
      // either not in a classifier or couldn't find the classifier's location
      // put mapping according with location in elements file
      String keyValue = AbstractMappingManager.makeKey( elementId );
      m_properties.put( keyValue, new String[] {dataElemLocation, null, elementId.getType( )} );
      m_reverseMap.put( dataElemLocation.toLowerCase( ), keyValue );
    }

    /**
     * Add a diagram to the CID maps and auxillary maps.
     * @param diagramLocation      The url of the diagram.
     * @param dataElemLocation  The location of the diagram ,within the dataelemmaps file.
     * @param diagramFolderName  The upper-cased file suffix of the diagram.
     */
    private void processDiagram( URL diagramLocation, String dataElemLocation, String diagramFolderName ) {
      String elementName = dataElemLocation;

      String providerExtension;
      // Drops a leading dot from the suffix, for example ".ABC" becomes "ABC".
      if ( diagramFolderName.charAt( 0 ) == '.' ) {
        providerExtension = diagramFolderName.substring( 1 );
      } else {
        providerExtension = diagramFolderName;
      }
      try {
        // not very efficient , but basically needed because of diagram cids.
        CacheBasedDiagramReader reader = new CacheBasedDiagramReader( );
        DataElement[] diags = reader.parseDiagram( diagramLocation ).getDefinedDataElements( );
        if ( diags != null && diags.length != 0 ) {
          // Only the first defined element's CID represents the diagram.
          CID cid = diags[0].getId( );
          String key = AbstractMappingManager.makeKey( cid );
          m_properties.put( key, new String[] {elementName, providerExtension, cid.getType( )} );
          m_reverseMap.put( elementName.toLowerCase( ), key );
        }
      } catch ( Exception ee ) {
      }
    }
  }
}
