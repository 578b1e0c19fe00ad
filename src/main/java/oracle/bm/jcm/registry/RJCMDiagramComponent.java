/*
 * Registers the Java class diagram's element types, model bridge, persistence recogniser and drop
 * handlers with the diagrammer base component. registerElements maps each element type name to a
 * registry class found by name through loadClass. Each Class is cached in a static field, so only
 * the first call does the lookups. registerModelBridges adds a JCMBridge and puts a
 * PersistenceJIDRecogniser in the process-wide recogniser registry. registerDropHandlers adds four
 * handlers keyed by handler class names. The base hook runs first for elements and bridges but
 * last for drop handlers.
 */
package oracle.bm.jcm.registry;

import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.jcm.PersistenceJIDRecogniser;
import oracle.bm.jcm.dropHandler.JCMDropHandler;
import oracle.bm.jcm.dropHandler.JavaNodeDropHandler;
import oracle.bm.jcm.dropHandler.JavaPackageDropSubHandler;
import oracle.bm.jcm.dropHandler.TableDropPOJOHandler;
import oracle.bm.jcm.resolve.JCMBridge;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.persist.diagram.impl.PersistenceRecogniserRegistry;

public class RJCMDiagramComponent extends RBaseDiagramComponent {

  /**
   * Keys for the sub-handlers registered in registerDropHandlers under a parent handler name; each
   * holds the fully qualified name of the handler class it keys.
   */
  public static final String s_JAVA_DROP_HANDLER              = "oracle.bm.jcm.dropHandler.JCMDropHandler";
  public static final String s_TABLE_POJO_DROP_HANDLER        = "oracle.bm.jcm.dropHandler.TableDropPOJOHandler";
  public static final String s_JAVA_PACKAGE_DROP_HANDLER      = "oracle.bm.jcm.dropHandler.JavaPackageDropSubHandler";

  public RJCMDiagramComponent()
  {
      super("oxd_java", true);
  }

  public ComponentVersion[] getDiagramVersionData()
  {
    return new ComponentVersion[] {new ComponentVersion("JCMDiagram", "1.0")};
  }

  /**
   * Register shape types for the elements in this map.
   */
  protected void registerElements()
  {
    // Base element types are registered before the Java-specific ones below.
    super.registerElements();
    Class _cl;

    // Every block below follows one pattern: read the static cache, load the class by name only
    // when the cache is null, store it, then register. The caches are static, so they are shared
    // by all instances and later calls skip Class.forName. The caches are not synchronized, so two
    // concurrent first calls may both load; each stores the same Class for that name and loader.
    _cl = rjcmClassCache;
    if (_cl == null) {
        _cl = loadClass("oracle.bm.jcm.registry.RJCMClass");
        rjcmClassCache = _cl;
    }

    registerShape("JavaClass", _cl);

    _cl = rjcmInterfaceCache;
    if (_cl == null) {
        _cl = loadClass("oracle.bm.jcm.registry.RJCMInterface");
        rjcmInterfaceCache = _cl;
    }

    registerShape("JavaInterface", _cl);

    _cl = rjcmEnumCache;
    if (_cl == null) {
        _cl = loadClass("oracle.bm.jcm.registry.RJCMEnum");
        rjcmEnumCache = _cl;
    }

    registerShape("JavaEnum", _cl);

    _cl = rjcmPackageCache;
    if (_cl == null) {
        _cl = loadClass("oracle.bm.jcm.registry.RJCMPackage");
        rjcmPackageCache = _cl;
    }

    registerShape("JavaPackage", _cl);


    _cl = rjcmTypeArgumentCache;
    if (_cl == null) {
        _cl = loadClass("oracle.bm.jcm.registry.RJCMTypeArgument");
        rjcmTypeArgumentCache = _cl;
    }

    registerShape("JavaTypeArg", _cl);

    _cl = rjcmFieldCache;
    if (_cl == null) {
        _cl = loadClass("oracle.bm.jcm.registry.RJCMField");
        rjcmFieldCache = _cl;
    }

    registerShape("JavaField", _cl);


    _cl = rjcmMethodCache;
    if (_cl == null) {
        _cl = loadClass("oracle.bm.jcm.registry.RJCMMethod");
        rjcmMethodCache = _cl;
    }

    registerShape("JavaMethod", _cl);

    _cl = rjcmExtendsCache;
    if (_cl == null) {
        _cl = loadClass("oracle.bm.jcm.registry.RJCMExtends");
        rjcmExtendsCache = _cl;
    }

    registerShape("JavaExtends", _cl);


    _cl = rjcmImplementsCache;
    if (_cl == null) {
        _cl = loadClass("oracle.bm.jcm.registry.RJCMImplements");
        rjcmImplementsCache = _cl;
    }

    registerShape("JavaImplements", _cl);

    _cl = rjcmAssociationCache;
    if (_cl == null) {
        _cl = loadClass("oracle.bm.jcm.registry.RJCMAssociation");
        rjcmAssociationCache = _cl;
    }

    registerShape("JavaAssociation", _cl);

    // Nested registry classes must be named in binary form with '$' for Class.forName; the shape
    // key repeats that form, as in "JavaAssociation$JavaAssArray".
    _cl = rjcmAssArrayCache;
    if (_cl == null) {
        _cl = loadClass("oracle.bm.jcm.registry.RJCMAssociation$RJCMAssArray");
        rjcmAssArrayCache = _cl;
    }

    registerShape("JavaAssociation$JavaAssArray", _cl);

    _cl = rjcmAssCollectionCache;
    if (_cl == null) {
        _cl = loadClass("oracle.bm.jcm.registry.RJCMAssociation$RJCMAssCollection");
        rjcmAssCollectionCache = _cl;
    }

    registerShape("JavaAssociation$JavaAssCollection",_cl);

    _cl = rjcmAssListCache;
    if (_cl == null) {
        _cl = loadClass("oracle.bm.jcm.registry.RJCMAssociation$RJCMAssList");
        rjcmAssListCache = _cl;
    }

    registerShape("JavaAssociation$JavaAssList", _cl);

    _cl = rjcmAssMapCache;
    if (_cl == null) {
        _cl = loadClass("oracle.bm.jcm.registry.RJCMAssociation$RJCMAssMap");
        rjcmAssMapCache = _cl;
    }

    registerShape("JavaAssociation$JavaAssMap",_cl);

    _cl = rjcmAssSetCache;
    if (_cl == null) {
        _cl = loadClass("oracle.bm.jcm.registry.RJCMAssociation$RJCMAssSet");
        rjcmAssSetCache = _cl;
    }

    registerShape("JavaAssociation$JavaAssSet", _cl);
  }


