package oracle.bm.edit.elementdialog;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.TransactionImmediateChangeEvent;
import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.data.transaction.ITransactionChange;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationEngine;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.edit.control.ControlValidationException;
import oracle.bm.edit.control.DefaultController;
import oracle.javatools.util.BundleLoader;

/** A dialog whose pages edit the cache inside a transaction of their own: OK saves the fields,
 * checks them and the changed elements (by the model's validation rules) and commits; a failed
 * check keeps the dialog open with everything as typed. Cancel puts everything back.
 * A dialog opened while another transaction runs (from inside another dialog) is nested: its
 * changes become part of the enclosing transaction.
 */
public abstract class CacheBasedDialog
{
  static final ResourceBundle RESOURCES = BundleLoader.getBundle("oracle.bm.edit.elementdialog.res.DialogResources");

  private IModelerProjectContext m_context;
  private final DefaultController m_controller = new DefaultController();
  private final List m_pages = new ArrayList();
  private final Set m_touched = new LinkedHashSet();
  private boolean m_nested;
  private boolean m_open;
  private boolean m_committed;
  private JComponent m_component;
  private JEWTDialog m_dialog;

  /** Adds the pages with {@link #addPage}. */
  protected abstract void addPages();

  /** The dialog's title. */
  protected abstract String getTitle();

  /** Called once the dialog's transaction is open, before anything is edited. */
  protected void postOpenTransaction()
  {
  }

  public IModelerProjectContext getContext()
  {
    return m_context;
  }

  public IProjectCache getCache()
  {
    return m_context.getCache();
  }

  public DefaultController getController()
  {
    return m_controller;
  }

  /** Whether the dialog was opened inside another transaction. */
  public boolean isNested()
  {
    return m_nested;
  }

  protected void addPage(CacheBasedPage page)
  {
    page.initWithDialog(this, m_pages.size());
    m_pages.add(page);
  }

  public List getPages()
  {
    return m_pages;
  }

  /** Opens the dialog's transaction. */
  protected void openTransaction(IModelerProjectContext context)
  {
    m_context = context;
    IProjectCache cache = getCache();
    m_nested = cache.hasTransaction();
    cache.openTransaction();
    m_open = true;
    cache.getActiveTransaction().addImmediateChangeListener(new TransactionImmediateChangeListener()
    {
      public void transactionChanged(TransactionImmediateChangeEvent event)
      {
        m_touched.add(event.getElement());
      }
    });
    postOpenTransaction();
  }

  /** The pages, in tabs when there are several; built when first asked for. */
  public JComponent getComponent()
  {
    if (m_component == null)
    {
      addPages();
      if (m_pages.size() == 1)
        m_component = ((CacheBasedPage) m_pages.get(0)).getComponent();
      else
      {
        JTabbedPane tabs = new JTabbedPane();
        for (Object p : m_pages)
          tabs.addTab(((CacheBasedPage) p).getTitle(), ((CacheBasedPage) p).getComponent());
        m_component = tabs;
      }
    }
    return m_component;
  }

  /** Saves, checks and commits. False when a check fails: with the transaction still open when
   * the fields or the rules refuse, closed when the commit itself fails (which puts everything
   * back). */
  public boolean apply()
  {
    m_controller.save();
    try
    {
      m_controller.validate();
      if (!m_nested)
        checkChanges();
      m_open = false;
      getCache().closeTransaction();
      m_committed = true;
      return true;
    }
    catch (ControlValidationException e)
    {
      showError(e);
      e.doAction();
    }
    catch (ValidationException e)
    {
      showError(e);
    }
    catch (UnresolvedElementException e)
    {
      showError(e);
    }
    return false;
  }

  private void checkChanges() throws ValidationException, UnresolvedElementException
  {
    ValidationEngine engine = getCache().getValidationEngine();
    if (engine == null)
      return;
    List changes = new ArrayList();
    for (Object e : m_touched)
    {
      ITransactionChange change = getCache().getActiveTransaction().getTransactionChange((DataElement) e);
      if (change != null && !(change.isCreated() && change.isDeleted()))
        changes.add(change);
    }
    List messages = engine.validate(m_context, changes, ValidationCallPoint.s_COMMIT);
    if (messages != null && !messages.isEmpty())
      throw new ValidationException(messages);
  }

  /** Puts back what the dialog changed. */
  public void cancel()
  {
    if (!m_open)
      return;
    m_open = false;
    if (m_nested)
    {
      undoNested();
      try
      {
        getCache().closeTransaction();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    else
      getCache().abortTransaction();
  }

  /** Undoes, on cancel, what a nested dialog did; the enclosing transaction stays open. */
  protected void undoNested()
  {
  }

  /** Shows the dialog and waits; true when closed with OK (and committed). */
  protected boolean runDialog(Component parent)
  {
    m_dialog = JEWTDialog.createDialog(parent, getTitle(),
                                       JEWTDialog.BUTTON_OK | JEWTDialog.BUTTON_CANCEL | JEWTDialog.BUTTON_HELP);
    m_dialog.setContent(getComponent());
    m_dialog.setResizable(true);
    m_dialog.addVetoableChangeListener(new VetoableChangeListener()
    {
      public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException
      {
        if (JEWTDialog.isDialogClosingEvent(event) && !apply() && m_open)
          throw new PropertyVetoException("Refused", event);
      }
    });
    try
    {
      boolean ok = m_dialog.runDialog();
      if (!ok)
        cancel();
      return ok && m_committed;
    }
    finally
    {
      m_dialog.dispose();
      m_dialog = null;
    }
  }

  /** Reports a failed check, when the dialog is on screen. */
  protected void showError(Exception failure)
  {
    if (m_dialog != null && m_dialog.isShowing())
      JOptionPane.showMessageDialog(m_dialog, failure.getMessage(), RESOURCES.getString("ValidationErrorDialog.title"),
                                    JOptionPane.ERROR_MESSAGE);
  }
}
