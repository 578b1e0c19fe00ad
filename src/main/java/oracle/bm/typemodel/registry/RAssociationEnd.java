/*
 * Registry entry for an association-end data slot. It supplies a dedicated multiplicity redactor
 * when the multiplicity structure path is edited and offers no popup items. Deletion is passed up
 * to the nearest enclosing edge, so an end is not removed on its own.
 */
package oracle.bm.typemodel.registry;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.registry.RDataElementDataSlot;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.typemodel.redact.AssociationMultiplicityRedactor;
import oracle.bm.uml.metamodel.MMAssociationEnd;

public class RAssociationEnd extends RDataElementDataSlot
{
    public Redactor getRedactor(DiagramView diagramView, String uniqueName, String structurePath)
    {
        // Only the multiplicity path gets the custom redactor; every other path, including null,
        // falls through to the superclass because equals is called on the constant.
        if (MMAssociationEnd.MULTIPLICITY.getName().equals(structurePath) )
        {
            return new AssociationMultiplicityRedactor((CmnAppContext) diagramView.getDoc().getApplicationContext(), diagramView);
        }

        return super.getRedactor(diagramView, uniqueName, structurePath);
    }


    @Override
    public boolean hasPopupItems(DiagramElement de)
    {
        return false;
    }


    public void removeElement(DiagramElement de, boolean deleteConfirmed, boolean active) throws Exception
    {
        // the removal is delegated to the enclosing edge, if any
        DiagramElement edge = null;
        // Walks upward from the slot itself through its parents, and the first edge found wins. If
        // no ancestor is an edge, the method returns without removing anything.
        for( DiagramElement d = de; d != null; d = d.getParentDiagramElement() )
        {
            if( d.isDiagramEdge() )
            {
                edge = d;
                break;
            }
        }
        if ( edge != null ) edge.getRegisteredElement().removeElement(edge, deleteConfirmed, active);
    }

}
