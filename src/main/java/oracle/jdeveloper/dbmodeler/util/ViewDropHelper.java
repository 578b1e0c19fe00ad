/*
 * Groups the element references dragged onto a view diagram by their type, then turns them into
 * changes to that view's SQL query. initialize must run first: it fills the supported-type list
 * and the type-to-references map that every other method reads. The has* methods and getERsForType
 * report which categories are present. constructObjects resolves each group through the diagram's
 * application context. It then asks a query builder for the view to add FROM objects for dropped
 * tables, then select objects for dropped columns, and finally merges dropped relation usages into
 * the one they were dropped on.
 */
package oracle.jdeveloper.dbmodeler.util;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.meta.MetaElement;
import oracle.javatools.db.Column;
import oracle.javatools.db.Relation;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.RelationUsage;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.javatools.db.sql.SQLQueryException;
import oracle.javatools.db.sql.SelectObject;
import oracle.jdeveloper.dbmodeler.metamodel.MMColumn;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseTable;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseView;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationUsage;
import oracle.jdeveloper.dbmodeler.metamodel.MMViewColumn;

public class ViewDropHelper {
    /**
     * Map key that pools every reference whose type name is not in the supported list;
     * hasUnsupportedType reads the same key.
     */
    private static String UNSUPPORTED = "Unsupported Types";

    /**
     * Names of the supported MetaElements, filled by initialize; constructObjects checks it again
     * before handling each category.
     */
    private List m_supportedTypes;
    /**
     * Type name to an ArrayList of ElementReferences; null until initialize runs, so the query
     * methods fail with a NullPointerException if called before it.
     */
    private Map m_elemRefMap;

    public ViewDropHelper() {
        super();
    }

    /**
     * Rebuilds both fields from scratch, so each call drops the groups of any earlier drop.
     */
    public void initialize(MetaElement[] types, ElementReference[] ers) {
        m_supportedTypes = new ArrayList();
        int i;
        for (i = 0; i < types.length; i++) {
            m_supportedTypes.add(types[i].getName());
        }

        m_elemRefMap = new HashMap();
        for (i = 0; i < ers.length; i++) {
            String type = ers[i].getType();
            // The supported check runs before views are folded into tables, so a view reference
            // reaches the table list only when the view type is itself supported; otherwise it
            // stays in the unsupported pool.
            if (!m_supportedTypes.contains(type))
                type = UNSUPPORTED;

            // put views into the TABLE category.
            if (type.equals(MMDatabaseView.ME$.getName()))
                type = MMDatabaseTable.ME$.getName();

            // The cast holds because every list stored in the map is created just below as an
            // ArrayList.
            List existing = (ArrayList)m_elemRefMap.get(type);
            if (existing == null) {
                existing = new ArrayList();
                m_elemRefMap.put(type, existing);
            }
            existing.add(ers[i]);
        }
    }

    /**
     * Determine if the er for this particular type was captured.
     */
    public boolean hasType(MetaElement type) {
        // getERsForType gives an empty list for a null type or an absent key, so this yields false
        // instead of failing.
        return getERsForType(type).size() > 0;
    }

    public boolean hasUnsupportedType() {
        // Null when no reference fell into the unsupported pool.
        List l = (List)m_elemRefMap.get(UNSUPPORTED);
        return ((l != null) && (l.size() > 0));
    }

    public boolean hasSupportedType() {
        // Keys are only created when a reference is added, so the map size counts non-empty
        // categories; two or more means at least one supported group, and a single key counts only
        // if it is not the unsupported pool.
        return ((m_elemRefMap.size() > 1) ||
                ((m_elemRefMap.size() == 1) && !hasUnsupportedType()));
    }

    /**
     * Obtain the set of element references for the specified type.
     * 
     * @returns never a null pointer
     */
    public List getERsForType(MetaElement type) {
        // For a present type the stored list itself is returned, so changes by the caller alter
        // the helper's groups; for an absent type a fresh unstored list is returned.
        List list = null;
        if (type != null) {
            list = (List)m_elemRefMap.get(type.getName());
        }
        if (list == null)
            list = new ArrayList();
        return list;
    }

