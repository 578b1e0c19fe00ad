package oracle.bm.commonIde;

import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.bm.addinUtil.ThumbnailDockableFactory;
import oracle.bm.common.PersistenceCIDRecogniser;
import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.bm.commonIde.nav.NavigatorMenuHandler;
import oracle.bm.commonIde.node.ArtifactRecognizer;
import oracle.bm.commonIde.node.NodeUtil;
import oracle.bm.commonIde.node.PackageNode;
import oracle.bm.commonIde.node.PackageRecognizer;
import oracle.bm.data.BMCache;
import oracle.bm.data.cache.IPersistenceProvider;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.CacheLifeCycleEvent;
import oracle.bm.data.event.CacheLifeCycleListener;
import oracle.bm.data.secondary.ISecondaryUpdateEngineFactory;
import oracle.bm.data.secondary.impl.DefaultSecondaryUpdateEngineFactory;
import oracle.bm.data.validation.ValidationEngine;
import oracle.bm.migration.MigratorRegistry;
import oracle.bm.migration.artifact.ArtifactMigrator;
import oracle.bm.migration.diagram.DiagramMigrator;
import oracle.bm.migration.project.ModelerProjectNodeMigratorHelper;
import oracle.bm.persist.diagram.impl.PersistenceRecogniserRegistry;
import oracle.ide.Addin;
import oracle.ide.AddinManager;
import oracle.ide.Ide;
import oracle.ide.composite.AbstractCompositeFileElementProxy;
import oracle.ide.composite.CompositeFileElementRegistry;
import oracle.ide.config.GlobalIgnoreList;
import oracle.ide.docking.DockStation;
import oracle.ide.model.ContentLevel;
import oracle.ide.model.Element;
import oracle.ide.model.Recognizer;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.navigator.NavigatorManager;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.profiler.ProfilerAPI;

/**
 * This class is the Services Addin for Modelers.
 * It listens to cache life cycle events and sets up the caches.
 */
