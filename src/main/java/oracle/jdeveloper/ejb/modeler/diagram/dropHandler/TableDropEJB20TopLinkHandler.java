/*
 * A TopLink variant of the EJB 2.0 table drop handler, with its own name and icon. It switches the
 * inherited isTopLink hook on for both processing and availability, and adds the registry's
 * TopLink technology to the inherited technology scope.
 */
package oracle.jdeveloper.ejb.modeler.diagram.dropHandler;

import javax.swing.Icon;

import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.model.TechnologyScope;

public class TableDropEJB20TopLinkHandler extends TableDropEJB20Handler
{

    public TableDropEJB20TopLinkHandler()
    {
        super();
    }

    public String getName()
    {
        return m_rb.getString("TableDropPromptPanel.DropEJB20TopLink.text");
    }

    public Icon getIcon()
    {
        return m_rp.getImage("TableDropPromptPanel.DropEJB20TopLinkLabel.image");
    }

    protected boolean isTopLink()
    {
        return true;
    }

    public TechnologyScope getTechnologyScope()
    {
        // The inherited scope is extended, not replaced. A new scope is created only if there is
        // none, and if the registry has no TopLink id the inherited value, possibly null, is
        // returned unchanged.
        TechnologyScope techscope = super.getTechnologyScope();
        TechnologyRegistry techreg = TechnologyRegistry.getInstance();
        TechId techid = techreg.getTechId("TopLink");
        if(techid != null)
        {
            if(techscope == null)
                techscope = new TechnologyScope();
            techscope.add(techid);
        }
        return techscope;
    }

    public static final String s_EJB20_TOPLINK_HANDLER = "oracle.jdeveloper.ejb.modeler.diagram.dropHandler.TableDropEJB20TopLinkHandler";
}
