package oracle.jdeveloper.dbmodeler.migration;

import oracle.bm.migration.Version;
import oracle.bm.migration.xslt.XSLTMigratorHelper;

/** Migrates a database diagram file of no stated version (0.0) to version 1.1. */
public class DBDiagramMigratorHelper00to11 extends XSLTMigratorHelper
{
  public DBDiagramMigratorHelper00to11()
  {
    super(new Version("0.0"), new Version("1.1"), DBDiagramMigratorHelper00to11.class.getResource("DBDiagram_0.0_to_1.1.xsl"));
  }
}
