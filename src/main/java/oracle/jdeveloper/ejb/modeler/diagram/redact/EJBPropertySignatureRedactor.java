/*
 * Turns an edited field row into diagram commands. setObject keeps the row's text and its parsed
 * field, and collectCommands checks the new text against that text before asking EJBCommands for
 * the change from the old field to the new one.
 */
package oracle.jdeveloper.ejb.modeler.diagram.redact;

import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.util.alert.CWException;
import oracle.jdeveloper.ejb.EjbFieldInfo;
import oracle.jdeveloper.ejb.modeler.diagram.util.EJBAttributeHelper;
import oracle.jdeveloper.ejb.modeler.diagram.util.EJBCommands;

/**
 * In-place editor of a bean field row ("name : Type {Local, Remote}"); a new row adds the field.
 */
public class EJBPropertySignatureRedactor extends EJBCommandSignatureRedactor
{
  private EjbFieldInfo m_old;

  public EJBPropertySignatureRedactor(CmnAppContext appContext, DiagramView view)
  {
    super(appContext, view);
  }

  public void setObject(ElementReference parent, ElementReference proposer) throws CWException
  {
    super.setObject(parent, proposer);
    // Trimmed because collectCommands trims the new text too, so an edit that only changes spacing
    // counts as no change.
    m_sig = proposer.getReferenceID().toString().trim();
    m_old = EJBAttributeHelper.parseEJBAttributeString(m_sig);
  }

  protected String getDefaultSignatureString()
  {
    return "field1 : String";
  }

  protected boolean collectCommands(String sig, List commands) throws Exception
  {
    EjbFieldInfo field = EJBAttributeHelper.parseEJBAttributeString(sig);
    // False means no commands: text that does not parse as a field, or that matches the original,
    // changes nothing.
    if (field == null || sig.trim().equals(m_sig))
      return false;
    EJBCommands.createCommandsForAttribute(commands, (oracle.jdeveloper.ejb.EjbEngine)m_parentItem.getElementReferenced(m_appContext), m_old, field);
    return true;
  }
}
