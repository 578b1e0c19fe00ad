/*
 * Registers the realization edge from a class to an interface, with the class and interface
 * references as its ends; isDuplicatable answers true.
 */
package oracle.bm.acmodel.registry;

import oracle.bm.common.registry.CR2WayEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.typemodel.shape.TMImplements;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;

/**
 * Realization of an interface by a class.
 */
public class RUMLImplements extends CR2WayEdge
{
    public RUMLImplements()
    {
        super(TMImplements.class, MMRealization.TYPE$,
              null, MMRealization.CLASS_REFERENCE,
              null, MMRealization.INTERFACE_REFERENCE, true);
    }

    public boolean isValidSource(EdgeTargetElement source)
    {
        return source.getPrimaryElement().getType().equals(MMUMLClass.TYPE$);
    }

    public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement target)
    {
        // No distinctness check is needed here: the source must be a class and the target an
        // interface, so the two elements always differ.
        return source != null && target != null && isValidSource(source)
            && target.getPrimaryElement().getType().equals(MMUMLInterface.TYPE$);
    }

    public boolean isDuplicatable()
    {
        return true;
    }
}
