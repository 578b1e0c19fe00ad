/*
 * Migrates modeler settings held in the IDE's settings.xml and offers one selectable item. When
 * the IDE settings migrator is registered and that item is selected, adjustObject registers this
 * object as an IDE listener. Once addins load, addinsLoaded unregisters the listener and asks the
 * default core provider of each registered diagram type to migrate its defaults. Any failure is
 * shown as an alert on the main window. adjustObject always returns null and does not alter the
 * settings object passed in.
 */
package oracle.bm.commonIde.migration;

import java.io.File;
import java.util.Iterator;

import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.util.alert.Util;
import oracle.ide.Ide;
import oracle.ide.IdeEvent;
import oracle.ide.IdeListener;
import oracle.ide.config.IdeSettings;
import oracle.ide.migration.MigrationManager;
import oracle.ide.migration.Migrator;
import oracle.ide.migration.XMLMigrator;

public final class ModelersSettingsMigrator extends XMLMigrator implements IdeListener 
    {
    private static final int MODELERS_SETTINGS = 0;

    public ModelersSettingsMigrator() 
        {
        // MODELERS_SETTINGS (0) is the only item id this migrator offers, and adjustObject checks
        // the same id for selection.
        super(new int [] {MODELERS_SETTINGS});
        }

    //- overrides -//

    public String getDescription(int id) 
        {
        return null;
        }

    protected String getFileName() 
        {
        return "settings.xml";
        }

    protected String getNamespaceURI() 
        {
        return IdeSettings.NAMESPACE_URI;
        }

    protected String getRootTag() 
        {
        return "ide-settings";
        }

    protected void prepareToMigrate() 
        {
        //not used
        }

    protected Object adjustObject(File sourceFile, File targetFile, Object ideSettings)
        throws Exception
        {
        MigrationManager m = MigrationManager.getMigrationManager();
        // The migrator class is looked up by name only once and then cached in the static
        // ide_settings_migr field. If the class is missing, loadClass throws NoClassDefFoundError.
        Class cls = ide_settings_migr;
        if (cls == null) 
            {
            cls = loadClass("oracle.ide.config.IdeSettingsMigrator");
            ide_settings_migr = cls;
            } 
        Migrator scalableShapePrefMigrator = m.getMigrator(cls);
        // If no migrator is found or the item is not selected, no listener is added and shape
        // preferences are not migrated.
        if (scalableShapePrefMigrator != null && scalableShapePrefMigrator.isSelected(MODELERS_SETTINGS))
            {
            // migrate shape preferences once the addins are loaded
            Ide.addIdeListener(this);
            } 

        return null;
        }

    //- handle shape preferences settings -//
    private void upgradeShapePreferences() throws Exception 
        {
        // migrate default core
        for (Iterator i = DiagramRoot.getTypes(); i.hasNext();) 
            {
            String diagramType = (String)i.next();
            RegisteredDiagram registered = DiagramRoot.getRegisteredDiagram(diagramType);
            // Any exception here ends the loop, so later diagram types are left unmigrated and
            // addinsLoaded reports the failure.
            registered.getDefaultCoreProvider().migrateDefaultCore(registered);
            }
        }

    //- implements IdeListener -//

    public void addinsLoaded(IdeEvent e) 
        {
        // migrate shape preferences
        Ide.removeIdeListener(this);
        // The listener has already been removed, so this migration runs once per registration even
        // when it fails.
        try 
            {
            upgradeShapePreferences();
            } 
        catch (Exception exc) 
            {
            Util.returnException(exc).showAlert(Ide.getMainWindow());
            }
        }

    public void mainWindowOpened(IdeEvent e) 
        {
        }

    public void mainWindowClosing(IdeEvent e) 
        {
        }
    
    //- private -//

    static Class loadClass(String s) 
        {
        try 
            {
            return Class.forName(s);
            } 
        catch (ClassNotFoundException ex) 
            {
            // Turns the checked ClassNotFoundException into an Error, so callers do not have to
            // declare it.
            throw new NoClassDefFoundError(ex.getMessage());
            }
        }

    //- data -//
    private static Class ide_settings_migr;
    }