    /**
     * Initializes necessary drop targets from the drag and drop operation.
     * @param dnode The container where the user dropped the target.
     * @param view The view whose query is being built.
     * @param location The location where the user dropped the target.
     * @param oview The original from object.
     */
    public void constructObjects(DiagramElementContainer dnode, View view, Point2D.Float location, FromObject oview) throws SQLQueryException {
        if (dnode == null || view == null)
            throw new IllegalArgumentException("Null parameters passed into " +
                                               "constructObjects()");

        // The diagram's application context must be a CmnAppContext; it supplies the project for
        // the provider lookup and is also used to resolve every reference below.
        CmnAppContext ctx =
            (CmnAppContext)dnode.getDiagram().getApplicationContext();
        SQLQueryBuilder builder =
            DBUtil.getSQLQueryBuilder(DBUtil.getProvider(ctx.getProject()),
                                      view);
        // When a target FROM object was dropped on, it seeds the array passed to the builder, so
        // new objects are built alongside it.
        FromObject[] fromObjects = null;
        if (oview != null) {
            fromObjects = new FromObject[1];
            fromObjects[0] = oview;
        }

        // This key also holds the view references that initialize folded into the table category.
        List tables =
            convert(ctx, (List)m_elemRefMap.get(MMDatabaseTable.ME$.getName()));
        if (tables.size() > 0 &&
            m_supportedTypes.contains(MMDatabaseTable.ME$.getName())) {
            // The builder gets the FROM objects known so far, and its result is appended after
            // them.
            FromObject[] objects =
                builder.constructFromObjects((Relation[])tables.toArray(new Relation[0]),
                                             true, false, fromObjects).getFromObjects();
            fromObjects = combineFromObjectArrays(fromObjects, objects);
        }

        // Column and view column references are merged into one list; a view column resolves to a
        // SelectObject, which convert swaps for the owning view's Column.
        List columns =
            convert(ctx, (List)m_elemRefMap.get(MMColumn.ME$.getName()));
        columns.addAll(convert(ctx, (List)m_elemRefMap.get(MMViewColumn.ME$.getName())));
        if (columns.size() > 0 &&
            m_supportedTypes.contains(MMColumn.ME$.getName())) {
            FromObject[] objects =
                builder.constructSelectObjects((Column[])columns.toArray(new Column[0]),
                                               fromObjects).getFromObjects();
            combineFromObjectArrays(fromObjects, objects);
        }
        List relationUsages =
            convert(ctx, (List)m_elemRefMap.get(MMRelationUsage.ME$.getName()));
        // Relation usages are only merged when the drop target's expression is itself a
        // RelationUsage; the method returns at this point either way.
        if (relationUsages != null && relationUsages.size() > 0 &&
            m_supportedTypes.contains(MMRelationUsage.ME$.getName())) {
            // Check to see if relationUsage was dropped on the table already on the diagram
            if (oview != null &&
                oview.getExpression() instanceof RelationUsage) {
                Iterator itr = relationUsages.iterator();
                while (itr.hasNext()) {
                    FromObject ruObj = (FromObject)itr.next();
                    // Each dropped usage is merged into the target only if the builder reports the
                    // pair as mergeable; others are left alone.
                    if (builder.canMergeRelationUsages((RelationUsage)oview.getExpression(),
                                                       (RelationUsage)ruObj.getExpression()))
                        builder.mergeRelationUsages((RelationUsage)oview.getExpression(),
                                                    (RelationUsage)ruObj.getExpression());
                }
                return;
            }
        }
        return;
    }

    /**
     * Intended to lay out the new From tables; currently only checks
     * whether the container is expanded.
     */
    private static void layoutNewFromObjects(DiagramElementContainer dnode,
                                             View view,
                                             Point2D.Float location,
                                             List fromObjects) throws Exception {
        // Only move elements if container is expanded
        if ((dnode instanceof DiagramNode) &&
            ((DiagramNode)dnode).getNodeState().equals("expanded") ==
            false)
            return;

        CmnAppContext ctx =
            (CmnAppContext)dnode.getDiagram().getApplicationContext();
        BaseShapeSet allShapes = new BaseShapeSet();
    }

    /**
     * Concatenates two arrays into a new one with the first array's elements first, treating null
     * as empty; for example lengths 1 and 2 give a new array of 3.
     */
    private static FromObject[] combineFromObjectArrays(FromObject[] one, FromObject[] two) {
        FromObject[] fromObjects;

        if (one == null)
            one = new FromObject[0];
        if (two == null)
            two = new FromObject[0];

        int totSize = one.length + two.length;

        fromObjects = new FromObject[totSize];
        System.arraycopy(one, 0, fromObjects, 0, one.length);
        System.arraycopy(two, 0, fromObjects, one.length, two.length);

        return fromObjects;
    }

    /**
     * Converts the ElementReference objects to their intended programmatic results.
     */
    private static List convert(CmnAppContext ctx, List elementReferences) {
        // A null context or a null list (an absent map key) yields an empty list.
        List list = new ArrayList();
        if (ctx == null || elementReferences == null)
            return list;

        // Unresolvable references are skipped, so the result can be shorter than the input and
        // positions do not line up.
        for (Iterator itr = elementReferences.iterator(); itr.hasNext(); ) {
            try {
                Object obj =
                    ((ElementReference)itr.next()).getElementReferenced(ctx);
                // The converted value may be null when no matching view column exists, and that
                // null is still added.
                if (obj instanceof SelectObject)
                    obj = convertSelectObjectToViewColumn((SelectObject)obj);
                list.add(obj);
            } catch (UnresolvedElementException e) {
                // Skip things we can't resolve
            }
        }

        return list;
    }

    /**
     * Returns null when obj is null, no owning view is found, or the view has no column of that
     * name.
     */
    private static Column convertSelectObjectToViewColumn(SelectObject obj) {
        Column column = null;
        if (obj != null) {
            View view = DBUtil.getView(obj);
            if (view != null) {
                column = view.getColumn(obj.getName());
            }
        }
        return column;
    }
}
