package oracle.jdeveloper.dbmodeler.diagram.redact;

import java.util.ResourceBundle;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.meta.MetaElement;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.javatools.db.sql.SelectObject;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.dbmodeler.util.parser.SqlFragmentParser;

/**
 * Redactor for editing the signature of a View Column.
 * An important difference between other redactors is that here we
 * work with *view model* rather than with elements directly from provider
 */
public class ViewColumnSignatureRedactor extends BaseSignatureRedactor
{
  /**
   * Constructor
   *
   * @param appContext
   * @param view
   * @param seRelationID
   */
  public ViewColumnSignatureRedactor(CmnAppContext appContext,
                                            DiagramView view,
                                            MetaElement seRelationID)
  {
    super(appContext, view);
  }

  /**
   * Prepare the creation of a new SelectObject in a copy of the parent view.
   * @param parentElem the elementReference to the parent view
   * @param elem the elementReference being redacted
   * @throws CWException if any error occurs
   */
  public void createNewObject(ElementReference parentElem, ElementReference elem)
    throws CWException
  {
    /*
     * work on a copy of the parent view
     */
    m_parent = DBUtil.getCopy((View)parentElem.getElementReferenced(
        (CmnAppContext)m_view.getDoc().getApplicationContext()));
    // m_object stays unset here, so performProcess sees no SelectObject and adds a new one instead
    // of replacing.
    m_sig = getDefaultSignatureString();
  }
  
  /**
   * {@inheritDoc}
   */
  public void setObject(ElementReference elem, ElementReference ref)
    throws CWException
  {
    CmnAppContext appContext = 
      (CmnAppContext)m_view.getDoc().getApplicationContext();
    /*
     * ref is a reference to the selectObj. Here we have parent
     */
    m_parent = DBUtil.getCopy(findView(elem));
    // The SelectObject is looked up by name in the copied view, so the replace in performProcess
    // edits the copy.
    m_object = DBUtil.getSQLQueryBuilder(
        DBUtil.getProvider(appContext.getProject()),
        (View)m_parent).getSelectObject(
            ((SelectObject)ref.getElementReferenced(appContext)).getName());
    m_sig = SqlFragmentParser.getDescription(getSelectObject());
  }

  /**
   * Checks for the type of the object and find the View.
   * For the SelectObject the parent always can be represented
   * only as a View or FromObject.
   * @param parent
   * @return
   */
  private View findView(ElementReference parent)
    throws CWException
  {
    /*
     * parent reference to SelectObj may be a reference to
     * a view or reference to a FromObject.
     */
    Object obj = parent.getElementReferenced(
        (CmnAppContext)m_view.getDoc().getApplicationContext());
    // A SelectObject's parent is either the view itself or one of its FROM objects. Any other
    // parent is rejected.
    if (obj instanceof View)
    {
      return (View)obj;
    }
    else if (obj instanceof FromObject)
    {
      return DBUtil.getView((FromObject)obj);
    }
    else
    {
      throw new IllegalStateException(
          "Illegal parent of a SelectObject inline editor");
    }
  }

  /**
   * Update the model with the new value of the alias.
   */
  protected boolean performProcess()
    throws Exception
  {
    CmnAppContext appContext = 
      (CmnAppContext)m_view.getDoc().getApplicationContext();
    
    String newSig = getComponentText();
    
    // Null text, empty text or the default alias text make no change and return false.
    if (newSig == null ||
        newSig.equals(m_defaultSig) ||
        newSig.length() == 0)
      return false;
    try
    {
      DBObjectProvider provider = 
        DBUtil.getProvider(appContext.getProject());
      // The builder works on the copied parent view held in m_parent.
      SQLQueryBuilder builder = 
        DBUtil.getSQLQueryBuilder(provider, getView());
      SqlFragmentParser.ParsedSqlFragment _parsedFragment =
        new SqlFragmentParser.ParsedSqlFragment(newSig);
      SelectObject obj =
        builder.constructSelectObject(_parsedFragment.getExpression().getSQLText(),
                                      _parsedFragment.getAlias());
      // getSelectObject() is null only after createNewObject, which is the case where a new column
      // is appended.
      if (getSelectObject() == null)
        builder.addSelectObject(obj);
      else
        builder.replaceSelectObject(getSelectObject(), obj);
      View view = getView();
      // The stored view is fetched by schema and provider name, and then replaced with the edited
      // copy.
      view = (View)provider.getObject("VIEW",
                                      view.getSchema(),
                                      DBUtil.getName(
                                          provider,
                                          view));
      /*
       * update the view model
       */
      provider.updateObject(view, getView());
    }
    catch (DBException jde)
    {
      throw new DBModelerException(jde);
    }
    catch (Exception e)
    {
      Util.throwException(e);
    }
    // True is returned after any update attempt. Errors surface only as exceptions.
    return true;
  }
  
  private final View getView()
  {
    return (View)getParent();
  }
  
  private final SelectObject getSelectObject()
  {
    return (SelectObject)getObject();
  }
  
  private String m_defSig;
  
  /**
   * {@inheritDoc}
   */
  protected String getDefaultSignatureString()
  {
    // The default alias text is loaded from the resource bundle once and cached in m_defSig.
    if (m_defSig == null)
    {
      ResourceBundle bundle = 
        BundleLoader.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramResource");
      m_defSig = bundle.getString("DefaultAliasFragmentString.text");
    }
    return m_defSig;
  }
}
