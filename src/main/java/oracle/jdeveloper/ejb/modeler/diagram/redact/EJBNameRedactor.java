/*
 * Edits the name of an EJB directly on the diagram. setObject stores the EJB engine and the parent
 * reference. endRedactIntl then checks the typed name, renames the bean in its project's module
 * container and notifies the parent shape.
 */
package oracle.jdeveloper.ejb.modeler.diagram.redact;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.BaseRedactor;
import oracle.bm.typemodel.Util;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.ejb.EjbEngine;

public class EJBNameRedactor extends BaseRedactor
{
  private EjbEngine m_model;
  private ElementReference m_parentItem;

  public EJBNameRedactor(CmnAppContext appContext, DiagramView view)
  {
    super(appContext, view);
  }

  public void setObject(ElementReference parent, ElementReference proposer) throws CWException
  {
    // The engine comes from the proposer, while the parent is kept only to look up the shape to
    // notify.
    m_model = (EjbEngine)proposer.getElementReferenced(m_appContext);
    m_parentItem = parent;
  }

  public void createNewObject(ElementReference parent, ElementReference proposer) throws CWException
  {
    throw new IllegalStateException("Not implemented yet");
  }

  public void abortRedactIntl() throws CWException
  {
  }

  public void startRedactIntl() throws CWException
  {
  }

  public boolean endRedactIntl() throws CWException
  {
    String newEJBName = getComponentText();

    // An unchanged or empty name counts as no edit, so false is returned before any check or
    // rename.
    if (newEJBName.equals(m_model.getEjbName()) || newEJBName.length() == 0)
    {
      return false;
    }

    try
    {
      // ejb-jar.xml holds the name as an XML name token: letters, digits, '.', '-', '_' and ':' alone
      if (!newEJBName.matches("[\\p{L}\\p{M}\\p{Nd}._:-]+"))
        throw new CWException("oracle.bm.typemodel", "EJBNameInValid", newEJBName);

      // Rejects a name that another bean in the same module container already uses; the check runs
      // before renameEjb, so no bean is renamed into a clash.
      if (EjbAppManager.findEjbModuleContainer(m_model.getProject()).getEjbContainerByName(newEJBName) != null)
      {
        CWAlertData data = new CWAlertData();
        data.setPackageName("oracle.bm.typemodel");
        data.setKey("UniqueEJBName");
        data.setMsgParams(new String[] { newEJBName });
        throw new CWException(data);
      }

      EjbAppManager.findEjbModuleContainer(m_model.getProject()).renameEjb(m_model.getEjbName(), newEJBName);
      // Reached only after a successful rename, so the shape is notified of the new name.
      Util.notifyDataChangeOnObject(m_view.getContents().getShapeByReference(m_parentItem));

      return true;
    }
    catch (Exception ex)
    {
      oracle.bm.util.alert.Util.throwException(ex);
      return false;
    }
  }

  protected String getDefaultSignatureString()
  {
    return "";
  }

  protected String getDefaultString()
  {
    return m_model.getEjbName();
  }
}
