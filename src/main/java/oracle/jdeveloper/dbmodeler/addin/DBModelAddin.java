/*
 * Sets up the database modeler when the IDE loads the add-in. initialize registers the db.xmi
 * metamodel first and then passes the returned handle to the resource, icon, cache-container and
 * entity-relationship registries. It also adds a selectable-type recognizer and a project
 * migrator. The class also acts as the cache's internal container provider for that metamodel, and
 * getDescriptor describes the container. Shutdown is always allowed and does nothing.
 */
package oracle.jdeveloper.dbmodeler.addin;

import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.bm.common.ERTypeMakerRegistry;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.DefaultInternalContainerDescriptor;
import oracle.bm.data.cache.IInternalContainerDescriptor;
import oracle.bm.data.cache.IInternalContainerProvider;
import oracle.bm.meta.DefaultIconFetcher;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.Internationaliser;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.MetaModelManager;
import oracle.bm.uml.browse.AbstractSelectableTypeRecognizer;
import oracle.bm.uml.browse.MiniDataElement;
import oracle.ide.Addin;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabase;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseContainer;
import oracle.jdeveloper.dbmodeler.migration.DBDiagramMigrator;
import oracle.jdeveloper.dbmodeler.migration.ProjectMigratorHelper;

public class DBModelAddin implements IInternalContainerProvider, Addin
{
  public DBModelAddin()
  {
  }

  public IInternalContainerDescriptor getDescriptor()
  {
    // Describes database containers by the id "1006" and the MMDatabaseContainer element.
    return new DefaultInternalContainerDescriptor("1006", 
                                                  MMDatabaseContainer.ME$,
                                                  false);
  }

  public void initialize()
  {
    // Loads the metamodel from db.xmi on this class's classpath. The handle returned by addURI is
    // reused by each later registration, so this step has to come first.
    MetaModelHandle metaModel =
        MetaModelManager.getInstance().registerModel(this.getClass().
        getResource("/oracle/jdeveloper/dbmodeler/metamodel/db.xmi")).
        addURI("Database", "database");

    // The resource bundle is loaded through this add-in's own class loader, so it resolves from
    // the add-in's classpath.
    Internationaliser.getInstance().registerResources(metaModel,
        "oracle.jdeveloper.dbmodeler.metamodel.res.DBModelResources",
        this.getClass().getClassLoader());

    IconFetcherRegistry.getInstance().registerFetcher(metaModel,
        new DefaultIconFetcher(
        "oracle/jdeveloper/dbmodeler/diagram/images",
        this.getClass().getClassLoader()));

    // Makes this object the cache's internal container provider for the database metamodel, which
    // is answered by getDescriptor.
    BMCache.registerInternalContainerProvider(metaModel, this);
    
    // selectability...
    
    SelectableTypeRecognizerRegistry.getInstance().register(new AbstractSelectableTypeRecognizer()
    {
      protected MetaModel getMetaModel()
      {
        return MMDatabase.MM$;
      }

      protected MetaElement getContainerType()
      {
        return MMDatabaseContainer.ME$;
      }

      // Browsing from a database container starts at a DBContainerMini, which lists the provider's
      // schemas as nested package minis.
      protected MiniDataElement createRootMini(IModelerProjectContext pctx,
          DataElement de)
      {
        return new DBContainerMini(pctx, de);
      }
    });

    ERTypeMakerRegistry.getInstance().registerMaker(metaModel, new DBERMaker());
    
    // The database diagram migrator is wrapped in a helper, and the helper is registered for
    // project migration.
    DBDiagramMigrator dbdm = new DBDiagramMigrator();
    ProjectMigratorHelper pmh = new ProjectMigratorHelper(dbdm);
    ProjectMigratorHelper.register(pmh);
  }

  public boolean canShutdown()
  {
    return true;
  }

  public void shutdown()
  {
  }
}
