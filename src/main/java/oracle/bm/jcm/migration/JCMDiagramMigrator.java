package oracle.bm.jcm.migration;

import oracle.bm.migration.MigratorContext;
import oracle.bm.migration.URLMigratorContext;
import oracle.bm.migration.Version;
import oracle.bm.migration.util.LazyMigrator;

/**
 * Top level migrator for the JCMDiagram file
 */
public class JCMDiagramMigrator extends LazyMigrator
  {                                     
    /**
     * Key under which this migrator is identified.
     */
    public static final String s_MIGRATOR_KEY = "JCMDiagram";

    /**
     * @see oracle.bm.migration.Migrator#migrate
     */
    public boolean migrate (MigratorContext migratorContext, Version from, Version to)
      throws Exception
      { 
        /*
         * The only kind of migrator context allowed with this migrator is the URLMigratorContext
         */
        if (migratorContext instanceof URLMigratorContext)
          return super.migrate(migratorContext, from, to);
        else
          throw new IllegalArgumentException("JCMDiagramMigrator must have a URLMigratorContext");
      }

    protected void lazyInitialize ()
      {
        // This is the only helper registered with this migrator.
        registerHelper(new JCMDiagramMigratorHelper());
      }
  }
