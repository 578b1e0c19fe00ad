/*
 * Offers dropping database relation nodes onto a diagram as EJB 2.0 beans, using the EJB 2.0 DTD
 * identifier. The isTopLink() hook lets a subclass reuse this path for the TopLink variant.
 * isAvailable picks between the plain and TopLink handlers from the persistence manager named in
 * the project's orion EJB jar.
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
import oracle.jdeveloper.ejb.EjbUtils;
import oracle.jdeveloper.xml.oc4j.ejb.OrionEjbJarHelper;

public class TableDropEJB20Handler extends TableDropEJBCommonHandler
{
    public static final String s_EJB20_HANDLER = "oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB20Handler";

    public TableDropEJB20Handler()
    {
        super();
    }

    public String getName()
    {
        return m_rb.getString("TableDropPromptPanel.DropEJB20.text");
    }

    public Icon getIcon()
    {
        return m_rp.getImage("TableDropPromptPanel.DropEJB20Label.image");
    }

    protected List processTableNodes(CmnAppContext context, Diagram diagram, RelationNode nodes[]) throws Exception
    {
        // isTopLink() is passed through so that TableDropEJB20TopLinkHandler, which overrides it
        // to return true, shares this code.
        return processTableNodes(context, diagram, nodes, "http://java.sun.com/dtd/ejb-jar_2_0.dtd", isTopLink());
    }

    public boolean isAvailable(DropHandler.AvailabilityScope scope, DiagramView view)
    {
        if(!super.isAvailable(scope, view))
            return false;
        Project project = getProjectContext(view).getProject();
        EjbModuleEngine engine = EjbAppManager.findEjbModuleEngine(project);
        // The checks apply only when a version is known. A non-2.0 version hides the handler. A
        // "toplink" manager shows only the TopLink variant, and "orion" shows only the plain one.
        // Any other name, null included, falls through to true. For example, a 2.0 project using
        // "orion" offers this handler and hides the TopLink subclass.
        if(engine != null && engine.getEjbVersion() != null)
        {
            if(!EjbUtils.isEjb20(engine.getEjbVersion()))
                return false;
            String persistenceManagerName = OrionEjbJarHelper.getPersistenceManagerName(EjbAppManager.getEjbModuleContainer(project).getOrionEjbJar());
            if("toplink".equals(persistenceManagerName))
                return isTopLink();
            if("orion".equals(persistenceManagerName))
                return !isTopLink();
        }
        return true;
    }

}
