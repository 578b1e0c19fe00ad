package oracle.jdeveloper.dbmodeler.diagram.redact;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.BaseRedactor;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.javatools.db.DBException;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;

/** Heavyweight redaction tool ancestor for column and constraint signatures. */
public abstract class BaseSignatureRedactor extends BaseRedactor
{
  /** Parent object (e.g. Table owning Column). */
  protected Object m_parent;
  /** Affected child object (e.g. Column or Constraint). */
  protected Object m_object;

  /**
   * Create a new redactor.
   * @param appContext Application context instance.
   * @param view Diagram view instance.
   */
  public BaseSignatureRedactor(AppContext appContext, DiagramView view)
  {
    super(appContext, view);
  }

  /** Method that should be called before redaction session starts.
      It serves for intialization of future work with E.R. element given as parameter.
      @param parentElem parent element reference of element to be inline edited
      @param newElem child E.R. element for inline editing
      @exception oracle.bm.util.alert.CWException Exception during creation of inline editing.
  */
  public abstract void setObject(ElementReference parentElem, ElementReference newElem) throws CWException;

  /**
   * Method that returns parent object associated with the redaction string.
   * @return Parent object.
   */
  public final Object getParent()
  {
    return m_parent;
  }

  /**
   * Method that returns object associated with the redaction string.
   * @return Object.
   */
  public final Object getObject()
  {
    return m_object;
  }

  /** Returns true if this redactor should allow null parameters to #setObject so user can create new
      tables and columns in a mass edit. */
  public boolean isMassCreateRedactor()
  {
    return true;
  }

  /** Returns content of m_sig, the signature string to be parsed. */
  protected String getDefaultString() throws Exception
  {
    // The editor starts with whatever setObject or createNewObject stored in m_sig, so one of them
    // must run first.
    return m_sig;
  }

  /** Method from RedactToolInterface which is called when redaction ends and redaction string is to be parsed.
      @return true if redactor is able to destroy its own content, false if not
      @exception oracle.bm.util.alert.CWException Exception during edit string processing.
  */
  public final boolean endRedactIntl() throws CWException
  {
    // The result starts from the base class. A false result from performProcess never clears a
    // true from super; it can only be raised to true.
    boolean ret = super.endRedactIntl();
    try
    {
      // processing of redaction string
      boolean isProcessed = performProcess();
      if (isProcessed)
      {
        ret = true;
      }
    }
    catch (DBException over)
    {
      // Database errors are rewrapped as DBModelerException so callers see one modeler exception
      // type.
      throw new DBModelerException(over);
    }
    catch (Exception activly)
    {
      // Every other exception goes to Util.throwException. If that returns normally, ret is
      // returned unchanged.
      Util.throwException(activly);
    }
    return ret;
  }

  /** Abstract method in which redaction tool should process its data.
      @exception Exception if processing goes wrong.
  */
  protected abstract boolean performProcess() throws Exception;

}
