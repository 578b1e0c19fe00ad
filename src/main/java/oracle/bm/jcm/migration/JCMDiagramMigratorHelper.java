package oracle.bm.jcm.migration;

import oracle.bm.migration.Version;
import oracle.bm.migration.xslt.XSLTMigratorHelper;

/** Migrates a Java class diagram file of no stated version (0.0) to version 1.0. */
public class JCMDiagramMigratorHelper extends XSLTMigratorHelper
{
  public JCMDiagramMigratorHelper()
  {
    super(new Version("0.0"), new Version("1.0"), JCMDiagramMigratorHelper.class.getResource("JCMDiagram_0.0_to_1.0.xsl"));
  }
}
