package oracle.jdeveloper.dbmodeler.diagram.redact;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.BaseRedactor;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.TemporaryObjectID;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.data.resolve.DBModelerId;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.dbmodeler.util.parser.SqlFragmentParser;
import oracle.jdeveloper.offlinedb.OfflineDBObjectID;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/**
 * Redactor for Editing a Relation Usage Name
 */
public class RelationUsageNameRedactor extends BaseRedactor
{
  private ElementReference  m_elemRef;
  private FromObject        m_from;
  
  /**
   * Constructor
   * @param appContext the application context
   * @param view the base view
   */
  public RelationUsageNameRedactor(CmnAppContext appContext, DiagramView view)
  {
    super(appContext, view);
  }

  /**
   * The object set to this redactor is the FromObject
   * @param elem the FromObject
   * @param ref the elementRef for FromObject
   * @throws CWException any error occurs
   */
  public void setObject(ElementReference elem, ElementReference ref)
    throws CWException
  {
    m_elemRef = ref;
    m_from = (FromObject)ref.getElementReferenced(m_appContext);
    // Only a stored FromObject is swapped for its counterpart in a copy of its view, so edits
    // never touch the provider's view before endRedactIntl. A TemporaryObjectID object is kept as
    // is.
    if (!(m_from.getID() instanceof TemporaryObjectID))
    {
      /*
       * we work on View's copy
       */
      View view = DBUtil.getView(m_from);
      View viewCopy = (View)DBUtil.getCopy(view);
      DBObjectProvider provider = DBUtil.getProvider(m_appContext.getProject());
      SQLQueryBuilder builder = DBUtil.getSQLQueryBuilder(provider, viewCopy);
      // The lookup is by name in the copy's builder, so from here on m_from belongs to the copy,
      // not to the stored view.
      m_from = builder.getFromObject(m_from.getName());
    } 
  }
  
  /**
   * Not implemented
   * @param elem the ElementReference for the FromObject
   * @param ref the FromObject
   * @throws CWException
   */
  public void createNewObject(ElementReference elem, ElementReference ref)
    throws CWException
  {
    // This redactor only renames an existing FROM entry. Creating one through it is a caller
    // error.
    throw new IllegalStateException("Method createNewObject() called in name editing redactor");
  }
  
  /**
   * Method called to abort editing
   */
  public void abortRedactIntl()
    throws CWException
  {
  }
  
  /**
   * Method called when redaction is started. Override this method to perform
   * redaction-specific startup behavior.
   */
  public void startRedactIntl()
    throws CWException
  {
  }

  /**
   * Method called when redaction is ended. Update the view's FROM object based on
   * the redactor value
   */
  public boolean endRedactIntl()
    throws CWException
  {
    DBObjectProvider provider = DBUtil.getProvider(m_appContext.getProject());
    // An empty text counts as "no change" for a stored object, but not for a temporary one.
    String usageStr = getComponentText();
      
    try
    {
      // A temporary FROM object is always written back. A stored one is written back only when the
      // text is non-empty and differs from its current description. Otherwise the method returns
      // false.
      DBObjectID id = m_from.getID();
      
      /*
       * we work with copy of view
       */
      if ((id instanceof TemporaryObjectID) ||
          (usageStr.length() != 0 && !usageStr.equals(SqlFragmentParser.getDescription(m_from))))
      {
        /*
         * edit usage name in copy of view model and replace in
         * actual view
         */
        View view = DBUtil.getView(m_from);
        // This builder works on the view that owns m_from, which is the copy made in setObject for
        // stored objects.
        SQLQueryBuilder build = DBUtil.getSQLQueryBuilder(provider, view);
        {
          /*
           * always operate on the actual view.
           */
          View actView = (View)provider.getObject("VIEW", view.getSchema(),
                                                  view.getName());
          // The stored view is fetched again by schema and name, so the update below replaces what
          // the provider currently holds.
          SQLQueryBuilder actViewBuild =
            DBUtil.getSQLQueryBuilder(provider, actView);
          
          // The edited text is split into a SQL expression and an alias, and a new FromObject is
          // built from the two.
          SqlFragmentParser.ParsedSqlFragment parsedFragment =
            new SqlFragmentParser.ParsedSqlFragment(usageStr);
          FromObject fromObj =
            build.constructFromObject(parsedFragment.getExpression().getSQLText(),
                                      parsedFragment.getAlias());
          // A null result means the FROM entry does not exist in the stored view yet.
          FromObject actFromObj = actViewBuild.getFromObject(m_from.getName());
                
          // A new temporary entry gets an OfflineDBObjectID of type "FROM". The same ID is set on
          // the new object, on m_from and on the diagram's element reference, so the diagram still
          // resolves to it after the update.
          if ((id instanceof TemporaryObjectID)&&
              (actFromObj == null))
          {
            OfflineDBObjectID newID =
              new OfflineDBObjectID("FROM", 
                                    (OfflineDBObjectProvider)provider);
            
            fromObj.setID(newID);
            m_from.setID(newID);
            ((DBModelerId)m_elemRef.getReferenceID()).setID(newID);
          }
          // The replacement happens in the working view, and then the stored view is overwritten
          // with it.
          build.replaceFromObject(m_from, fromObj);
          provider.updateObject(actView, view);
          return true;
        }
      }
      return false;
    }
    catch (DBException jde)
    {
      // DBException is wrapped in the modeler's own exception. Any other exception is handed to
      // Util.throwException, and false is returned only if that call returns.
      throw new DBModelerException(jde);
    }
    catch (Exception e)
    {
      Util.throwException(e);
      return false;
    }
  }

  /**
   * Returns the default signature string, which is empty.
   */
  protected String getDefaultSignatureString()
  {
    return "";
  }

  /**
   * Returns the description of the edited FromObject, or an empty string.
   */
  protected String getDefaultString()
  {
    // m_from is null until setObject runs, so the default text is empty then.
    return m_from == null ? "" : SqlFragmentParser.getDescription(m_from);
  }
}
