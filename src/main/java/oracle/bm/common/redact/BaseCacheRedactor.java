package oracle.bm.common.redact;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.BaseRedactor;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;

/**
 * In-place editing of a model element of the project's cache: the text the user typed is
 * applied by performProcess in one transaction, which is aborted when it fails.
 */
public abstract class BaseCacheRedactor extends BaseRedactor
{
  private final IProjectCache m_cache;
  private DataElement m_editElement;

  /** editElement is the element edited, or null to take it from setObject. */
  public BaseCacheRedactor(CmnAppContext appContext, DiagramView view, IProjectCache cache, DataElement editElement)
  {
    super(appContext, view);
    m_cache = cache;
    m_editElement = editElement;
  }

  protected IProjectCache getCache()
  {
    return m_cache;
  }

  protected DataElement getEditElement()
  {
    return m_editElement;
  }

  /** The element edited is the one elementRef refers to. */
  public void setObject(ElementReference parentRef, ElementReference elementRef) throws CWException
  {
    try
    {
      if (elementRef != null)
        m_editElement = (DataElement)elementRef.getElementReferenced(m_appContext);
    }
    catch (Exception e)
    {
      throw Util.returnException(e);
    }
  }

  public void startRedactIntl() throws CWException
  {
  }

  public void abortRedactIntl() throws CWException
  {
    abortedRedactorCallOut();
  }

  /** Called when the edit is given up. */
  protected void abortedRedactorCallOut()
  {
  }

  public boolean endRedactIntl() throws CWException
  {
    boolean ret = super.endRedactIntl();
    try
    {
      m_cache.getTransactionManager().openTransaction();
      ret |= performProcess();
      m_cache.getTransactionManager().closeTransaction();
    }
    catch (Exception e)
    {
      try
      {
        m_cache.getTransactionManager().abortTransaction();
      }
      catch (Exception ignored)
      {
      }
      throw Util.returnException(e);
    }
    return ret;
  }

  /** Applies the typed text (getComponentText()) to the element; true when it changed it. */
  protected abstract boolean performProcess() throws Exception;
}