  protected void registerModelBridges()
  {
    super.registerModelBridges();
    registerModelBridge(new JCMBridge());
    // The recogniser goes into a process-wide singleton registry, not into this component, so it
    // applies beyond this diagram type.
    PersistenceRecogniserRegistry.getInstance().registerRecogniser(new PersistenceJIDRecogniser());
  }


  /**
   * This component's handlers are registered before those of the superclass. The three-argument
   * calls hang a sub-handler under an existing handler's name, which may be a handler defined
   * elsewhere, such as PackageDropHandler or TableDropHandler.
   */
  protected void registerDropHandlers()
  {
    //1. register drop functionality for usual Java node from project navigator
    registerDropHandler("oracle.bm.jcm.dropHandler.JavaNodeDropHandler",new JavaNodeDropHandler());
    //2. "children" for Java node f/ projects tree
    registerDropHandler("oracle.bm.jcm.dropHandler.JavaNodeDropHandler", s_JAVA_DROP_HANDLER,new JCMDropHandler());

    //3. "children" for "packages" f/ projects tree
    registerDropHandler("oracle.bm.typemodel.dropHandler.PackageDropHandler", s_JAVA_PACKAGE_DROP_HANDLER,new JavaPackageDropSubHandler());
    //4. "children" for "database tables" f/ projects tree
    registerDropHandler("oracle.bm.typemodel.dropHandler.TableDropHandler", s_TABLE_POJO_DROP_HANDLER,new TableDropPOJOHandler());

    super.registerDropHandlers();
  }

  /**
   * ClassNotFoundException is rethrown as NoClassDefFoundError, an Error. Callers therefore need
   * no throws clause, and a missing registry class aborts registration instead of being skipped.
   */
  static Class loadClass(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
      }
  }

  /**
   * Lazily filled caches for the registry classes used in registerElements; they stay null until
   * the first registration.
   */
  private static Class rjcmClassCache;
  private static Class rjcmInterfaceCache;
  private static Class rjcmEnumCache;
  private static Class rjcmPackageCache;
  private static Class rjcmTypeArgumentCache;
  private static Class rjcmFieldCache;
  private static Class rjcmMethodCache;
  private static Class rjcmExtendsCache;
  private static Class rjcmImplementsCache;
  private static Class rjcmAssociationCache;
  private static Class rjcmAssArrayCache;
  private static Class rjcmAssCollectionCache;
  private static Class rjcmAssListCache;
  private static Class rjcmAssMapCache;
  private static Class rjcmAssSetCache;

}
