/*
 * Registers dependency edges between model elements. The constructor describes to the edge base
 * the dependency element and the two link elements that tie it to its client and its supplier.
 * isValidSource and isValidConnection decide which ends a new dependency may join, and
 * getPreferencesUI builds its preferences panel.
 */
package oracle.bm.typemodel.registry;

import oracle.bm.common.registry.CRNMWayEdge;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.typemodel.shape.TMDepends;
import oracle.bm.typemodel.ui.DependencyOptionsPanel;
import oracle.bm.uml.metamodel.MMDependency;
import oracle.bm.uml.metamodel.MMDependencyClient;
import oracle.bm.uml.metamodel.MMDependencySupplier;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * A dependency between two model elements: a Dependency element with a client link to the
 * source and a supplier link to the target.
 */
public class RDepends extends CRNMWayEdge
{
    public RDepends()
    {
        // The arguments come in three groups: the dependency's type and name property, then the
        // client link's type, name and its references to the dependency and to the client element,
        // then the same for the supplier link.
        super(TMDepends.class, MMDependency.TYPE$, MMDependency.NAME, null, null, false,
              MMDependencyClient.TYPE$, MMDependencyClient.NAME, MMDependencyClient.DEPENDENCY_REFERENCE,
              MMDependencyClient.CLIENT_ELEMENT_TYPE_REFERENCE, null, true,
              MMDependencySupplier.TYPE$, MMDependencySupplier.NAME, MMDependencySupplier.DEPENDENCY_REFERENCE,
              MMDependencySupplier.SUPPLIER_ELEMENT_TYPE_REFERENCE, null, true);
    }

    /** Client and supplier may be any model elements. */
    public boolean isValidSource(EdgeTargetElement source)
    {
        // Any element whose meta type is a model element passes, so classes, packages, use cases
        // and the like can all be clients.
        return RAssociation.isA(source, MMModelElement.ME$);
    }

    public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement target)
    {
        // The target gets the same model-element test as the source, so a connection is allowed
        // only when both ends pass it.
        return isValidSource(source) && RAssociation.isA(target, MMModelElement.ME$);
    }

    public Object getPreferencesUI(RegisteredDiagram dgm, String baseUniqueName, String elementNlsName)
    {
        return new TabbedPanelContentHandler(elementNlsName, getPresentationName(),
            new PanelContentHandler[] {
                new DependencyOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
                new ColorFontOptionsContentHandler() },
            false);
    }

    /**
     * Returns true for every dependency, whatever its ends are.
     */
    public boolean isDuplicatable()
    {
        return true;
    }
}
