/*
 * Offers dropping database relation nodes onto a diagram as EJB 1.1 beans. It takes its display
 * name and icon from the inherited resource members, and hands the nodes to the shared
 * processTableNodes with the EJB 1.1 DTD identifier and TopLink switched off. isAvailable hides
 * the option when the project's EJB version is known and is not 1.
 */
package oracle.jdeveloper.ejb.modeler.diagram.dropHandler;

import java.util.List;

import javax.swing.Icon;

import oracle.bm.common.CmnAppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.DropHandler;
import oracle.ide.model.Project;
import oracle.jdeveloper.cm.dt.browser.jdbc.RelationNode;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.ejb.EjbModuleEngine;

public class TableDropEJB11Handler extends TableDropEJBCommonHandler
{
    public static final String s_EJB11_HANDLER = "oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB11Handler";

    public TableDropEJB11Handler()
    {
        super();
    }

    public String getName()
    {
        return m_rb.getString("TableDropPromptPanel.DropEJB11.text");
    }

    public Icon getIcon()
    {
        return m_rp.getImage("TableDropPromptPanel.DropEJB11Label.image");
    }

    protected List processTableNodes(CmnAppContext context, Diagram diagram, RelationNode nodes[]) throws Exception
    {
        // The literal false fills the slot that the other handlers fill with isTopLink(), so this
        // path never takes the TopLink route.
        return processTableNodes(context, diagram, nodes, "http://java.sun.com/j2ee/dtds/ejb-jar_1_1.dtd", false);
    }

    public boolean isAvailable(DropHandler.AvailabilityScope scope, DiagramView view)
    {
        if(!super.isAvailable(scope, view))
            return false;
        Project project = getProjectContext(view).getProject();
        EjbModuleEngine engine = EjbAppManager.findEjbModuleEngine(project);
        // With no engine or no version, the option stays offered; otherwise the version must equal
        // Integer 1, so a version of 2 hides it.
        if(engine != null && engine.getEjbVersion() != null)
            return engine.getEjbVersion() != null && Integer.valueOf(1).equals(engine.getEjbVersion());
        else
            return true;
    }

}
