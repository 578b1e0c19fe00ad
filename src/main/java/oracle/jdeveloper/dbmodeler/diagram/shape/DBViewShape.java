package oracle.jdeveloper.dbmodeler.diagram.shape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.javatools.db.Relation;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.AliasFragment;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.JoinObject;
import oracle.javatools.db.sql.RelationUsage;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationDependency;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationUsage;
import oracle.jdeveloper.dbmodeler.metamodel.MMViewColumn;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.dbmodeler.util.parser.SqlFragmentParser;

/**
 * A diagram shape for view objects.
 */

public class DBViewShape
  extends DBBaseShape
  implements IDependencySource
{
  private static final int s_MASK = 47;


  /**
   * Create a <CODE>DBViewShape</CODE> object for the specified element.
   *
   * @param er The element reference of the view.
   */

  public DBViewShape(ElementReference er)
  { super(er, s_MASK); }


  /**
   * Create a <CODE>DBViewShape</CODE> object using as an existing
   * <CODE>InfoMap</CODE>.
   *
   * @param wrapper This object's child <CODE>InfoMap</CODE>.
   */

  public DBViewShape(InfoMap wrapper)
  {  super(wrapper, s_MASK); }


  //--------------------------------------------------------------------------
  // Compartment Rendering
  //--------------------------------------------------------------------------

  // ListA(1): "View Column"

  /**
   * Create an <CODE>InfoSet</CODE> object containing the
   * compartments for this shape.
   *
   * @param shape Shape to modify.
   * @param object The object displayed on the shape.
   */

  protected void loadListAFrom(ListShape shape, Object object)
    throws Exception
  {
    checkView(object);
    CmnAppContext cax = (CmnAppContext)getDiagram().getApplicationContext();
    View view = (View)object;

    if (view.isDeclarative())
    {
      SQLQueryBuilder builder = DBUtil.getSQLQueryBuilder(DBUtil.getProvider(cax.getProject()), view);
      AliasFragment[] fragments = builder.getSQLQuery().getSelectObjects();
      InfoSet is = createInfoSet(fragments);
      shape.setDisplayProperty ("List Shape Entries", is);
    }

    shape.setDisplayProperty("Compartment text", "SelectObjectsCompartmentTooltip.text");
    shape.setDisplayProperty("dataSlotType", MMViewColumn.ME$.getName());
    shape.setDisplayProperty("dataSlotOwner", getPrimaryElement());
  }

  //--------------------------------------------------------------------------

  // ListC(2): FromObject

  /**
   * Update list C with dependencies for this <CODE>View</CODE> object.
   *
   * @param shape Shape to modify.
   * @param object The object displayed on the shape.
   */

  protected void loadListCFrom(ListShape shape, Object object)
    throws Exception
  {
    checkView(object);
    CmnAppContext cax = (CmnAppContext)getDiagram().getApplicationContext();
    View view = (View)object;

    if (view.isDeclarative())
    {
      SQLQueryBuilder builder = DBUtil.getSQLQueryBuilder(DBUtil.getProvider(cax.getProject()), view);
      AliasFragment[] fragments = builder.getSQLQuery().getFromObjects();
      InfoSet is = createInfoSet(fragments);
      shape.setDisplayProperty("List Shape Entries", is);
    }

    shape.setDisplayProperty("Compartment text", "FromObjectsCompartmentTooltip.text");
    shape.setDisplayProperty("dataSlotType", MMRelationUsage.ME$.getName());
    shape.setDisplayProperty("dataSlotOwner", getPrimaryElement());

  }

  //--------------------------------------------------------------------------
  // Contained Shapes
  //--------------------------------------------------------------------------

  /**
   * Verify the contained shapes against the relation usages in the
   * view's query.
   */

  protected void loadContainedFrom(Object object)
    throws Exception
  {
    checkView(object);
    View view = (View)object;

    if (view.isDeclarative())
    {
      FromObject[] fos = view.getSQLQuery().getFromObjects();
      ArrayList list = new ArrayList();

      list.addAll(getRelationUsages(fos));

      verifyInternalShapeList((ElementReference[])list.toArray(new ElementReference[list.size()]));
    }
  }

  private List getRelationUsages(FromObject[] fos)
  {
    List list = new ArrayList();

    for (Iterator it = fromRelations(fos).iterator(); it.hasNext(); )
      list.add(DBERMaker.makeER((FromObject)it.next()));

    return list;
  }

  /** The from objects that use a relation, those inside a join before the join's own, at any depth. */
  static List fromRelations(FromObject[] fos)
  {
    List list = new ArrayList();
    for (int i = 0; i < fos.length; i++)
    {
      if (fos[i].getExpression() instanceof JoinObject)
      {
        JoinObject join = (JoinObject)fos[i].getExpression();
        FromObject[] jfos = { join.getLeftExpression(), join.getRightExpression() };

        list.addAll(fromRelations(jfos));
      }

      if (fos[i].getExpression() instanceof RelationUsage)
        list.add(fos[i]);
    }
    return list;
  }

  //--------------------------------------------------------------------------

  /**
   * Called whenever verifyConnections is called on this shape.  For a
   * view that is not expanded, connects it to every table or view shape
   * in the diagram that its query uses.
   *
   * @param returnInternalShapes Boolean flag indicating the role the list plays.
   *
   */


  protected void loadConnectionsFrom(Object object, boolean returnInternalShapes)
    throws Exception
  {
    checkView(object);

    // Only the collapsed state shows the external dependencies here.

    if (getNodeState().equals("expanded") ||
        returnInternalShapes)
    { return; }

    // Walk the dependent objects in the query.
    // For each dependence, walk the diagram shapes.
    // If the primary element of the target shape is used by the query
    // then make a new connection.

    View view = (View)object;
    SQLQueryBuilder builder = DBUtil.getSQLQueryBuilder(DBUtil.getProvider(getProject()), view);
    List fromShapes = new ArrayList();
    List connections = new ArrayList();
    HashMap fors = new HashMap();
    FromObject[] fos = builder.getSQLQuery().getFromObjects();

    for (Iterator it = fromRelations(fos).iterator(); it.hasNext(); )
    {
      FromObject fo = (FromObject)it.next();

      fors.put(((RelationUsage)fo.getExpression()).getObjectID(), fo);
    }

    AppContext appContext = getDiagram().getApplicationContext();

    for (Iterator iterator = getDiagram().getContentMap().shapes(); iterator.hasNext(); )
    {
      Object shape = iterator.next();

      if (shape instanceof DBTableShape ||
          shape instanceof DBViewShape)
      {
        ElementReference ref = ((BaseDiagramNode)shape).getPrimaryElement();
        Relation relation = (Relation)ref.getElementReferenced(appContext);

        if (relation != null && relation.getID() != null)
        {
          FromObject fo = (FromObject)fors.get(relation.getID());

          if (fo != null)
          {
            fromShapes.add(DBERMaker.makeER(fo, MMRelationDependency.TYPE$));
            connections.add(DBERMaker.makeER(relation));
          }
        }
      }
    }

    int size = fromShapes.size();
    ElementReference[] fromShapesArray = (ElementReference[])fromShapes.toArray(new ElementReference[size]);
    ElementReference[] connectionsArray = (ElementReference[])connections.toArray(new ElementReference[size]);

    verifyConnections(connectionsArray, fromShapesArray, null, true);

  }

  /**
   * Verify the contained shape list.
   *
   * @param erList Element references for the shapes we already know about.
   *
   * @exception Exception Thrown if unable to complete the operation.
   */

  protected void verifyInternalShapeList(ElementReference[] erList)
    throws Exception
  {
    super.verifyInternalShapeList(erList);

    if (getNodeState().equals("expanded"))
    {
      for (int i = 0; i < erList.length; i++)
      {
        if (MMRelationUsage.ME$.getName().equals(erList[i].getType()))
        { }
      }
    }
  }

  // Flags return state of view when showing dependencies in expanded shape.
  /// IDependencySource interface ///

  public boolean showingDependencies()
  {
    return checkBoolean(getDisplayPreference(), "showingDependencies");
  }

  public boolean openForBusiness()
  {
    return getNodeState().equals("expanded") || getNodeState().equals("symbolic");
  }

  //--------------------------------------------------------------------------
  // HELPER METHODS
  //--------------------------------------------------------------------------

  /** Create an <CODE>InfoSet</CODE> containing dependent or projection
   * fragments.
   */

  private InfoSet createInfoSet(AliasFragment[] fragments)
  {
    getRelatedElementReferences();
    InfoSet is = new InfoSet();

    for (int i = 0, len = fragments.length; i < len; i++)
    {
      AliasFragment frag = fragments[i];
      String[] str = { SqlFragmentParser.getDescription(frag) };
      InfoTuple it = new InfoTuple (DBERMaker.makeER(frag), str, false);

      is.addObject(it);
    }
    return is;
  }

  /**
   * A convenience method for sanity checking drawing roles.
   *
   * @param object An object claiming to be a <CODE>View</CODE>.
   */

  private static void checkView(Object object)
  {
    if (false == object instanceof View)
      throw new IllegalStateException("View shape displaying a non View object");
  }
}
