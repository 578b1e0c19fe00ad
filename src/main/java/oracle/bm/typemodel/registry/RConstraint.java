/*
 * Registers constraint elements for diagrams: the constructor binds the constraint element type to
 * the constraint shape class, and getPreferencesUI builds the preferences content for constraints
 * as a tabbed panel.
 */
package oracle.bm.typemodel.registry;

import oracle.bm.common.registry.CRBaseNode;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.typemodel.shape.TMConstraint;
import oracle.bm.typemodel.ui.ConstraintOptionsPanel;
import oracle.bm.uml.metamodel.MMConstraint;

/**
 * Constraints on a class diagram: a note shape showing the constraint body, attached to the
 * elements it constrains by RConstraintUsage edges.
 */
public class RConstraint extends CRBaseNode
{
    public RConstraint()
    {
        super(TMConstraint.class, MMConstraint.TYPE$);
    }

    public Object getPreferencesUI(RegisteredDiagram dgm, String baseUniqueName, String elementNlsName)
    {
        // The tabs come in array order: the general constraint options first, then the shared
        // colour and font tab.
        return new TabbedPanelContentHandler(elementNlsName, getPresentationName(),
            new PanelContentHandler[] {
                new ConstraintOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
                new ColorFontOptionsContentHandler() },
            false);
    }
}
