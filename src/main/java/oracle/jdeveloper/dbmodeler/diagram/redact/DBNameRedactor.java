package oracle.jdeveloper.dbmodeler.diagram.redact;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.data.event.DataChangeEvent;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.BaseRedactor;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.javatools.db.DBException;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.data.resolve.DBModelerId;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectID;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/** Lightweight tool for renaming database objects. */
public class DBNameRedactor extends BaseRedactor
{
  /** Reference to database object. */
  private ElementReference m_elemRef;

  /** Database object. */
  private SchemaObject m_object;

  /** Create new instance of redactor. */
  public DBNameRedactor(CmnAppContext appContext, DiagramView view)
  {
    super(appContext, view);
  }

  /**
   * Method that should be called before start of redaction session.
   * It serves for initialization of work with E.R. element passed
   * as parameter.
   *
   * @param parentElem Parent element reference
   * @param newElem Child element for inline editing
   */
  public void setObject(ElementReference parentElem, ElementReference newElem) throws CWException
  {
    m_elemRef = newElem;
    // m_elemRef is kept so that a new object's ID can be written back into the reference at line
    // 581.
    m_object = (SchemaObject) m_elemRef.getElementReferenced(m_appContext);
  }

  /** Disallowed operation in lightweight editor. */
  public void createNewObject(ElementReference parentElem, ElementReference newElem) throws CWException
  {
    // Only existing diagram elements can be renamed here, so this always throws.
    throw new IllegalStateException("Method createNewObject() called in name editing redactor");
  }

  /** Starts redact session, performs no processing. */
  public void startRedactIntl() throws CWException
  {
    // transform will be done on redact completion
  }

  /** Abort redact session, perform no processing or validation. */
  public void abortRedactIntl() throws CWException
  {
    // no work needed on aborting lightweight editor
  }

  /**
   * Method which is called when redact session ends and items from redaction string should be consumed.
   * A new object is named and created, an existing one is renamed.
   */
  public boolean endRedactIntl() throws CWException
  {
    // The cast requires the project's provider to be an OfflineDBObjectProvider.
    OfflineDBObjectProvider provider = (OfflineDBObjectProvider) DBUtil.getProvider(m_appContext.getProject());
    DataChangeEvent event;
    try
    {
      // new name which user gave
      String newName = getComponentText();

      // If the provider has no object with this type, schema and current name, the object is
      // treated as new and created under the typed name.
      if (provider.getObject(m_object.getType(), m_object.getSchema(), m_object.getName()) == null)
      {
        // new object - firstly set its real name
        DBUtil.setName(provider, m_object, newName);
        // now update its object ID and ENTITY reference inner ID 
        OfflineDBObjectID id = new OfflineDBObjectID(m_object.getType(), provider);
        // The fresh ID goes to both the object and the element reference's ID, so the diagram
        // element keeps pointing at the created object.
        m_object.setID(id);
        ((DBModelerId) m_elemRef.getReferenceID()).setID(id);
        // create the new object finally inside the RP
        provider.createObject(m_object, false);
        // generate data change event to allow to adjust DG UI (like remove editor)
        event = new DataChangeEvent();
        // Only the created element is reported. The rename branch sends no event from here.
        event.setUpdatedElements(new ElementReference[] { m_elemRef });
        m_appContext.getCurrentDiagram().notifyDataChanged(event);
      }
      else
      {
        // An empty name or the same name is treated as no change.
        if ((newName.length() == 0) || (newName.equals(DBUtil.getName(provider, m_object))))
        {
          // db object hasn't been renamed
          return false;
        }

        // rename the object in RP
        SchemaObject oldObj = (SchemaObject) DBUtil.getCopy(m_object);
        // The renamed copy replaces the original in the provider. m_object itself keeps the old
        // name.
        DBUtil.setName(provider, oldObj, newName);
        provider.updateObject(m_object, oldObj);
      }
      return true;
    }
    catch (DBException over)
    {
      throw new DBModelerException(over);
    }
    catch (Exception activly)
    {
      Util.throwException(activly);
      // This is reached only if Util.throwException returns normally.
      return false;
    }
  }

  /**
   * The signature is always empty for this redactor.
   */
  protected String getDefaultSignatureString()
  {
    // signature doesn't mean anything for the DB object redactor
    return "";
  }

  /**
   * The editor opens with the object's current name.
   */
  protected String getDefaultString()
  {
    return DBUtil.getName(DBUtil.getProvider(m_appContext.getProject()), m_object);
  }

}
