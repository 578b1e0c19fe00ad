/*
 * Represents one item of a query's FROM clause shown inside a view shape. The name and stereotype
 * label the item, and the first list compartment shows the distinct select items that depend on
 * it. Connections link the item to the table or view node on the same diagram whose relation it
 * uses. Each loader rejects elements that are not FromObject with IllegalStateException, and
 * whether dependencies are shown is taken from the parent view shape.
 */
package oracle.jdeveloper.dbmodeler.diagram.shape;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.ide.model.Project;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.Relation;
import oracle.javatools.db.sql.AliasFragment;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.RelationUsage;
import oracle.javatools.db.sql.SQLFragment;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.javatools.db.sql.SelectObject;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationDependency;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.dbmodeler.util.parser.SqlFragmentParser;

public class DBRelationUsageShape extends DBBaseShape implements IDependencySource {
  /**
   * In icon view 13 & 7 = 5; the expanded mask stays 13 because bits 16 and 32 are not set.
   */
  private static final int s_MASK = 13;

  public DBRelationUsageShape(ElementReference primary) {
    super(primary, s_MASK);
  }

  public DBRelationUsageShape(InfoMap clone) {
    super(clone, s_MASK);
  }

  protected Project getProject() {
    return getDiagram().getApplicationContext().getProject();
  }

  protected void loadNameFrom(TextShape shape, Object elemRef) {
    if (!(elemRef instanceof FromObject))
      throw new IllegalStateException("Relation usage shape representing non-relation usage object");

    // The label text is the parser's description of the FROM item, keyed by the primary element.
    String name = SqlFragmentParser.getDescription((FromObject)elemRef);
    shape.setDisplayProperty("textShape", new InfoTuple(getPrimaryElement(), name));
  }

  protected void loadStereotypeFrom(TextShape shape, Object elemRef) {
    if (!(elemRef instanceof FromObject))
      throw new IllegalStateException("Relation usage shape representing non-relation usage object");

    shape.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, "\u00abrelation usage\u00bb"));
  }

  protected void loadListAFrom(ListShape shape, Object elemRef) throws Exception {
    if (!(elemRef instanceof FromObject))
      throw new IllegalStateException("Relation usage shape representing non-relation usage object");

    FromObject fObj = (FromObject)elemRef;
    // Without a query builder from the project's provider, the compartment is left as it was.
    SQLQueryBuilder sqlBldr = DBUtil.getSQLQueryBuilder(DBUtil.getProvider(getProject()), fObj);
    if (sqlBldr == null)
      return;
    SQLFragment[] objs = sqlBldr.getDependentObjects(fObj);

    List rgField = new ArrayList();

    // Each dependent fragment is walked up through its parents to the select item holding it.
    // Fragments outside any select item are dropped, and a select item reached twice is listed
    // once, in first-seen order.
    for (int i = 0; i < objs.length; i++) {
      Object obj = objs[i];

      // Walk up to the enclosing select item
      while (obj != null && (!(obj instanceof SelectObject))) {
        obj = ((DBObject)obj).getParent();
      }

      if (obj != null)
        if (!(rgField.contains(obj)))
          rgField.add(obj);
    }

    // The rows also register each select item as a related reference of this node.
    shape.setDisplayProperty("List Shape Entries", createInfoSet(rgField));
  }

  protected void loadConnectionsFrom(Object elemRef, boolean firstAdd) throws Exception {
    if (!(elemRef instanceof FromObject))
      throw new IllegalStateException("Relation usage shape representing non-relation usage object");

    // Connections are skipped on first add and built only on later refreshes.
    if (firstAdd)
      return;

    FromObject fObj = (FromObject)elemRef;
    DBUtil.getSQLQueryBuilder(DBUtil.getProvider(getProject()), fObj);
    // Only a relation usage can link to a table or view node.
    if (false == fObj.getExpression() instanceof RelationUsage)
      return;

    List rgSupport = new ArrayList();
    List rgPrimary = new ArrayList();

    DBObjectID relID = ((RelationUsage)fObj.getExpression()).getObjectID();

    AppContext ac = getDiagram().getApplicationContext();
    // Scans the diagram's content for table or view nodes; the first whose relation ID matches the
    // used relation yields one connection pair and the scan stops.
    Enumeration en = getDiagram().getContentMap().elements();
    while (en.hasMoreElements()) {
      Object node = en.nextElement();
      if ((node instanceof DBTableShape) || (node instanceof DBViewShape)) {
        // Each table or view node must resolve to a non-null Relation, since its ID is read
        // directly.
        Relation rel = (Relation)((BaseDiagramNode)node).getPrimaryElement().getElementReferenced(ac);
        if (rel.getID().equals(relID)) {
          rgSupport.add(DBERMaker.makeER(fObj, MMRelationDependency.TYPE$));
          rgPrimary.add(DBERMaker.makeER(rel));
          break;
        }
      }
    }

    // The two lists are always filled together, so both arrays have the same length, zero or one,
    // and are passed as parallel primary and supporting references.
    int cSupport = rgSupport.size();
    verifyConnections((ElementReference[])rgPrimary.toArray(new ElementReference[cSupport]),
        (ElementReference[])rgSupport.toArray(new ElementReference[cSupport]),
        null, true);
  }

  /**
   * Each select item becomes a list row labelled by its description and is added to the node's
   * related references, which notifyChange clears before reloading; items must be AliasFragment
   * instances for the cast.
   */
  private InfoSet createInfoSet(List rgFields) {
    InfoSet refs = getRelatedElementReferences();

    InfoSet set = new InfoSet();

    for (int i = 0; i < rgFields.size(); i++) {
      AliasFragment field = (AliasFragment)rgFields.get(i);
      ElementReference er = DBERMaker.makeER(field);
      refs.addObject(er);
      set.addObject(new InfoTuple(er, new String[] { SqlFragmentParser.getDescription(field) }, false));
    }

    return set;
  }

  /**
   * Returns false, unlike the base shape, so this node's namespace cannot be edited.
   */
  protected boolean canEditNamespace() {
    return false;
  }

  /**
   * Delegates to the enclosing view shape; without one the assert fires when assertions are
   * enabled, and otherwise the method returns false.
   */
  public boolean showingDependencies() {
    if ((getParentNode() != null) && (getParentNode() instanceof DBViewShape)) {
      return ((DBViewShape)getParentNode()).showingDependencies();
    }
    assert (false) : "No valid parent view shape for relation usage";
    return false;
  }

  public boolean openForBusiness() {
    return true;
  }
}
