/*
 * Supplies the inspector with the element a lifeline represents instead of the lifeline itself:
 * getDataElement resolves the diagram element's primary reference through its diagram's
 * application context, then follows the lifeline's REPRESENTS reference via the element's cache
 * user.
 */
package oracle.bm.sequence.inspector;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.inspector.CommonInspectable;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.uml.metamodel.MMLifeline;

/**
 * Inspectable for lifelines; inspects the element the lifeline represents.
 *
 */
public class LifelineInspectable
     extends CommonInspectable.WithDataElementModel {
    
    /**
     * Default constructor.
     */
    public LifelineInspectable() {
        super();
    }
    
    /**
     * Retrieves the DataElement for the specified DiagramElement.
     */
    protected DataElement getDataElement(RegisteredElement rObject,
                                         DiagramElement dElmt)
    throws UnresolvedElementException {
        ElementReference re = dElmt.getPrimaryElement();
        if (re != null) {
            CmnAppContext ctx = (CmnAppContext)dElmt.getDiagram().getApplicationContext();
            // A failed lookup throws UnresolvedElementException to the caller rather than
            // returning null.
            DataElement de = (DataElement)re.getElementReferenced( ctx );
            if (de != null) {
                return de.getCacheUser().getReferencedElement( de, MMLifeline.REPRESENTS );
            }
        }
        // Reached when there is no primary reference or it resolves to null, so the inspector gets
        // no model.
        return( null );
    }
}
