/*
 * Plugs the Java class map into the IDE. The constructor passes the diagram component and the node
 * and app-context classes to ModelAddin. It then registers a Java type recognizer for browsing and
 * a migrator for saved "JCMDiagram" models. The node and app-context classes are looked up by name
 * and kept in static fields.
 */
package oracle.bm.jcm;

import oracle.bm.addinUtil.ModelAddin;
import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.bm.jcm.browse.JavaSelectableTypeRecognizer;
import oracle.bm.jcm.migration.JCMDiagramMigrator;
import oracle.bm.jcm.registry.RJCMDiagramComponent;
import oracle.bm.migration.MigratorRegistry;

/** Java Model extension to integrate Java Class model & diagrams into IDE.
 */
public class JCMModelAddin
  extends ModelAddin
{
  public JCMModelAddin()
  {
    super("oxd_otd",
        new RJCMDiagramComponent(),
        loadJcmNodeClass(),
        loadJcmAppContextClass());

    // --- Register Java Class recognizer
    SelectableTypeRecognizerRegistry stReg = SelectableTypeRecognizerRegistry.getInstance();
    stReg.register(new JavaSelectableTypeRecognizer());

    // --- Register Java Class diagram model migrator
    MigratorRegistry mReg = MigratorRegistry.getInstance();
    mReg.registerMigrator("JCMDiagram", new JCMDiagramMigrator());
  }

  private static Class loadJcmNodeClass()
  {
    // The first call loads the class by name and stores it; later calls return the cached Class
    // without another lookup.
    Class returnclass = jcmNodeClass;
    if (returnclass == null) {
      returnclass = loadClass("oracle.bm.jcm.JCMNode");
      jcmNodeClass = returnclass;
    }
    return returnclass;
  }

  private static Class loadJcmAppContextClass()
  {
    Class returnclass = jcmAppContextClass;
    if (returnclass == null) {
      returnclass =
          loadClass("oracle.bm.jcm.JCMAppContext");
      jcmAppContextClass = returnclass;
    }
    return returnclass;
  }

  static Class loadClass(String name)
  {
    try
    {
      // A missing class is rethrown as NoClassDefFoundError, an unchecked Error, so the addin's
      // constructor fails instead of handing null to ModelAddin.
      return Class.forName(name);
    }
    catch (ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  } // loadClass(String)

  private static Class jcmNodeClass;

  private static Class jcmAppContextClass;
} // class JCMModelAddin
