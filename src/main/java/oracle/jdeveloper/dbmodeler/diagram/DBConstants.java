package oracle.jdeveloper.dbmodeler.diagram;

import oracle.bm.migration.ComponentVersion;

/** Constants of the database diagram type. */
public final class DBConstants
{
  public static final String s_DIAGRAM_TYPE = "oxd_db";
  /** Version of the database diagram files this code writes; older ones are migrated. */
  public static final ComponentVersion[] s_VERSION = { new ComponentVersion("DBDiagram", "1.1") };

  private DBConstants()
  {
  }
}
