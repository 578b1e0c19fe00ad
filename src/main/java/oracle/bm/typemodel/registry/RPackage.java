/*
 * Registers UML packages for diagrams: the constructor binds the package element type to the
 * container shape class, every package shape may be drilled into, and getPreferencesUI builds a
 * tabbed preferences panel with package options and then colour and font.
 */
package oracle.bm.typemodel.registry;

import oracle.bm.common.registry.CRPackage;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.typemodel.shape.TMContainer;
import oracle.bm.typemodel.ui.PackageOptionsPanel;
import oracle.bm.uml.metamodel.MMUMLPackage;

/**
 * UML packages on a class diagram: a tabbed folder shape; drilling down opens (or makes) the
 * package's own class diagram.
 */
public class RPackage extends CRPackage
{
    public RPackage()
    {
        super(TMContainer.class, MMUMLPackage.TYPE$);
    }

    public boolean canDrillDown(DiagramShape shape)
    {
        // The shape argument is not consulted, so drill-down is offered on every package shape.
        return true;
    }

    public Object getPreferencesUI(RegisteredDiagram dgm, String baseUniqueName, String elementNlsName)
    {
        return new TabbedPanelContentHandler(elementNlsName, getPresentationName(),
            new PanelContentHandler[] {
                new PackageOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
                new ColorFontOptionsContentHandler() },
            false);
    }
}
