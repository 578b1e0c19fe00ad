/*
 * Supplies the "Application Sources" content set behaviour for modeler projects. An empty content
 * set is given the project's default model folder, folders are shown as packages, and content is
 * added through a ModelerContentSetHelper that carries this provider's key. The settings panel
 * class is loaded by name on first use and then kept in a static field.
 */
package oracle.bm.commonIde.data.project;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.ContentSet;
import oracle.ide.model.ContentSetHelper;
import oracle.ide.model.ContentSetProvider;
import oracle.ide.model.Project;
import oracle.ide.panels.Navigable;
import oracle.javatools.util.BundleLoader;

public final class ApplicationSourcesContentSetProvider
    extends ContentSetProvider
{

    private static Class panelClass;
    
    /**
     * {@inheritDoc} 
     * 
     * <p>
     * Defaults the content set's URL path to the project's model directory
     * when it is empty.
     * 
     */
    public void initContentSet(ContentSet set, URL topURL, Context context) {

        Project p = context.getProject();
        // Only a set whose URL path is empty gets the default "model/" folder beside the project
        // file, so a path already configured is kept.
        ModelerProjectSettings.defaultContentSet(p, set);
        
    }
    
    public Navigable getNavigable() {


        String title = BundleLoader
                .getBundle("oracle.bm.commonIde.res.ModelersServicesResources")
                .getString("settings.branch");
        // On the first call the panel class is loaded by name and stored for later calls; if that
        // class is missing, classForName raises NoClassDefFoundError here.
        Class c = (panelClass == null) 
        ? 
        classForName("oracle.bm.commonIde.ui.project.ModelerProjectSettingsPanel")
        :
     	panelClass;
        panelClass = c;
        
        return new Navigable(title, panelClass, null);        

    }
    
    /**
     * {@inheritDoc}
     * 
     *  <p>Return <code>true</code> always.<p>
     */ 
    public boolean displayFoldersAsPackages() {
        return true;
    }

    /**
     * {@inheritDoc}
     * 
     * <p>
     *  Return an instance of ModelerContentSetHelper for this provider's key.
     */
    public ContentSetHelper getContentSetHelper() {
        String key = getKey();

        // A new helper is built on each call, always carrying this provider's key.
        return new ModelerContentSetHelper(key);
    }

    public ApplicationSourcesContentSetProvider(String key,
            String displayName) {
        super(key, displayName);
    }
    
    /**
     * Loads a class, converting ClassNotFoundException to NoClassDefFoundError.
     */
    static Class classForName (String fullclassname) {
        try {
          return Class.forName(fullclassname);
        }
        catch (ClassNotFoundException e) {
          // Only the message is carried over, not the cause; as an Error it needs no checked
          // handling in getNavigable.
          throw new NoClassDefFoundError (e.getMessage());
        }
      }
}
