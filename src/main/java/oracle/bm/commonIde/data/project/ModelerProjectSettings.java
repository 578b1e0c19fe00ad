/*
 * Keeps each project's modeler settings in a hash structure stored in the project's properties
 * under this class's name. The structure holds a content set of model roots, a version and a
 * temporary flag. Every getSettings overload ends in the four-argument form, which keeps one entry
 * per project in a weak synchronized cache. A project with no stored path gets a synthetic entry,
 * with defaults written into a copy of its structure. A later call with defaultIfNotSet writes
 * real defaults into the project and replaces that entry. An observer attached to cached projects
 * drops their entry when "contentProvidersPath" is set or the project closes.
 */
package oracle.bm.commonIde.data.project;

import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.bm.commonIde.node.NodeUtil;
import oracle.ide.Ide;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.util.PatternFilters;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.data.PropertyStorage;

public class ModelerProjectSettings
    extends HashStructureAdapter
{

    private static Class ownClass;
    
    static {
       // ownClass is still null when this block runs, so the class is looked up by name. The
       // content set key then becomes
       // "oracle.bm.commonIde.data.project.ModelerProjectSettings/modelersContentSet".
       Class c = (ownClass == null) 
               ? 
               classForName("oracle.bm.commonIde.data.project.ModelerProjectSettings")
               :
            	ownClass;
       ownClass = c;
       
       s_MODELER_SETTINGS_KEY = c.getName();
       s_MODELERS_CONTENT_SET_KEY = new StringBuffer()
               .append(c.getName())
               .append("/")
               .append("modelersContentSet")
               .toString(); 
    }
    
    
    /**
     * Registers the provider under the same key that this class derives for the content set, so
     * both refer to one content set.
     */
    public static void init() {
        ApplicationSourcesContentSetProvider p = new ApplicationSourcesContentSetProvider(
                s_MODELERS_CONTENT_SET_KEY, "Application Sources");
        ProjectContent.registerContentSetProvider(p);
    }

    // the settings for a project
    public static final String s_MODELER_SETTINGS_KEY;

    // name of content set inside settings hash structure
    public static final String s_MODELERS_CONTENT_SET_LOCAL_KEY = "modelersContentSet";

    // name of content set under project hash structure
    public static final String s_MODELERS_CONTENT_SET_KEY;

    // path to modelers within content set
    public static final String s_MODELERS_PATH = s_MODELERS_CONTENT_SET_LOCAL_KEY
            + "/"
            + "url-path";

    // i.e."model/"
    public static final String s_DEFAULT_PATH = "model" + "/";

    /**
     * Keys inside the settings hash structure, beside the "modelersContentSet" structure.
     */
    private static final String s_MODELERS_VERSION = "modelersVersion";
    private static final String s_MODELERS_TEMPORARY = "modelersTemporary";

    /**
     * Unlike the plain getters, this one writes the defaults into the project itself when no
     * modeler path is stored.
     */
    public static ModelerProjectSettings ensureSettings(Project project) {

        ModelerProjectSettings settings = getSettings(project, (PropertyStorage) project,
                true, false);
        return settings;
    }


    
    public static ModelerProjectSettings getSettings(Project project) {
        return getSettings(project, (PropertyStorage) project, false, false);
    }

    public static ModelerProjectSettings getSettings(Project project,
            boolean createSettings) {

        ModelerProjectSettings mps = getSettings(project, (PropertyStorage) project,
                createSettings, false);
        return mps;
    }

    public static ModelerProjectSettings getSettings(Project project,
            PropertyStorage storage) {
        return getSettings(project, storage, false, false);
    }

    public static ModelerProjectSettings getSettings(Project project,
            PropertyStorage storage, boolean defaultIfNotSet,
            boolean doNotLookIntoCache) {

        // Defaulting reads and fills the cache, which the no-cache flag would bypass, so the two
        // flags cannot be combined.
        if (defaultIfNotSet && doNotLookIntoCache) {
            throw new IllegalArgumentException(
                    "Can't set both defaultIfNotSet and noCache");
        }
        
        // This path creates an empty structure if none exists, and it neither reads nor updates
        // the cache.
        if (doNotLookIntoCache) {
            HashStructure s = storage.getProperties()
                    .getOrCreateHashStructure(s_MODELER_SETTINGS_KEY);
            ModelerProjectSettings settings = new ModelerProjectSettings(s);
            return settings;
        }
      
        
        CachedSettings settings = (CachedSettings) s_CACHED_SETTINGS
                .get(project);

        // A real cached entry wins. A synthetic one falls through, so defaulting can replace it;
        // otherwise it is returned unchanged at the end.
        if (settings != null && !settings.isSynthetic()) {
            return settings.getSettings();
        }
        
      
       
        
        if (defaultIfNotSet) {

        	   HashStructure s = storage.getProperties().getOrCreateHashStructure(s_MODELER_SETTINGS_KEY);
               final ModelerProjectSettings modSettings = new ModelerProjectSettings(s);
               // The check is made before the batch runs, so stored paths are never overwritten.
               final boolean isSet = (modSettings.getModelersPath().size() != 0);

               // While detached, the observer cannot evict the cache entry because of updates that
               // the batch itself makes.
               project.detach(s_PROJECT_OBSERVER);

               project.applyBatchChanges(new Runnable() {
                   public void run() {
                       if (!isSet) {
                           defaultSettings(modSettings, getDefaultModelPath(project), Ide.getVersion());
                       }
                       defaultContentSet(project, modSettings.getContentSet());
                       // Stored as non-synthetic, replacing any synthetic entry for this project.
                       s_CACHED_SETTINGS.put(project,
                              new CachedSettings(modSettings, false));
                   }
               });
               project.attach(s_PROJECT_OBSERVER);
              
               return modSettings;
        }
    
        
        // A non-null settings here is synthetic, and the last line returns it.
        if (settings == null) {
            HashStructure s = storage.getProperties()
                    .getOrCreateHashStructure(s_MODELER_SETTINGS_KEY);
            settings = new CachedSettings(new ModelerProjectSettings(s), false);
            boolean isSet = (settings.getSettings().getModelersPath().size() != 0);
            // A stored path makes the entry real and cached, and the observer keeps it up to date.
            if (isSet) {
                s_CACHED_SETTINGS.put(project, settings);
                project.attach(s_PROJECT_OBSERVER);
                return settings.getSettings();
            }
           
    
            // The defaults go into temp, the structure returned by copyTo(null), not into s. The
            // result is flagged temporary and cached as synthetic.
            HashStructure temp = s.copyTo(null);
            ModelerProjectSettings mps = new ModelerProjectSettings(temp);
            mps.setTemporary(true);
            URL def = getDefaultModelPath(project);
            defaultSettings(mps, def, Ide.getVersion());
            settings = new CachedSettings(mps, true);

            s_CACHED_SETTINGS.put(project, settings);
            project.attach(s_PROJECT_OBSERVER);

        }


        return settings.getSettings();
    }


    private static URL getDefaultModelPath(Project project) {

        URL purl = project.getURL();

        URL parent = URLFileSystem.getParent(purl);
        URL defaultModelURL = getDefaultModelURL(project);

        return defaultModelURL;
    }
    
    public static URL getDefaultModelURL(Project project) {
    	// Example: a project at ".../app/Proj.jpr" gives the directory URL ".../app/model/".
    	URL defaultModelURL = URLFactory.newDirURL(URLFileSystem.getParent(project.getURL()), s_DEFAULT_PATH);
    	return defaultModelURL;
    } 
    
  
    private static void defaultSettings(ModelerProjectSettings mps,
            URL modelerPath, float version) {
    	
        mps.setModelersPath(modelerPath);
        mps.setModelersVersion(version);
    }
    
    

    static void defaultContentSet(Project project, ContentSet set) {
        if (set.getURLPath().size() == 0) {
        	URL p = getDefaultModelURL(project);
        	set.getURLPath().add(p);
        }
    }

    private ModelerProjectSettings(HashStructure base) {
        super(base);
    }

    /**
     * Accesses the modeler path in this project's modeler settings.
     * @return the modeler path
     */
    public URLPath getModelersPath() {
         // getSettings uses the size of this path to decide whether the settings are "set".
         return getContentSet().getAllRootDirs();
    }

            
    public void appendModelersPath(URLPath path) {
        
    	ContentSet set = getContentSet();
    	URL[] urls = path.getEntries();
    	for (int i = 0 ; i < urls.length ; ++i) {
    		// Each URL becomes its own child content set with a fresh hash structure, not an entry
    		// in the main URL path.
    		ContentSet subSet = new ContentSet(HashStructure.newInstance());
    		subSet.getURLPath().add(urls[i]);
    		set.addContentSet(subSet);
    	}
    }

    protected void setModelersPath(URL path) {

        // Null removes the stored list. Otherwise the list at "modelersContentSet/url-path"
        // mirrors a one-entry path.
        if (path == null) {
            _hash.remove(s_MODELERS_PATH);
        } else {
            URLPath p = new URLPath(path);
            _hash.getOrCreateListStructure(s_MODELERS_PATH).mirror(p.asList());
        }
    }

    public boolean isTemporary() {
        return _hash.getBoolean(s_MODELERS_TEMPORARY, false);
    }

    protected void setTemporary(boolean temp) {

        // Only true is stored; false removes the key, and isTemporary then reads its default of
        // false.
        if (temp)
            _hash.putBoolean(s_MODELERS_TEMPORARY, true);
        else
            _hash.remove(s_MODELERS_TEMPORARY);
    }

    public ContentSet getContentSet() {
         // Each call returns a new wrapper over the same nested structure, which is created if
         // absent, so changes made through any wrapper land in this hash.
         ContentSet set = new ContentSet(_hash
                .getOrCreateHashStructure(s_MODELERS_CONTENT_SET_LOCAL_KEY));
        return set ;

    }

    
    
    protected void addFilter(String pattern, boolean include) {
        ContentSet set= getContentSet();
        PatternFilters filters = set.getPatternFilters();

        if (include) {
            filters.addInclude(pattern);
        } else {
            filters.addExclude(pattern);
        }
    }

 
    public float getModelersVersion() {
        return _hash.getFloat(s_MODELERS_VERSION, 0.0f);
    }

    public void setModelersVersion(float version) {
        // An unchanged version is not written again.
        if (getModelersVersion() == version)
            return;
        _hash.putFloat(s_MODELERS_VERSION, version);
    }

    /**
     * True when a "modelers.map" exists under the URL, when the URL has no parent, or when the
     * parent lists no entries that pass NodeUtil.NodeURLFilter. False only when the parent lists
     * such entries.
     */
    public static boolean isValidModelRoot(URL url) {
    	// directories can contain a modelers.map file to mark their presence
    	URL modelersMapURL = URLFactory.newURL(url, "modelers.map");
    	boolean contains = URLFileSystem.exists(modelersMapURL);
    	if (contains) return true;
    	
    	URL parent = URLFileSystem.getParent(url);
    	if (parent != null) {
    		
    		URL[] nodes = URLFileSystem.list(parent, new NodeUtil.NodeURLFilter());
            if (nodes != null && nodes.length != 0) {
                return false;
            }
            return true;
    		
    	} else {
    		return true;
    	}
    }

    /**
     * Loads a class, converting ClassNotFoundException to NoClassDefFoundError.
     */
    static Class classForName (String fullclassname) {
        try {
          return Class.forName(fullclassname);
        }
        catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError (e.getMessage());
        }
      }
    
    private static final Map s_CACHED_SETTINGS;

    static {
        // Keys are weak, so the entry for a project no longer referenced elsewhere can disappear;
        // 170 is only the initial capacity.
        s_CACHED_SETTINGS = (Map) Collections.synchronizedMap(new WeakHashMap(
                170));
    }

    /**
     * Pairs cached settings with a flag that is true only for defaults held in a temporary copy,
     * not in the project's properties.
     */
    private static class CachedSettings {
        private final ModelerProjectSettings m_settings;
        private final boolean m_synthetic;

        private CachedSettings(ModelerProjectSettings settings, boolean synth) {
            m_settings = settings;
            m_synthetic = synth;
        }

        public boolean isSynthetic() {
            return m_synthetic;
        }

        public ModelerProjectSettings getSettings() {
            return m_settings;
        }
    }

    private static final Observer s_PROJECT_OBSERVER = new Observer() {
        public void update(Object object, UpdateMessage msg) {

            // After either message the project's entry is removed and the observer detached, so
            // the next getSettings call rebuilds the entry from storage.
            if (msg.getMessageID() == UpdateMessage.PROPERTY_SET) {
                if (msg.containsProperty("contentProvidersPath")) {
                    s_CACHED_SETTINGS.remove(object);
                    ((Project) object).detach(s_PROJECT_OBSERVER);
                }
            } else if (msg.getMessageID() == UpdateMessage.OBJECT_CLOSED) {
                s_CACHED_SETTINGS.remove(object);
                ((Project) object).detach(s_PROJECT_OBSERVER);
            }
        }
    };

}
