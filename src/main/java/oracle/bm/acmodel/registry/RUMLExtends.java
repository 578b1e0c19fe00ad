/*
 * Registers the generalization edge, whose ends are stored under the subtype and supertype
 * references. A source must be a class or an interface. A connection is accepted only between two
 * different elements of that same kind, so a class can never generalize to an interface.
 * isDuplicatable answers true.
 */
package oracle.bm.acmodel.registry;

import oracle.bm.common.registry.CR2WayEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.typemodel.shape.TMExtends;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;

/**
 * Generalization from a class to its superclass or from an interface to the interface it
 * extends.
 */
public class RUMLExtends extends CR2WayEdge
{
    public RUMLExtends()
    {
        super(TMExtends.class, MMClassifierGeneralization.TYPE$,
              null, MMClassifierGeneralization.SUBTYPE_REFERENCE,
              null, MMClassifierGeneralization.SUPERTYPE_REFERENCE, true);
    }

    public boolean isValidSource(EdgeTargetElement source)
    {
        String t = source.getPrimaryElement().getType();
        return t.equals(MMUMLClass.TYPE$) || t.equals(MMUMLInterface.TYPE$);
    }

    /** Both ends of the same kind, and distinct. */
    public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement target)
    {
        // Both shape identity and primary-element equality are checked, so two shapes showing the
        // same element cannot be linked either.
        return source != null && target != null && source != target && isValidSource(source)
            && source.getPrimaryElement().getType().equals(target.getPrimaryElement().getType())
            && !source.getPrimaryElement().equals(target.getPrimaryElement());
    }

    public boolean isDuplicatable()
    {
        return true;
    }
}
