/*
 * Registers the EJB diagram type with the diagram framework. It registers shapes for entity,
 * session and message beans, relationships and references; data slots for properties and methods;
 * drop handlers for beans and tables; and the EJB model bridge. Each register method calls its
 * superclass first, so the base registrations are in place before the EJB ones are added.
 */
package oracle.jdeveloper.ejb.modeler.diagram.registry;

import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.jdeveloper.ejb.modeler.EJBConstants;
import oracle.jdeveloper.ejb.modeler.diagram.dropHandler.EJBDropHandler;
import oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB11Handler;
import oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB20Handler;
import oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB20TopLinkHandler;
import oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB21Handler;
import oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB21TopLinkHandler;
import oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB30Handler;
import oracle.jdeveloper.ejb.modeler.diagram.resolve.EJBBridge;

public class REJBDiagramComponent extends RBaseDiagramComponent
{
    /**
     * Same value the constructor passes to the superclass as the diagram type.
     */
    public static final String s_DIAGRAM_TYPE = "oxd_ejb";

    /**
     * Holds the same key that registerDropHandlers uses for the EJBDropHandler.
     */
    public static final String s_EJB_DROP_HANDLER = "oracle.jdeveloper.ejb.modeler.diagram.dropHandler.EJBDropHandler";

    public static final String s_EJB30_DROP_HANDLER =
        "oracle.jdeveloper.ejb.modeler.diagram.dropHandler.EJB30DropHandler";

    public REJBDiagramComponent()
    {
        super("oxd_ejb", true);
    }

    protected void registerElements()
    {
        super.registerElements();

        // Bean and relationship shape classes are loaded by name on first registration and cached
        // in static fields, so later instances reuse the loaded Class. A missing class surfaces as
        // a NoClassDefFoundError thrown by classForName.
        registerShape(EJBConstants.EJB_ENTITY_BEAN,
                      (entityClass != null) ? entityClass :
                      (entityClass = classForName("oracle.jdeveloper.ejb.modeler.diagram.registry.RBaseEJB$Entity")));
        registerShape(EJBConstants.EJB_SESSION_BEAN,
                      (sessionClass != null) ? sessionClass :
                      (sessionClass =
                       classForName("oracle.jdeveloper.ejb.modeler.diagram.registry.RBaseEJB$Session")));
        registerShape(EJBConstants.EJB_MESSAGE_BEAN,
                      (messageClass != null) ? messageClass :
                      (messageClass =
                       classForName("oracle.jdeveloper.ejb.modeler.diagram.registry.RBaseEJB$Message")));
        registerShape("EJBRelationship",
                      (associationClass != null) ? associationClass :
                      (associationClass =
                       classForName("oracle.jdeveloper.ejb.modeler.diagram.registry.REJBAssociation")));
        // These three association variants are passed as class name strings rather than Class
        // objects, using the other registerShape form.
        registerShape("EJBRelationship$RAss1M",
                      "oracle.jdeveloper.ejb.modeler.diagram.registry.REJBAssociation$RAss1M");
        registerShape("EJBRelationship$RAss1MS",
                      "oracle.jdeveloper.ejb.modeler.diagram.registry.REJBAssociation$RAss1MS");
        registerShape("EJBRelationship$RAss1MD",
                      "oracle.jdeveloper.ejb.modeler.diagram.registry.REJBAssociation$RAss1MD");
        // Both reference kinds share REJBRef and are told apart by the constructor flag: false for
        // EJBRef, true for EJBLocalRef.
        registerShape("EJBRef", new REJBRef(false));
        registerShape("EJBLocalRef", new REJBRef(true));

        // Each element name gets its own data slot instance, though entity and session properties
        // share one slot type and home and interface methods share another.
        registerElement("EJBEntityProperty", new REJBPropertyDataSlot());
        registerElement("EJBSessionProperty", new REJBPropertyDataSlot());
        registerElement("EJBHomeMethod", new REJBMethodDataSlot());
        registerElement("EJBInterfaceMethod", new REJBMethodDataSlot());

    }

    protected void registerDropHandlers()
    {
        super.registerDropHandlers();

        registerDropHandler("oracle.jdeveloper.ejb.modeler.diagram.dropHandler.EJBDropHandler",
                            new EJBDropHandler());

        // Six table drop handlers are registered under the same TableDropHandler key, each with
        // its own handler id, so one base key carries several EJB variants.
        registerDropHandler("oracle.bm.typemodel.dropHandler.TableDropHandler",
                            "oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB11Handler",
                            new TableDropEJB11Handler());
        registerDropHandler("oracle.bm.typemodel.dropHandler.TableDropHandler",
                            "oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB20Handler",
                            new TableDropEJB20Handler());
        registerDropHandler("oracle.bm.typemodel.dropHandler.TableDropHandler",
                            "oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB20TopLinkHandler",
                            new TableDropEJB20TopLinkHandler());
        registerDropHandler("oracle.bm.typemodel.dropHandler.TableDropHandler",
                            "oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB21Handler",
                            new TableDropEJB21Handler());
        registerDropHandler("oracle.bm.typemodel.dropHandler.TableDropHandler",
                            "oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB21TopLinkHandler",
                            new TableDropEJB21TopLinkHandler());
        // The EJB 3.0 table handler takes its id from the handler's own constant instead of a
        // literal.
        registerDropHandler("oracle.bm.typemodel.dropHandler.TableDropHandler", TableDropEJB30Handler.s_EJB30_HANDLER, new TableDropEJB30Handler());
        // Registered under s_EJB30_DROP_HANDLER with no separate id, like the EJBDropHandler
        // above.
        registerDropHandler(s_EJB30_DROP_HANDLER, new oracle.jdeveloper.ejb.modeler.diagram.dropHandler.EJB30DropHandler());

    }

    protected void registerModelBridges()
    {
        super.registerModelBridges();

        // Adds EJBBridge after the bridges the superclass registers.
        registerModelBridge(new EJBBridge());
    }

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, keeping
     * the message, so the registerShape calls need no try block.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (java.lang.ClassNotFoundException ex)
        {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * These start as null and are set once by registerElements; because they are static, the cache
     * is shared by every REJBDiagramComponent.
     */
    private static Class entityClass;
    private static Class sessionClass;
    private static Class messageClass;
    private static Class associationClass;
}
