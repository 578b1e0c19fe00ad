package oracle.bm.typemodel.registry;

import oracle.bm.diagrammer.registry.RBaseDiagramComponent;

/**
 * The class diagram's part for model transformations. The transformations themselves are
 * registered by the add-ins that provide them (UML to Java and back) and run from their own
 * commands; this component registers no shapes of its own.
 */
public class RTransformComponent extends RBaseDiagramComponent
{
    public RTransformComponent()
    {
        super("TransformComponent", false);
    }
}
