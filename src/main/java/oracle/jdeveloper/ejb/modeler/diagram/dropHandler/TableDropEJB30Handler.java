/*
 * Offers dropping database relation nodes onto a diagram as EJB 3.0 beans. It supplies its own
 * name and icon, and hands the nodes to the shared processTableNodes with the EJB 3.0 schema
 * identifier and TopLink switched off. isAvailable hides the option when the project's known EJB
 * version is not 3.0, and getTechnologyScope adds the registry's Database technology to the
 * inherited scope.
 */
package oracle.jdeveloper.ejb.modeler.diagram.dropHandler;

import java.util.List;

import javax.swing.Icon;

import oracle.bm.common.CmnAppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.DropHandler;
import oracle.ide.model.Project;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.model.TechnologyScope;
import oracle.jdeveloper.cm.dt.browser.jdbc.RelationNode;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.ejb.EjbModuleEngine;
import oracle.jdeveloper.ejb.EjbUtils;

public class TableDropEJB30Handler extends TableDropEJBCommonHandler
{
    public static final String s_EJB30_HANDLER = "oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB30Handler";

    public TableDropEJB30Handler()
    {
        super();
    }

    public String getName()
    {
        return m_rb.getString("TableDropPromptPanel.DropEJB30.text");
    }

    public Icon getIcon()
    {
        return m_rp.getImage("TableDropPromptPanel.DropEJB30Label.image");
    }

    protected List processTableNodes(CmnAppContext context, Diagram diagram, RelationNode nodes[]) throws Exception
    {
        // The literal false fills the TopLink slot, so the EJB 3.0 path never takes the TopLink
        // route, unlike the 2.0 and 2.1 handlers.
        return processTableNodes(context, diagram, nodes, "http://java.sun.com/xml/ns/j2ee/ejb-jar_3_0.xsd", false);
    }

    public boolean isAvailable(DropHandler.AvailabilityScope scope, DiagramView view)
    {
        if(super.isAvailable(scope, view) == false)
            return false;
        Project project = getProjectContext(view).getProject();
        EjbModuleEngine engine = EjbAppManager.findEjbModuleEngine(project);
        // There is no persistence manager check here. With no engine or no version the option
        // stays offered; otherwise only an EJB 3.0 version keeps it.
        if(engine != null && engine.getEjbVersion() != null)
            return EjbUtils.isEjb30(engine.getEjbVersion());
        else
            return true;
    }

    public TechnologyScope getTechnologyScope()
    {
        // The inherited scope is extended with the Database id when the registry knows it. A new
        // scope is made only if none was inherited, and otherwise the inherited value, possibly
        // null, passes through.
        TechnologyScope techscope = super.getTechnologyScope();
        TechnologyRegistry techreg = TechnologyRegistry.getInstance();
        TechId techid = techreg.getTechId("Database");
        if(techid != null)
        {
            if(techscope == null)
                techscope = new TechnologyScope();
            techscope.add(techid);
        }
        return techscope;
    }

}
