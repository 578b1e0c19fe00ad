package oracle.jdeveloper.dbmodeler.diagram.redact;

import java.util.ArrayList;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Sequence;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.dbmodeler.data.exception.DBExceptionMessage;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.diagram.registry.RSequence;
import oracle.jdeveloper.dbmodeler.util.DBUtil;

/** <p>Heavyweight redactToolInterface implementation providing changing
    of sequence properties.</p> */
public class PropertyRedactor extends BaseSignatureRedactor
{

  /**
   * This field hides the inherited m_parent; setObject also stores this value in the inherited
   * field, so getParent() from the base class returns it.
   */
  private SchemaObject                     m_parent;
  /** Property handler, it is to provide changes in sequence property. */
  private RSequence.SequencePropertyHandler m_propHandler;

  /**
   * Create a new redactor.
   * @param appContext Application context instance.
   * @param view Diagram view instance.
   */
  public PropertyRedactor(CmnAppContext appContext, DiagramView view)
  {
    super(appContext, view);
  }

  /**
   * Unsupported operation in this redactor.
   * @param parentElem Parent element reference.
   * @param newElem Element reference for editing.
   * @throws CWException Exception during creation of inline editing.
   */
  public void createNewObject(ElementReference parentElem, ElementReference newElem) throws CWException
  {
    // UNSUPPORTED OPERATION
  }

  /**
   * Returns default signature string.
   * @return Default signature string.
   */
  protected String getDefaultSignatureString()
  {
    // Both default methods return null until setObject has built m_propHandler.
    String ret = null;

    if (m_propHandler != null)
    {
      ret = m_propHandler.getPropertyDescription();
    }

    return ret;
  }

  /**
   * Returns default string to show in the editing panel.
   * @return Default string to show in the editing panel.
   */
  protected String getDefaultString()
  {
    String ret = null;
    
    if (m_propHandler != null)
    {
      ret = m_propHandler.getPropertyValue();
    }

    return ret;
  }


  /** Processes redaction string and sets change in desired sequence property.
      @return Success in processing
      @exception Exception during processing of redaction string.
  */
  protected boolean performProcess() throws Exception
  {
    boolean ret = true;
    String propertyValue = getComponentText();

    // Unlike the other redactors, empty text is not rejected here; only null or the unchanged
    // value is skipped.
    if ((propertyValue != null) && (!propertyValue.equals(m_sig)))
    {
      CmnAppContext appContext = (CmnAppContext) m_view.getDoc().getApplicationContext();
      // m_propHandler is used without a null check, so setObject must run before this method.
      DBObjectProvider provider = DBUtil.getProvider(appContext.getProject());
      
      // try to change property
      if (!m_propHandler.setProperty(propertyValue))
      {
        // throw exception - error raising new property value
        ArrayList data = new ArrayList(2);
        // The value goes first and the property name second; this order is the data list handed to
        // the message key below.
        data.add(propertyValue);
        data.add(m_propHandler.getPropertyName());
        DBExceptionMessage alert = new DBExceptionMessage((Sequence)m_propHandler.getObject(), 
                    "OfflineDatabaseInvalidSequenceProperty", data);

        // The message text comes from the diagram message bundle, not the default one.
        alert.setRP( new ResourcePicker( BundleLoader.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.MessageResource") ));   
        DBModelerException exc = new DBModelerException();
        exc.addAlert(alert);
        // On a rejected value nothing is written to the provider.
        throw exc;
      }

      // update bus object and notify DV
      try
      {
        Sequence seq = (Sequence) m_propHandler.getObject();
        // The stored sequence is found by the changed copy's schema and name and replaced with the
        // copy.
        provider.updateObject((Sequence) provider.getObject("SEQUENCE", seq.getSchema(), DBUtil.getName(provider, seq)), seq);
      }
      catch (DBException over)
      {
        throw new DBModelerException(over);
      }
      catch (Exception activly)
      {
        Util.throwException(activly);
      }
    }
    else
    {
      ret = false;
    }
    
    return ret;
  }
  
  /** 
      Method that should be called before redaction session starts.
      It serves for intialization of future work with E.R. element given as parameter.
      Creates clone of parent element and uses it as parent.
      @param parentElem parent element reference of element to be inline edited 
      @param newElem child E.R. element for inline editing
      @exception oracle.bm.util.alert.CWException Exception during creation of inline editing.
  */
  public void setObject(ElementReference parentElem, ElementReference newElem) throws CWException
  {
    // get parent object from clone of parent element
    m_parent = (SchemaObject) DBUtil.getCopy((SchemaObject) parentElem.getElementReferenced((CmnAppContext)m_view.getDoc().getApplicationContext()));
    super.m_parent = m_parent;

    // create property handler through m_slotIndex
    m_propHandler = new RSequence.SequencePropertyHandler((Sequence) m_parent, m_slotIndex);

    // The handler wraps a copy of the sequence, and m_sig holds its current value. Text equal to
    // this value counts as unchanged in performProcess.
    m_sig = m_propHandler.getPropertyValue();
  }

}
