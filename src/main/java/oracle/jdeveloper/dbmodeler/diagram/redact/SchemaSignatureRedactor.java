/*
 * Lets a diagram user move a schema object to another schema by editing its schema name inline.
 * setObject must run first: it stores the object and the external form of its current schema name,
 * which getDefaultString shows as the starting text. performProcess reads the typed text and
 * compares its internal form with the object's current schema. When they differ, it finds or
 * creates the target schema and pushes an updated copy of the object through the project's
 * provider.
 */
package oracle.jdeveloper.dbmodeler.diagram.redact;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.util.DBPackageUtil;
import oracle.jdeveloper.dbmodeler.util.DBUtil;

/**
 * Redactor for editing the value of a the Schema signature for objects
 */
public class SchemaSignatureRedactor extends BaseSignatureRedactor
{
  /**
   * Constructor
   * @param appContext the app context
   * @param view the base view
   */
  public SchemaSignatureRedactor(CmnAppContext appContext, DiagramView view)
  {
    super(appContext, view);
  }

  /**
   * Creating objects is not supported by this schema editor, so every call ends in an
   * IllegalStateException.
   */
  public void createNewObject(ElementReference ref, ElementReference schRef)
    throws CWException
  {
    throw new IllegalStateException("createNewObject() called for Schema inline editor");
  }

  /**
   * The context is taken from the view's document rather than the constructor argument; m_sig
   * receives the external form of the schema name, the form the user sees and edits.
   */
  public void setObject(ElementReference elem, ElementReference ref)
    throws CWException
  {
    CmnAppContext appContext = 
      (CmnAppContext)m_view.getDoc().getApplicationContext();
    SchemaObject obj =
      (SchemaObject)ref.getElementReferenced(appContext);
    DBObjectProvider provider = DBUtil.getProvider(appContext.getProject());
    m_object = obj;
    m_sig = provider.getExternalName(
        obj.getSchema().getName(),"SCHEMA");
  }

  /**
   * Move the object to the schema named by the new value.
   */
  protected boolean performProcess()
    throws Exception
  {
    DBObjectProvider provider =
      DBUtil.getProvider(
        ((CmnAppContext) m_view.getDoc().getApplicationContext()).getProject());
    String newName = getComponentText();
    // Returning true without changes covers blank input, unchanged text and a missing object,
    // since there is nothing to move.
    if (newName == null ||
        newName.length() <= 0 ||
        newName.equals(m_sig) ||
        getObject() == null)
      return true;
    
    try
    {
      SchemaObject obj =
        (SchemaObject)getObject();
      
      /*
       * compare the internal names of the new and the current schema
       */
      String objSchName = 
        provider.getInternalName(newName, "SCHEMA");
      String sigSchName = 
        obj.getSchema().getName();
      // Names are compared in internal form, so typed text whose internal form equals the current
      // schema's name changes nothing even if it is spelled differently from m_sig.
      if (!objSchName.equals(sigSchName))
      {
        Schema sch =
          DBPackageUtil.findOrCreateSchema(provider,newName);
        
        // The schema returned by findOrCreateSchema may not yet be known to the provider; it is
        // registered before any object refers to it.
        if (provider.getSchema(sch.getName()) == null)
        {
          /*
           * the provider doesn't have this schema yet, so create it
           */
          provider.createSchema(sch, false);
        }
        // The move is applied to a copy, and updateObject receives the old object and its
        // replacement together.
        SchemaObject copy = (SchemaObject)DBUtil.getCopy(obj);
        copy.setSchema(sch);
        provider.updateObject(obj, copy);
      }
    }
    catch (DBException jde)
    {
      // Database errors are wrapped in the modeler's own exception type; any other exception goes
      // to Util.throwException.
      throw new DBModelerException(jde);
    }
    catch (Exception e)
    {
      Util.throwException(e);
    }
    return true;
  }

  protected String getDefaultSignatureString()
  {
    return "";
  }

  protected String getDefaultString()
    throws Exception
  {
    // Returns the external schema name stored by setObject, so editing starts from the current
    // schema.
    return m_sig;
  }

}
