package oracle.jdeveloper.ejb.modeler.diagram.redact;

import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.util.alert.CWException;
import oracle.jdeveloper.ejb.EjbEngine;
import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdeveloper.ejb.modeler.diagram.util.EJBCommands;
import oracle.jdeveloper.ejb.modeler.diagram.util.EJBMethodHelper;

/**
 * In-place editor of a bean method row ("name(Type p) : Type {Local}"), of the home or of the
 * component interfaces; a new row adds the method.
 */
public class EJBMethodSignatureRedactor extends EJBCommandSignatureRedactor
{
  private final boolean m_home;
  private EjbMethodInfo m_old;

  public EJBMethodSignatureRedactor(CmnAppContext appContext, DiagramView view, boolean home)
  {
    super(appContext, view);
    m_home = home;
  }

  public void setObject(ElementReference parent, ElementReference proposer) throws CWException
  {
    super.setObject(parent, proposer);
    m_sig = proposer.getReferenceID().toString().trim();
    m_old = EJBMethodHelper.parseEJBMethodString(m_sig, m_home);
  }

  protected String getDefaultSignatureString()
  {
    return m_home ? "create() : void" : "method1() : void";
  }

  protected boolean collectCommands(String sig, List commands) throws Exception
  {
    if (sig.trim().equals(m_sig))
      return false;
    EjbMethodInfo method = EJBMethodHelper.parseEJBMethodString(sig, m_home);
    // a new method takes the interfaces of the bean: home ones in the home compartment
    EJBCommands.createCommandsForMethod(commands, (EjbEngine)m_parentItem.getElementReferenced(m_appContext), m_home,
                                        m_old, method);
    return true;
  }
}
