/*
 * Declares the Java diagram component and wires its parts into the diagrammer. registerElements
 * maps each Java shape name to its registrar class, registerModelBridges adds the Java model
 * bridge and a persistence recogniser, and registerDropHandlers adds the Java drop handler.
 * Registrar classes are loaded by name through loadClass, and most are cached in static fields
 * shared by all instances, so later registrations reuse the same Class objects. A registrar class
 * that cannot be found makes registerElements throw NoClassDefFoundError.
 */
package oracle.bm.jcm.registry;

import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.jcm.PersistenceJIDRecogniser;
import oracle.bm.jcm.dropHandler.JCMDropHandler;
import oracle.bm.jcm.resolve.JCMBridge;
import oracle.bm.persist.diagram.impl.PersistenceRecogniserRegistry;

/**
 * Registrar implementation for the Java diagram component.
 */
public class RJCMSoloDiagramComponent extends RBaseDiagramComponent {
    public RJCMSoloDiagramComponent() {
        super(JDEV_14_DOC_TYPE, true);
    }

    /**
     * The superclass's elements are registered first. Each Java shape is then registered under a
     * fixed name paired with its registrar class, and the class is loaded only while its static
     * cache field is still null.
     */
    protected void registerElements() {
        super.registerElements();
        
        // myclass is reused as a scratch variable for each shape in turn, and it is written back
        // to the matching cache field after a load.
        Class myclass = RJCMSoloDiagramComponent.rjcmClass;
        
        if (myclass == null) {
            myclass = loadClass("oracle.bm.jcm.registry.RJCMClass");
            RJCMSoloDiagramComponent.rjcmClass = myclass;
        }
        registerShape("JavaClass", myclass);
        
        myclass = RJCMSoloDiagramComponent.rjcmInterface;
        
        if (myclass == null) {
            myclass = loadClass("oracle.bm.jcm.registry.RJCMInterface");
            RJCMSoloDiagramComponent.rjcmInterface = myclass;
        }
        registerShape("JavaInterface", myclass);
        
        myclass = RJCMSoloDiagramComponent.rjcmEnum;
        
        if (myclass == null) {
            myclass = loadClass("oracle.bm.jcm.registry.RJCMEnum");
            RJCMSoloDiagramComponent.rjcmEnum = myclass;
        }
        registerShape("JavaEnum", myclass);
        
        myclass = RJCMSoloDiagramComponent.rjcmPackage;
        
        if (myclass == null) {
            myclass = loadClass("oracle.bm.jcm.registry.RJCMPackage");
            RJCMSoloDiagramComponent.rjcmPackage = myclass;
        }
        registerShape("JavaPackage", myclass);
        
        myclass = RJCMSoloDiagramComponent.rjcmField;
        
        if (myclass == null) {
            myclass = loadClass("oracle.bm.jcm.registry.RJCMField");
            RJCMSoloDiagramComponent.rjcmField = myclass;
        }
        registerShape("JavaField", myclass);
        
        myclass = RJCMSoloDiagramComponent.rjcmMethod;
        
        if (myclass == null) {
            myclass = loadClass("oracle.bm.jcm.registry.RJCMMethod");
            RJCMSoloDiagramComponent.rjcmMethod = myclass;
        }
        registerShape("JavaMethod", myclass);
        
        myclass = RJCMSoloDiagramComponent.rjcmExtends;
        
        if (myclass == null) {
            myclass = loadClass("oracle.bm.jcm.registry.RJCMExtends");
            RJCMSoloDiagramComponent.rjcmExtends = myclass;
        }
        registerShape("JavaExtends", myclass);
        
        myclass = RJCMSoloDiagramComponent.rjcmImplements;
        
        if (myclass == null) {
            myclass = loadClass("oracle.bm.jcm.registry.RJCMImplements");
            RJCMSoloDiagramComponent.rjcmImplements = myclass;
        }
        registerShape("JavaImplements", myclass);
        
        myclass = RJCMSoloDiagramComponent.rjcmAssociation;
        
        if (myclass == null) {
            myclass = loadClass("oracle.bm.jcm.registry.RJCMAssociation");
            RJCMSoloDiagramComponent.rjcmAssociation = myclass;
        }
        registerShape("JavaAssociation", myclass);
        
        myclass = RJCMSoloDiagramComponent.rjcmAssArray;
        
        if (myclass == null) {
            myclass =
                    loadClass("oracle.bm.jcm.registry.RJCMAssociation$RJCMAssArray");
            RJCMSoloDiagramComponent.rjcmAssArray = myclass;
        }
        // The "$" in both the shape name and the class name refers to a nested registrar class, so
        // RJCMAssArray is looked up as a member of RJCMAssociation.
        registerShape("JavaAssociation$JavaAssArray", myclass);
        
        myclass = RJCMSoloDiagramComponent.rjcmAssCollection;
        
        if (myclass == null) {
            myclass =
                    loadClass("oracle.bm.jcm.registry.RJCMAssociation$RJCMAssCollection");
            RJCMSoloDiagramComponent.rjcmAssCollection = myclass;
        }
        registerShape("JavaAssociation$JavaAssCollection", myclass);
        // These three registrars are loaded on every call and not cached. For "List" the shape
        // name is JavaAssociation$JavaAssList and the class is RJCMAssociation$RJCMAssList.
        for (String kind : new String[] { "List", "Map", "Set" })
            registerShape("JavaAssociation$JavaAss" + kind, loadClass("oracle.bm.jcm.registry.RJCMAssociation$RJCMAss" + kind));
    }


    protected void registerModelBridges() {
        super.registerModelBridges();
        registerModelBridge(new JCMBridge());

        // Each time this method runs, it registers a new recogniser instance with the process-wide
        // registry singleton.
        PersistenceRecogniserRegistry.getInstance().registerRecogniser(new PersistenceJIDRecogniser());
    }


    protected void registerDropHandlers() {
        // The Java drop handler is registered under its key before the superclass adds its own
        // handlers.
        registerDropHandler(s_JAVA_DROP_HANDLER, new JCMDropHandler());

        super.registerDropHandlers();
    }

    /**
     * Turns the checked ClassNotFoundException into an Error carrying the same message, so
     * registerElements needs no throws clause.
     */
    static Class loadClass(String className) {
        Class lcls = null;
        
        try {
            lcls = Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
        return lcls;
    }

    /**
     * Static caches for the registrar classes. They are null until registerElements first loads
     * them, and they are shared by every instance of this component.
     */
    private static Class rjcmClass = null;
    private static Class rjcmInterface = null;
    private static Class rjcmEnum = null;
    private static Class rjcmPackage = null;
    private static Class rjcmField = null;
    private static Class rjcmMethod = null;
    private static Class rjcmExtends = null;
    private static Class rjcmImplements = null;
    private static Class rjcmAssociation = null;
    private static Class rjcmAssArray = null;
    private static Class rjcmAssCollection = null;

    /**
     * Document type for JDeveloper diagram.
     */
    private static final String JDEV_14_DOC_TYPE = "oxd_jcm2";

    /**
     * Key used to register the drop handler for Java classes.
     */
    public static final String s_JAVA_DROP_HANDLER =
        "oracle.bm.jcm.dropHandler.JCMDropHandler";

    /**
     * Holds the same key string as RJCMDiagramComponent, so code that refers to this class gets an
     * identical value.
     */
    public static final String s_TABLE_POJO_DROP_HANDLER =
        RJCMDiagramComponent.s_TABLE_POJO_DROP_HANDLER;
}
