/*
 * Base for in-place editors that turn the typed signature text of a bean member into EJB commands.
 * setObject or createNewObject must run first to store the EJB engine and the parent reference.
 * endRedactIntl then has the subclass parse the text into commands, runs them against the engine's
 * module and refreshes the parent shape.
 */
package oracle.jdeveloper.ejb.modeler.diagram.redact;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.BaseRedactor;
import oracle.bm.typemodel.Util;
import oracle.bm.util.alert.CWException;
import oracle.jdeveloper.ejb.EjbEngine;
import oracle.jdeveloper.ejb.modeler.diagram.util.EJBCommands;

public abstract class EJBCommandSignatureRedactor extends BaseRedactor
{
    private EjbEngine m_model;

    /**
     * Protected so subclasses can reach the parent reference; endRedactIntl also uses it to look
     * up the shape to refresh.
     */
    protected ElementReference m_parentItem;

    public EJBCommandSignatureRedactor(AppContext appContext, DiagramView view)
    {
        super(appContext, view);
    }

    public void createNewObject(ElementReference parent, ElementReference proposer) throws CWException
    {
        m_view.getDoc().getApplicationContext();
        m_model = (EjbEngine)parent.getElementReferenced(m_appContext);
        m_parentItem = parent;
    }

    public void setObject(ElementReference parent, ElementReference proposer) throws CWException
    {
        m_model = (EjbEngine)parent.getElementReferenced(m_appContext);
        m_parentItem = parent;
    }

    /**
     * Final, so subclasses change behavior only through collectCommands. Returns true only when
     * commands were collected and run; when collectCommands returns false, the model is left
     * untouched.
     */
    public final boolean endRedactIntl() throws CWException
    {
        super.endRedactIntl();

        try
        {
            String text = getComponentText();
            List commands = new ArrayList();

            if (collectCommands(text, commands))
            {
                EJBCommands.processCommands(m_model.getEjbModuleEngine(),
                    (EJBCommands.Command[])commands.toArray(new EJBCommands.Command[commands.size()]));

                Util.notifyDataChangeOnObject(m_view.getDoc().getShapeByReference(m_parentItem));

                return true;
            }
        }
        catch (Exception ex)
        {
            oracle.bm.util.alert.Util.throwException(ex);
            return false;
        }
        return false;
    }

    /**
     * Fills the list with EJBCommands.Command objects. The caller copies the list into an array of
     * that type, so any other element type raises an ArrayStoreException, which the catch block
     * passes on.
     */
    protected abstract boolean collectCommands(String sig, List commands) throws Exception;

    protected String getDefaultSignatureString()
    {
        return "!Error";
    }

    protected String getDefaultString()
    {
        return m_sig;
    }

    public boolean isMassCreateRedactor()
    {
        return true;
    }
}
