package oracle.bm.diagrammer.registry;

import oracle.bm.diagrammer.dropHandler.DiagramElementDropHandler;
import oracle.bm.diagrammer.dropHandler.DiagramLinkDropHandler;

public class RDefaultDiagramComponent extends RBaseDiagramComponent {

    /**
     * Constructor - defaults title to "DefaultDiagramComponent"
     */
    public RDefaultDiagramComponent() {
        // Snapping is off by default.
        this("DefaultDiagramComponent", false);
    }

    /**
     * Constructor
     * 
     * @param title
     * @param allowSnapping
     */
    protected RDefaultDiagramComponent(String title, boolean allowSnapping) {
        super(title, allowSnapping);
    }

    /**
     * The base implementation adds the DiagramElement and DiagramLink DropHandlers to the DataFlavor registry
     */
    protected void registerDropHandlers() {
        // Both handlers are keyed by their class name and registered before those added by the
        // superclass.
        registerDropHandler(DiagramElementDropHandler.class.getName(), new DiagramElementDropHandler());
        registerDropHandler(DiagramLinkDropHandler.class.getName(), new DiagramLinkDropHandler());
        super.registerDropHandlers();
    }
}
