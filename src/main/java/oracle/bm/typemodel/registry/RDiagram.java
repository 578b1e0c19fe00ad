/*
 * Registers the diagram type "oxd_otd" with a cache component and a transform component. It also
 * maps component keys to the view, diagram, application context and navigator node classes, which
 * are given by name.
 */
package oracle.bm.typemodel.registry;

import oracle.bm.common.registry.RCacheDiagramComponent;
import oracle.bm.diagrammer.registry.RCompositeDiagram;

public class RDiagram extends RCompositeDiagram {

    public RDiagram ()
    {
        super("oxd_otd", false);

        registerDiagramComponent( new RCacheDiagramComponent() );
        registerDiagramComponent( new RTransformComponent() );
    }

    protected void registerComponents()
    {
        // The superclass registrations run first, and these four entries are added after them.
        super.registerComponents();

        registerComponent( "classForInteractionView", "oracle.bm.typemodel.TMDiagramView" );
        registerComponent( "classForDiagram","oracle.bm.typemodel.TMDiagram" );
        registerComponent( "applicationContextForDiagram", "oracle.bm.typemodel.TMAppContext" );
        registerComponent( "navigatorNode", "oracle.bm.typemodel.TMNode" );
    }
}
