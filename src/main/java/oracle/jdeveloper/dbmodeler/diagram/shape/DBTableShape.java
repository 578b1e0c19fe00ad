package oracle.jdeveloper.dbmodeler.diagram.shape;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.javatools.db.Column;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Table;
import oracle.javatools.db.View;
import oracle.javatools.db.diff.DBObjectComparator;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.RelationUsage;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.diagram.registry.RDatabaseTable;
import oracle.jdeveloper.dbmodeler.metamodel.MMColumn;
import oracle.jdeveloper.dbmodeler.metamodel.MMForeignKeyDataSlot;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationDependency;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationUsage;
import oracle.jdeveloper.dbmodeler.metamodel.MMUniqueKey;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.dbmodeler.util.parser.ColumnParser;
import oracle.jdeveloper.dbmodeler.util.parser.ConstraintParser;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/**
 * A diagram shape for table objects.  
 */

public class DBTableShape
  extends DBBaseShape
{
  private static final int s_MASK = 47;

  private static final List s_CONTYPEORDER = new ArrayList();

  static
  {
    // Display primary key first
    s_CONTYPEORDER.add("PKConstraint");
    // Display unique keys next
    s_CONTYPEORDER.add("UniqueConstraint");
    // Then foreign keys, then check constraints.
    s_CONTYPEORDER.add("FKConstraint");
    s_CONTYPEORDER.add("CheckConstraint");
  }

  /**
   * Create a <CODE>DBTableShape</CODE> object for the specified element.
   *
   * @param er The element reference of the table
   */

  public DBTableShape(ElementReference er)
  { super(er, s_MASK); }


  /**
   * Create a <CODE>DBTableShape</CODE> object using as an existing 
   * <CODE>InfoMap</CODE>.
   *
   * @param wrapper This object's child <CODE>InfoMap</CODE>.
   */

  public DBTableShape(InfoMap wrapper)
  { super(wrapper, s_MASK); }


  //--------------------------------------------------------------------------
  // Compartment Rendering
  //--------------------------------------------------------------------------

  // List_A: Column Display. List_C: UK, FK, PK and check constraints.  

  /**
   * Initialize the shapes compartments for Table 
   * objects.  
   *
   * @param shape Shape to modify. 
   * @param object Table object displayed by the shape. 
   */

  protected void loadListAFrom (ListShape shape, Object object)
    throws Exception
  {
    if (object instanceof Table)
    {
      Table table = (Table) object;
      InfoSet is = new InfoSet();
      
      getRelatedElementReferences();
  
      Column[] columns = table.getColumns();

      for (int i = 0; i < columns.length; i++)
      {
        Column column = columns[i];
        String str[] = new String[1];
        str[0] = ColumnParser.getSignatureText(DBUtil.getProvider(getProject()), column, false);
        InfoTuple it = new InfoTuple (DBERMaker.makeER(column), str, false);
        is.addObject(it);
      }
  
      shape.setDisplayProperty("List Shape Entries", is);
      shape.setDisplayProperty("dataSlotType", MMColumn.TYPE$);
      shape.setDisplayProperty("dataSlotOwner", getPrimaryElement());
      shape.setDisplayProperty("Compartment text", "ColumnsCompartmentTooltip.text");   
    }
    else
      throw new IllegalStateException("Table shape " +
                                      "displaying a non Table object");
  }

  //--------------------------------------------------------------------------

  // ListC(2): UK, FK, PKs and Table Constraints (Check Conditions)

  /**
   * Initialize the constraints compartment for Table.  
   *
   * @param shape Shape to modify. 
   * @param object Table object displayed by the shape. 
   */

  protected void loadListCFrom(ListShape shape, Object object)
    throws Exception
  {
    if (object instanceof Table)
    {
      DBObjectProvider dop = DBUtil.getProvider(getProject());
      Table table = (Table) object;
      InfoMap pref = getDisplayPreference();
      boolean uniqueShowColumns = checkBoolean(pref, "uniqueShowColumns");
      boolean foreignShowColumns = checkBoolean(pref, "foreignShowColumns");
      boolean checkShowCondition = checkBoolean(pref, "checkShowCondition");
      Pattern uniqueFilterPattern = fetchRE(pref, "uniqueFilter");
      Pattern fkFilterPattern = fetchRE(pref, "foreignKeyFilter");
      Pattern checkFilterPattern = fetchRE(pref, "checkFilter");
      boolean showPK = checkBoolean(pref, "ShowPK");
      boolean showUKs = checkBoolean(pref, "ShowUKs");
      boolean showFKs = checkBoolean(pref, "ShowFKs");
      boolean showChecks = checkBoolean(pref, "ShowChecks");
      InfoSet related = getRelatedElementReferences();
      InfoSet is = new InfoSet();
  

      // Signature flags: 3 is always set, 4 adds the columns/condition.
      int ukFlags = 3;
      ukFlags |= (uniqueShowColumns ? 4 : 0);

      int fkFlags = 3;
      fkFlags |= (foreignShowColumns ? 4 : 0);

      int checkFlags = 3;
      checkFlags |= (checkShowCondition ? 4 : 0);

      Constraint[] constraints = table.getConstraints();
      Arrays.sort(constraints, new DBObjectComparator()
                                   {
                                     public int compare(Object o1, Object o2)
                                     {
                                       if (o1 instanceof Constraint &&
                                           o2 instanceof Constraint)
                                       {
                                         int comp1 = 
                                          s_CONTYPEORDER.indexOf(((Constraint)o1).getConstraintType());
                                         int comp2 = 
                                          s_CONTYPEORDER.indexOf(((Constraint)o2).getConstraintType());

                                         int comp = (comp1 - comp2);

                                         return (comp == 0 ? super.compare(o1, o2) : comp);
                                       }
                                       else
                                         return -1;
                                     }
                                   }
                     );

      for (int i = 0; i < constraints.length; i++)
      {
        Constraint constraint = constraints[i];
        related.addObject(DBERMaker.makeER(constraint));
        String cmType = constraint.getConstraintType();
        String name = constraint.getName();

        if ("UniqueConstraint".equals(cmType) ||
            "PKConstraint".equals(cmType))
        {
          if ((uniqueFilterPattern != null) && uniqueFilterPattern.matcher(name).matches())
          { continue; }

          boolean isPK = "PKConstraint".equals(cmType);

          if (isPK && !showPK || 
              !isPK && !showUKs)
          { continue; }

          List compText = ConstraintParser.getSignatureTextComponents(dop, constraint, ukFlags);
          String[] ar = new String[compText.size()];
          compText.toArray(ar);
          InfoTuple it = new InfoTuple (DBERMaker.makeER(constraint), ar, false);
          is.addObject(it);
        }

        if ("FKConstraint".equals(cmType))
        {
          if (!showFKs || 
              ((fkFilterPattern != null) && fkFilterPattern.matcher(name).matches()))
          { continue; }

          if ((dop instanceof OfflineDBObjectProvider) &&
              (((OfflineDBObjectProvider)dop).getObjectManager().isUnresolvedReference(constraint.getID())))
          { continue; }

          List compText = ConstraintParser.getSignatureTextComponents(dop, constraint, fkFlags);
          String[] ar = new String[compText.size()];
          compText.toArray(ar);
          InfoTuple it = new InfoTuple (DBERMaker.makeER(constraint, MMForeignKeyDataSlot.ME$), ar, false);
          is.addObject(it);
        }

        if ("CheckConstraint".equals(cmType))
        {
          if (!showChecks) 
          { continue; }

          if ((checkFilterPattern != null) && 
              checkFilterPattern.matcher(name).matches())
          { continue; }

          List compText = ConstraintParser.getSignatureTextComponents(dop, constraint, checkFlags);
          String[] ar = new String[compText.size()];
          compText.toArray(ar);
          InfoTuple it = new InfoTuple (DBERMaker.makeER(constraint), ar, false);
          is.addObject(it);
        }
      }

      shape.setDisplayProperty("List Shape Entries", is);
      shape.setDisplayProperty("dataSlotType", MMUniqueKey.TYPE$);
      shape.setDisplayProperty("dataSlotOwner", getPrimaryElement());
      shape.setDisplayProperty("Compartment text", "ConstraintsCompartmentTooltip.text");   
    }
    else
      throw new IllegalStateException("Table shape " +
                                      "displaying a non Table object");
  }

  /**
   * Verifies the foreign key connections of this table and, when 
   * requested, the foreign key and dependency connections to other 
   * shapes that use this table.  
   *
   * @see #verifyInternalShapeList
   * @see #getInternalShapeList
   *
   * @param returnInternalShapes Boolean flag indicating if the incoming 
   *                             connections should be verified as well.
   * @exception Exception Thrown if unable to create locate or create 
   *                      the encapsulated <CODE>Table</CODE> object.               
   */

  protected void loadConnectionsFrom(Object object, boolean returnInternalShapes)
    throws Exception
  {
    Table table = (Table)object;
    List connectedTables = new ArrayList();
    List connectedFKs = new ArrayList();

    try
    {
      RDatabaseTable.findForeignKeyConnections(getProject(), table, 
                                               true, connectedFKs, connectedTables);

    } catch (Exception exc)
    {
      return;
    }

    int size = connectedTables.size();

    verifyConnections((ElementReference[])connectedTables.toArray(new ElementReference[size]),
                      (ElementReference[])connectedFKs.toArray(new ElementReference[size]), 
                      null, true);

    if (returnInternalShapes)
    {
      List connectedDependencies = new ArrayList();
      List fkRelations = new ArrayList();

      try
      {
        RDatabaseTable.findForeignKeyConnections(getProject(), table, 
                                                 false, connectedDependencies, fkRelations);

        findDependencyConnections(table, connectedDependencies, fkRelations);

      } catch (Exception exc)
      {
        return;
      }

      size = fkRelations.size();

      verifyConnections((ElementReference[])fkRelations.toArray(new ElementReference[size]),
                        (ElementReference[])connectedDependencies.toArray(new ElementReference[size]), null, false);
    }
  }

  // Find all "used by" dependencies between Tables and Views.  
  // If the view shape is expanded the connection runs to the 
  // from object inside the view (MMRelationUsage); otherwise 
  // it connects directly to the view.  

  /**
   * Find the connections from this table to Views that use it. 
   *
   * @param table Table whose dependency connections are being requested. 
   * @param incomingConnections ElementReferences of the dependency connections.
   * @param outgoingConnections ElementReferences of the shapes at the other end. 
   */

  private void findDependencyConnections(Table table, List incomingConnections,
                                         List outgoingConnections)
    throws Exception
  {
    AppContext appContext = getDiagram().getApplicationContext();
    Enumeration enumeration = getDiagram().getContentMap().elements();

    while (enumeration.hasMoreElements())
    {
      Object next = enumeration.nextElement();

      if (next instanceof DBViewShape)
      {
        DBViewShape shape = (DBViewShape)next;
        ElementReference vReference = shape.getPrimaryElement();        
        View view = (View)vReference.getElementReferenced(appContext);

        if (view.isDeclarative() == false)
        { 
          continue;
        }

        List froms = DBViewShape.fromRelations(view.getSQLQuery().getFromObjects());
        FromObject[] fos = (FromObject[])froms.toArray(new FromObject[froms.size()]);

        for (int i = 0; i < fos.length; i++)
        {
          if (fos[i].getExpression() instanceof RelationUsage)
          {
            RelationUsage ruse = (RelationUsage)fos[i].getExpression();

            if (table.getID().equals(ruse.getObjectID()))
            {
              if (shape.getNodeState().equals("expanded"))
              {
                incomingConnections.add(DBERMaker.makeER(fos[i], 
                                        MMRelationDependency.ME$));
                outgoingConnections.add(DBERMaker.makeER(fos[i], 
                                        MMRelationUsage.ME$));
              }
              else
              {
                // If the view is not expanded we connect directly at 
                // its level.  
                incomingConnections.add(DBERMaker.makeER(fos[i], 
                                        MMRelationDependency.TYPE$));
                outgoingConnections.add(DBERMaker.makeER(view));
              }
            }
          }
        }
      }
    }
  }
}
