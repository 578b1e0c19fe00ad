package oracle.bm.umlmisc.registry;

import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.typemodel.dropHandler.DBObjectDropHandler;
import oracle.bm.typemodel.dropHandler.PackageDropHandler;
import oracle.bm.typemodel.dropHandler.UMLPackageDropSubHandler;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMConstraint;
import oracle.bm.uml.metamodel.MMConstraintUsage;
import oracle.bm.uml.metamodel.MMDatatype;
import oracle.bm.uml.metamodel.MMDependency;

/**
 * The Classifier diagram component class.
 */
public class RClassifierDiagramComponent extends RBaseDiagramComponent
{

  /**
   * The type of a UML package drop handler.
   */
  protected static final String s_UML_PACKAGE_DROP_HANDLER = "oracle.bm.typemodel.dropHandler.UMLPackageDropSubHandler";

  /**
   * Creates a new instance of <code>RClassifierDiagramComponent</code>.
   * <p>
   * This constructor calls the <code>RBaseDiagramComponent(String objectType,
   * boolean registerShapes)</code> constructor with objectType "oxd_misc" and
   * registerShape true.
   */
  public RClassifierDiagramComponent()
  {
    super("oxd_misc", true);
  }

  /**
   * Calls super and then registers the element types in this diagram
   * component.
   */
  protected void registerElements()
  {
    // Runs the superclass registrations before this diagram's shapes are added.
    super.registerElements();

    // Datatype
    String eType = MMDatatype.TYPE$;
    // Each class is loaded by name on first use and kept in a static field, so later calls from
    // any instance skip the lookup.
    Class peClass = rDatatypeClass;
    if (peClass == null)
    {
      peClass = rDatatypeClass = loadClass(
          "oracle.bm.typemodel.registry.RDatatype");
    }
    registerShape(eType, peClass);
    // Association
    eType = MMAssociation.TYPE$;
    peClass = rAssociationClass;
    if (peClass == null)
    {
      peClass = rAssociationClass = loadClass(
          "oracle.bm.typemodel.registry.RAssociation");
    }
    registerShape(eType, peClass);
    // Association
    eType = "RAssociation$RAss1M";
    peClass = rAssociationRAss1MClass;
    if (peClass == null)
    {
      peClass = rAssociationRAss1MClass = loadClass(
          "oracle.bm.typemodel.registry.RAssociation$RAss1M");
    }
    registerShape(eType, peClass);

    // Association
    eType = "RAssociation$RAss1MS";
    peClass = rAssociationRAss1MSClass;
    if (peClass == null)
    {
      peClass = rAssociationRAss1MSClass = loadClass(
          "oracle.bm.typemodel.registry.RAssociation$RAss1MS");
    }
    registerShape(eType, peClass);

    // Association
    eType = "RAssociation$RAss1MD";
    peClass = rAssociationRAss1MDClass;
    if (peClass == null)
    {
      peClass = rAssociationRAss1MDClass = loadClass(
          "oracle.bm.typemodel.registry.RAssociation$RAss1MD");
    }
    registerShape(eType, peClass);

    // Generalization
    eType = "RExtends";
    peClass = rExtendsClass;
    if (peClass == null)
    {
      peClass = rExtendsClass = loadClass(
          "oracle.bm.typemodel.registry.RExtends");
    }
    registerShape(eType, peClass);
    // Realization
    eType = "RImplements";
    peClass = rImplementsClass;
    if (peClass == null)
    {
      peClass = rImplementsClass = loadClass(
          "oracle.bm.typemodel.registry.RImplements");
    }
    registerShape(eType, peClass);
    // Dependency
    eType = MMDependency.TYPE$;
    peClass = rDependsClass;
    if (peClass == null)
    {
      peClass = rDependsClass = loadClass(
          "oracle.bm.typemodel.registry.RDepends");
    }
    registerShape(eType, peClass);
    // Dependency
    eType = "DependsLite";
    peClass = rDependsLiteClass;
    if (peClass == null)
    {
      peClass = rDependsLiteClass = loadClass(
          "oracle.bm.typemodel.registry.RDependsLite");
    }
    registerShape(eType, peClass);
    //Constraint
    eType = MMConstraint.TYPE$;
    peClass = rConstraintClass;
    if(peClass==null)
    {
      peClass = rConstraintClass = loadClass("oracle.bm.typemodel.registry" +
                                             ".RConstraint");
    }
    registerShape(eType,peClass);
    //ConstraintUsage
    eType = MMConstraintUsage.TYPE$;
    peClass = rConstraintUsageClass;
    if(peClass==null)
    {
      peClass = rConstraintUsageClass = 
                loadClass("oracle.bm.typemodel.registry.RConstraintUsage");
    }
    // Unlike the entries above, constraint usage is registered as an edge keyed by "RAttach" plus
    // its element type.
    registerEdge("RAttach", eType, peClass);
  }

  /**
   * Register the DropHandlers for the Classifier diagram component.
   */
  protected void registerDropHandlers()
  {
    // The order below keeps the principal handler ahead of the sub-handler that shares its key.
    super.registerDropHandlers();
    
    // first one's the principal handler...
    registerDropHandler("oracle.bm.typemodel.dropHandler.PackageDropHandler",
                        new PackageDropHandler());

    // ...these are its sub-handlers. The key is the same
    registerDropHandler("oracle.bm.typemodel.dropHandler.PackageDropHandler",
                        s_UML_PACKAGE_DROP_HANDLER,
                        new UMLPackageDropSubHandler());
    // The key string names a table handler, but the instance registered under it is a
    // DBObjectDropHandler.
    registerDropHandler("oracle.bm.typemodel.dropHandler.TableDropHandler",
                        new DBObjectDropHandler());
  }

  /**
   * Loads a diagram class by name. Throws a NoClassDefFoundError if a class
   * cannot be loaded.
   * <p>
   * @param className  The fully qualified class name to be loaded.
   * @return  The requested class.
   */
  static Class loadClass(String className)
  {
    try 
    {
      // Uses this class's loader and initializes the loaded class.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Rethrown as an Error so registration code needs no checked handling; only the message is
      // kept, not the original exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /** loaded classes... */
  private static Class rDatatypeClass;
  /**
   * Null until registerElements first loads them; shared by all instances.
   */
  private static Class rAssociationClass;
  private static Class rAssociationRAss1MClass;
  private static Class rAssociationRAss1MSClass;
  private static Class rAssociationRAss1MDClass;
  private static Class rExtendsClass;
  private static Class rImplementsClass;
  private static Class rDependsClass;
  private static Class rDependsLiteClass;
  private static Class rConstraintClass;
  private static Class rConstraintUsageClass;

}
