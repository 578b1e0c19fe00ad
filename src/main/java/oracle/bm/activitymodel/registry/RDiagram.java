/*
 * Defines the composite activity diagram. The constructor registers the core, cache and activity
 * components, and registerElements swaps in the activity versions of the note and its connector.
 * registerComponents maps component keys to the activity diagram's view, diagram, application
 * context and navigator classes. The class also supplies the preferences handler class and the
 * diagram property list.
 */
package oracle.bm.activitymodel.registry;

import oracle.bm.annotation.registry.RCoreDiagramComponent;
import oracle.bm.common.registry.RCacheDiagramComponent;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.DiagramProperties;
import oracle.bm.diagrammer.registry.RCompositeDiagram;

public class RDiagram extends RCompositeDiagram {

    public RDiagram() {
        super("oxd_oam");

        //Register the common components --
        registerDiagramComponent( new RCoreDiagramComponent(false) );
        registerDiagramComponent( new RCacheDiagramComponent());

        //Activity Diagram components -- 
        registerDiagramComponent( new RActivityDiagramComponent() );
    }

  /** The activity diagram's own notes and note connectors take the place of the core component's. */
  protected void registerElements()
  {
    registerShape("DiagramNote", new RAMUMLNote());
    registerEdge("RAttach", "DiagramNoteConnector", new RAMGenericDotted());
  }

  protected void registerComponents()
  {
  	super.registerComponents();
    registerComponent("classForInteractionView",
                      "oracle.bm.activitymodel.AMDiagramView");
  	registerComponent("classForDiagram", "oracle.bm.activitymodel.AMDiagram");
  	registerComponent("applicationContextForDiagram", "oracle.bm.activitymodel.AMAppContext");
    registerComponent("navigatorNode", "oracle.bm.activitymodel.AMModelNode");
  }

    private static Class panelContentHandlerClass;

    /**
     * get the PanelContentHandler for this diagram.
     */
    public Object getPreferencesUIForDiagram() {
        // Returns the handler's Class object, not an instance. The class is loaded by its
        // nested-class binary name on the first call and cached.
        Class localClass = panelContentHandlerClass;
        if (localClass == null) {
            localClass =
                loadClass("oracle.bm.diagrammer.ui.diagrammer.AMDiagrammerOptionsPanel$PanelContentHandler");
            panelContentHandlerClass = localClass;
        }
        return localClass;
    }

    public PropertyInfo[] getPropertyData() {
        // The array is built on the first call, and the same array is returned afterwards. A
        // caller that changes an entry therefore changes it for every later caller.
        if (m_propertyData == null)
            m_propertyData =
                new PropertyInfo[] { DiagramProperties.s_SHOW_PAGE_BREAKS,
                                     DiagramProperties.s_SHOW_GRID,
                                     DiagramProperties.s_SNAP_TO_GRID,
                                     DiagramProperties.s_GRID_SIZE,
                                     DiagramProperties.s_PAGE_ORIENTATION,
                                     DiagramProperties.s_ANTIALIAS_TEXT };
        return m_propertyData;
    }
    private PropertyInfo[] m_propertyData = null;


    /**
     * A missing class becomes NoClassDefFoundError with the original message.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
