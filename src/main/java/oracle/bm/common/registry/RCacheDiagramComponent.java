/*
 * Registers this registry's diagram components under the "CacheDiagramComponents" name, adding a
 * model-node and an artifact-folder drop handler and a cache bridge. Its own drop handlers are
 * registered before the superclass's, and its bridge after the inherited bridges.
 */
package oracle.bm.common.registry;

import oracle.bm.common.dropHandler.ArtifactFolderDropHandler;
import oracle.bm.common.dropHandler.ModelNodeDropHandler;
import oracle.bm.common.resolve.CacheBridge;
import oracle.bm.diagrammer.registry.RDefaultDiagramComponent;

/**
 * Cache diagram component registry class
 */
public class RCacheDiagramComponent extends RDefaultDiagramComponent
{
    /**
     * Constructor
     */
    public RCacheDiagramComponent()
    {
        super("CacheDiagramComponents", false);
    }

    /**
     * Register our drop handlers
     */
    protected void registerDropHandlers()
    {
        // Each drop handler is registered under its own class's name.
        String clazz = ModelNodeDropHandler.class.getName();
        registerDropHandler(clazz, new ModelNodeDropHandler());

         clazz = ArtifactFolderDropHandler.class.getName();
         registerDropHandler(clazz, new ArtifactFolderDropHandler());
        
        super.registerDropHandlers();
    }

    
    /**
     * Implementation to register model bridges.
     */
    protected void registerModelBridges()
    {
        // The superclass's bridges are registered first, then the cache bridge is appended.
        super.registerModelBridges();
        registerModelBridge(new CacheBridge());
    }
}