public class ModelersServices 
	implements CacheLifeCycleListener, Addin {
  
	
  /**
   * The artifact recognizer is used to recognise the artifacts.  It is registered
   * as a low priority recognizer.
   */
  private ArtifactRecognizer m_artifactRecognizer;
  
  
  /**
   * The package recognizer is used to recognise packages.  It is registered
   * as a low priority recognizer.
   */
  private PackageRecognizer m_packageRecognizer;
  
  
  /**
   * this singleton provides the services to deal with the persistence of modelers data
   */
  private ModelersPersistenceProvider m_persistenceProvider;
  
  /**
   * Null until the first cacheCreated, which installs a DefaultSecondaryUpdateEngineFactory unless
   * a factory is already set. The one factory is then shared by all caches.
   */
  private ISecondaryUpdateEngineFactory m_secondaryUpdateFactory;
  

  /**
   * to access the data persistence services such as load/save and validation,
   *	you must use the persistence provider provided by this class.
   */
  public IPersistenceProvider getPersistenceProvider() {
		
	// Created lazily on first use. Every later call, and every cache configured in cacheCreated,
	// gets this same instance.
	if (m_persistenceProvider == null) {
	  m_persistenceProvider = new ModelersPersistenceProvider();
	}
		
	return m_persistenceProvider;
  }
	
  /** 
  * initialise the registrations for the ModelersServices addin
  */
  
  public void initialize() {
	// The returned id must be handed to ProfilerAPI.endEvent, which is the last step of this
	// method.
	int eventProfileId = ProfilerAPI.startEvent(333333,"ModelersServices.initialize");
	
	BMCache.addCacheLifeCycleListener(this);

	// bundle.getString below throws MissingResourceException if "about.name" is absent from this
	// bundle.
	ResourceBundle bundle = BundleLoader.getBundle("oracle.bm.commonIde.res.ModelersServicesResources");	
	
	GlobalIgnoreList.registerExcludeFilter("**/modelers.map");
	
	m_artifactRecognizer = new ArtifactRecognizer(); 
	
	m_packageRecognizer = new PackageRecognizer();
	
	// register the modeler recognizers.
	Recognizer.registerLowPriorityRecognizer(m_packageRecognizer);
	Recognizer.registerLowPriorityRecognizer(m_artifactRecognizer);
	
	ModelerProjectSettings.init();  
	
	//register the modelers version
	Ide.getVersionInfo().addComponent(bundle.getString("about.name"), "10.1.3.36.73");
	
	// observeIde creates its observer only once, so calling this again does not attach a second
	// observer.
	ProjectObserver.observeIde();
    
    ModelerProjectNodeMigratorHelper.register(new ProjectUpgrader());
	MigratorRegistry.getInstance().registerMigrator("Diagram", 
													DiagramMigrator.getInstance());
    MigratorRegistry.getInstance().registerMigrator("Artifact", 
													ArtifactMigrator.getInstance());

	// Setup the service to recognize a project with modelers data.
	PersistenceRecogniserRegistry.getInstance().registerRecogniser(new PersistenceCIDRecogniser());
	
	// Handle the selection of packages for diff etc.
	NavigatorMenuHandler navigatorMenuHandler = new NavigatorMenuHandler();
	
	NavigatorManager.getWorkspaceNavigatorManager().addContextMenuListener(navigatorMenuHandler,
                                                                           null);
	DockStation.getDockStation().registerDockableFactory("ThumbnailDockable",
														 new ThumbnailDockableFactory());
	
    // This filter treats only PackageNode elements as packages.
    ContentLevel.addContentLevelFilter(new ModelersContentLevelFilter() {
    	protected boolean isPackage(Element element) {
    		return(element instanceof PackageNode);
    	}
    });

    CompositeFileElementRegistry.registerCompositeProxy(new FolderComposite());
	ProfilerAPI.endEvent(eventProfileId);
  }
  

  /**
   * This method is called whenever a cache is created.  We inject our cache frameworks
   * here.
   */
  public void cacheCreated(CacheLifeCycleEvent cacheLifeCycleEvent) {
		
	// Every failure is printed and swallowed so it never propagates from the cache life cycle
	// event. The cache may then be only partly configured.
	try{
	  
	  IProjectCache cache = null;
	  
	  if(m_persistenceProvider == null){
		  
		  // This makes sure m_persistenceProvider is non-null for the calls below.
		  getPersistenceProvider();
		  		  
	  }
	  
	  // have the persistence provider inform the package manager
	  // of the creation.
	  m_persistenceProvider.getNodeManager().cacheCreated(cacheLifeCycleEvent);
	
	  // The node manager is told about the cache before the cache is given its providers and
	  // engines.
	  cache = cacheLifeCycleEvent.getCache();
			
	  cache.setPersistenceProvider(m_persistenceProvider);
	
	  cache.setValidationEngine(new ValidationEngine());
	  
	  cache.setDefaultPackageProvider(new DefaultPackageProvider());
	
	  cacheLifeCycleEvent.getProjectContext();
	
	  // The factory is created on the first cache and reused. Each cache still gets its own engine
	  // from createEngine.
	  if (m_secondaryUpdateFactory == null) {
		// no override for secondary updates
		m_secondaryUpdateFactory = 
		  new DefaultSecondaryUpdateEngineFactory();		  
	  }
	  
	  cache.setSecondaryUpdateEngine(m_secondaryUpdateFactory.createEngine());
	}
	catch (MissingResourceException except){
		except.printStackTrace();
	}
	catch (Throwable except) {
	  except.printStackTrace();
	}
	
	
		
  }  
	
  // dispose of the model handler (package manager).
  public void cacheDestroyed(CacheLifeCycleEvent cacheLifeCycleEvent) {
	  // Requires that m_persistenceProvider was created first, by cacheCreated or
	  // getPersistenceProvider. Otherwise this call throws NullPointerException.
	  m_persistenceProvider.getNodeManager().cacheDestroyed(cacheLifeCycleEvent);
  }
	
  public static final boolean isInstalled() {
    // True only when the addin manager holds an addin registered under this class name.
    return AddinManager.getAddinManager().getAddin("oracle.bm.commonIde.ModelersServices") != null;
  }
  

  protected static class FolderComposite extends AbstractCompositeFileElementProxy {
	
	private static Class relativeDirectoryContextFolderClass;
	
	public Class getCompositeElementClass() {
	  // The class is resolved by name on first use and kept in a static field for later calls.
	  Class c = relativeDirectoryContextFolderClass;
	  if (c == null) {
		c = classForName("oracle.ide.model.RelativeDirectoryContextFolder");
		relativeDirectoryContextFolderClass = c;
	  }
	  return c;
	}
	
	public URL[] getCompositeFileURLs(Element element) {
	  URL[] urls = 
		NodeUtil.getRelatedModeledPackageURLs((RelativeDirectoryContextFolder)element);
	  // An empty result is reported as null, so callers see null when there are no related modeled
	  // packages.
	  if (urls.length == 0) {
		return null;
	  }
	  return urls;
	}  		 	
	
	static Class classForName(String className) {
	  try {
		return Class.forName(className);
	  } catch (ClassNotFoundException e) {
		// ClassNotFoundException is rethrown as an Error so callers need not declare a checked
		// exception.
		throw new NoClassDefFoundError(e.getMessage());
	  }
	}
	
  }	 
  
}
