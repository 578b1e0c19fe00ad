package oracle.jdeveloper.dbmodeler.util;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.bm.util.ResourcePicker;
import oracle.ide.model.Project;
import oracle.javatools.db.Column;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.Relation;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Table;
import oracle.javatools.db.ValidationException;
import oracle.javatools.db.View;
import oracle.javatools.db.datatypes.DataTypeHelper;
import oracle.javatools.db.sql.SQLFragment;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.javatools.db.sql.SQLQueryBuilderFactory;
import oracle.javatools.db.sql.SQLQueryException;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.dbmodeler.data.exception.DBExceptionMessage;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.util.parser.ColumnParser;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

public class DBUtil {
  
  /**
   * Computed once. It gates the AssertionError in getView, so that check runs only with assertions
   * enabled.
   */
  static final boolean  assertionsDisabled = !DBUtil.class.desiredAssertionStatus();

  /**
   * Look up the primary key constraint for the specified table.
   */
  public static PKConstraint findPrimaryKey( DBObjectProvider provider, Table table ) {
    PKConstraint pkc = null;
    Constraint[] constraints = table.getConstraints();
    // Stops at the first primary key constraint found.
    for (int i = 0; i<constraints.length && pkc == null; i++) {
      if (constraints[i] instanceof PKConstraint) {
        pkc = (PKConstraint)constraints[i];
      }
    }
    return pkc;
  }
  
  /**
   * Get a primary key constraint for the specified table. If none exists, one is created, either on a
   * new default column (when usePref is set) or on the table's only column. The constraint gets a
   * unique name derived from the table name.
   */
  public static PKConstraint findOrCreatePrimaryKey( DBObjectProvider provider, Table table, final boolean usePref )
  {
    //get the primary key constraint
    PKConstraint pkc = findPrimaryKey( provider, table );
    
    if (pkc == null) {
        Column col = null;
        if ( usePref )
        {
            ResourceBundle res = BundleLoader.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramResource" );
            try
            {
                // The column is built from a resource-text definition. Any failure leaves col
                // null, so no key is created.
                col = ColumnParser.createFromString( provider, table, res.getString("ColumnDefaultRedactorString.text")  );
            }
            catch (Exception ignored) {} // if this fails no column is created
        }
        else
        {
            //if there is only a single column in the table, then make it a PK.
            if (table.getColumns().length == 1) {
                // Only a table with exactly one column gets that column as its key. A key column
                // must be NOT NULL.
                col = table.getColumns()[0];
                try {
                  DataTypeHelper.getDataType(col.getDataTypeUsage());
                } catch (DBException ignored) {}

                  col.setNotNull(true);
            }
        }
      if (col != null) {
        // Requires an OfflineDBObjectProvider; any other provider throws ClassCastException. For
        // table EMP the name is EMP_PK, or EMP_PK1 if that is taken.
        pkc = ((OfflineDBObjectProvider)provider).getObjectFactory().newPKConstraint( getUniqueNameForConstraint(provider, table, "PKConstraint"),         table );
        
        pkc.addColumn( col );
        pkc.setEnabled( true );
        try {
          provider.validateObject( pkc );
        } catch (ValidationException e) {
          // A constraint that fails validation is taken off the table and null is returned, so no
          // invalid key is left behind.
          table.removeConstraint( pkc );
          pkc = null;
        }
      }
    }
    return pkc;
  }

  public static DBObjectProvider getProvider(Project prj) {
    return OfflineDBObjectProvider.getDBObjectProvider( prj );
  }
  
  /**
   * Return the SQLQueryBuilder associated with the passed-in view object.
   * <P>
   * The view must be a settings-based SQL query. Note that if this returns null it will not set an
   * error message on the view.
   * 
   * @param provider The DBObjectProvider the view belongs to
   * @param view The View to return the SQLQueryBuilder of
   * @return The generated SQLQueryBuilder for the passed-in view.
   */
  public static SQLQueryBuilder getSQLQueryBuilder( DBObjectProvider provider, View view ) {
    SQLQueryBuilder builder = null;

    // Returns null for a null provider or view, a non-declarative view, or a query that cannot be
    // built.
    if (provider != null && view != null) {
        if (view.isDeclarative()) {
            try {
                builder = SQLQueryBuilderFactory.createBuilder(provider, view.getSchema(), view.getSQLQuery());
            } catch (SQLQueryException e) {
                // Do nothing except leave the builder to be null
            }
        }
    }

    return builder;
  }


    /**
     * Return the SQLQueryBuilder associated with the passed-in view object.
     * <P>
     * The view must be a settings-based SQL query. Note that if this returns null it will not set an
     * error message on the view.
     *
     * @param provider The DBObjectProvider the view belongs to
     * @param fragment The fragment contained in the view  you want the SQLQueryBuilder of
     * @return The generated SQLQueryBuilder for the passed-in view.
     */
    public static SQLQueryBuilder getSQLQueryBuilder(DBObjectProvider provider, SQLFragment fragment) {
        SQLQueryBuilder builder = null;

        View view = getView(fragment);
        if (view != null) {
            builder = getSQLQueryBuilder(provider,view);
        }
        return builder;
    }


    /**
     * Utility method for finding the View that contains the passed-in SQLFragment
     * @param fragment A SQLFragment to the desired View for
     * @return The view which contains that SQLFragment
     */
    public static View getView(SQLFragment fragment) {
        View view = null;
        // Try not to waste much time iterating up parents
        int MAX_PARENTS = 10;
        int numParents = 0;

        Object o = fragment;
        // The pre-increment caps the walk at 9 objects, counting the fragment itself. A View 10 or
        // more levels up is not found.
        while (o != null && ++numParents < MAX_PARENTS) {
            if (o instanceof View) {
                view = (View)o;
                break;
            } else {
                // Every non-View ancestor must be a DBObject or this cast throws.
                o = ((DBObject)o).getParent();
            }
        }

        // Reached only when 9 objects were examined without finding a View and the chain still
        // continued.
        if (!assertionsDisabled && numParents >= MAX_PARENTS) {
            throw new AssertionError("Potential infinite loop in DBUtil.getView()");
        }

        return view;
    }

    public static String getUniqueNameForColumn( DBObjectProvider provider, Relation table, String customPrefix )
  {
    String     name     = null;
    String     prefix   = null;
    int        min      = 0;
    int        maxRes   = 30;
    
    if (table == null || provider == null)
    {
      return null;
    }
    
    if (customPrefix == null)

    {
      // With the default prefix the bare name is never tried: COLUMN1, COLUMN2, and so on. A
      // custom prefix is tried bare first, e.g. ID, then ID1.
      prefix = "COLUMN";
      //the default prefix always gets a numeric extension
      min = 1;
    }
    else
    {
      prefix = provider.getInternalName(customPrefix, "COLUMN");
    }
    
    //create a list of all column names of the table
    Column[]       cols      = table.getColumns();
    List<String>   colNames  = new ArrayList<String>();
    for (int i = 0; i<cols.length; i++) {
      // Candidates are compared with these names in internal form. The result is converted to
      // external form only at the end.
      colNames.add(cols[i].getName());
    }
    
    //now attempt to generate a new unique column name
    String extension     = null;
    int counter         = min;
    // Counters run to 98. The name from the last attempt is returned.
    while (counter<99)
    {
      if (counter>0)
        extension = String.valueOf(counter);
      else
        extension = "";
      //keep the resulting name within the length limit
      if (prefix.length() + extension.length() > maxRes)
      {
        // The shortened prefix is kept for later attempts. A 30-character prefix becomes 29
        // characters plus "1".
        prefix = prefix.substring(0, maxRes - extension.length());
      }
      // If we are able to fit the name into a free slot, then do so ...
      if (false == colNames.contains(prefix+extension))
      {
        break;
      }
      counter++;
    }
    name = provider.getExternalName( prefix+extension, "COLUMN");
    return name;
  }
  
  public static String getUniqueNameForConstraint( DBObjectProvider provider, Table table, String type )
  {
    String             name     = null;
    String             prefix   = null;
    int                maxRes   = 30;
    String             suffix   = "";
    //set the suffix based on the type
    if ("FKConstraint".equals( type ))
    {
      suffix = "_FK";
    }
    else if ("PKConstraint".equals( type ))
    {
      suffix = "_PK";
    }
    else if ("UniqueConstraint".equals( type ))
    {
      suffix = "_UK";
    }
    else if ("CheckConstraint".equals( type ))
    {
      suffix = "_CHECK";
    }
    
    //list of all existing constraint names for this schema
    List            constraintNames      = getAllConstraintNames(provider, table.getSchema() );
    String          extension            = null;
    name = table.getName();
    int             counter             = 0;
    prefix                              = null;
    // Tries EMP_PK, then EMP_PK1 up to EMP_PK998.
    while (counter<999)
    {
      extension = suffix+(counter>0?String.valueOf(counter):"");
      // Cut from the full table name on each attempt. A 30-character name with "_PK1" keeps its
      // first 26 characters.
      if (name.length() + extension.length() > maxRes)
      {
        prefix = name.substring(0,maxRes-extension.length());
      }
      else
      {
        prefix = name;
      }
      // If we are able to fit the name into a free slot, then do so ...
      if ( false == constraintNames.contains( prefix+extension) )
      {
        break;
      }
      counter++;
    }
    name = provider.getExternalName(prefix+extension, "CONSTRAINT");
    return name;
  }
  
  public static String getUniqueNameForForeignKeyConstraint(final DBObjectProvider dbProvider, final Table table, final Table refTable ) {
    if (table == null || refTable == null || dbProvider == null) {
      throw new IllegalArgumentException("Null parameters passed into getUniqueNameForForeignKeyConstraint");
    }

    final List          constraintNames = getAllConstraintNames(dbProvider, table.getSchema() );
    final int           maxRes          = 30;
    final String        baseExtension   = "_FK";
    // For tables EMP and DEPT the first candidate is EMP_DEPT_FK, then EMP_DEPT_FK1.
    final String        baseName        = table.getName() + "_" + refTable.getName();

    String name                         = null;
    for (int i = 0; name == null && i < 99; i++) {
      final String  extension = baseExtension + (i>0?String.valueOf(i):"");
      final String  tmpname   = baseName + extension;
      name  = dbProvider.getExternalName( tmpname, "CONSTRAINT");
      // Later candidates are only longer, so the first one over the limit ends the search.
      if (name.length() > maxRes) {
        name  = null;
        //do not try any more iterations
        break;
      }
      if ( true == constraintNames.contains( name) )
      {
        name  = null;  //try the next counter value
      }
    }

    // If no valid name was found above, fall back to the generic constraint naming.
    if (name == null || !dbProvider.isValidName(name)) {
      // The fallback drops the referenced table's name, e.g. EMP_FK.
      name = DBUtil.getUniqueNameForConstraint(dbProvider, table, "FKConstraint");
    }
    return name;
  }

  /**
   * Generates and returns a name that is unique for the type and schema of the
   * passed-in schema object, based on the object type followed by a number.
   *
   * @param dbProvider Provider used to compute the unique name
   * @param schemObject Object the returned name will be applied to
   * @return A String that will be unique for the object's type and schema.
   * @throws IllegalArgumentException if a parameter, the object's type or its schema is null
   */
  public static String getUniqueNameForSchemaObject(final DBObjectProvider dbProvider, final SchemaObject schemObject) {
    if (dbProvider == null || schemObject == null || schemObject.getType() == null || schemObject.getSchema() == null) {
      throw new IllegalArgumentException("Null parameters passed into getUniqueNameForSchemaObject");
    }

    final int     i       = 1;
    // The seed is the type plus 1, e.g. TABLE1. The provider makes it unique within the type and
    // schema.
    final String  tmpname = schemObject.getType() + i;
    return dbProvider.getUniqueName(schemObject.getType(), schemObject.getSchema(), tmpname);
  }
  
  private static List getAllConstraintNames( DBObjectProvider provider, Schema schema )
  {
    //list of all existing constraint names for this schema
    List constraintNames = new ArrayList();
    //attempt to get the constraints from the database

    
    String[] tables = null;
    try {
      // If listing fails the list stays empty, so uniqueness is checked against nothing.
      tables = provider.listObjects("TABLE", schema);
    } catch (DBException e) {
    }
    
    oracle.javatools.db.Table tab = null;
    for (int i = 0; tables != null && i<tables.length; i++) {
      tab = null;
      try {
        // A table that fails to load is skipped, and its constraint names are not counted.
        tab = (oracle.javatools.db.Table) provider.getObject("TABLE", schema, tables[i]);
      } catch (DBException e) {
      }
      
      if (tab != null) {
        Constraint[] cons = tab.getConstraints();
        for (int j = 0; j<cons.length; j++) {
          constraintNames.add(cons[j].getName());
        }
      }
    }
    
    return constraintNames;
  }
  
  /**
   * Make a temporary copy of the object passed in.
   * @param dbobj DBObject           Object to be copied
   * @return The copy, or null if dbobj is null
   */
  public static DBObject getCopy( DBObject dbobj ) {
    if (dbobj == null) {
      return null;
    }
    return oracle.javatools.db.DBUtil.makeTemporaryCopy( dbobj );
  }
  
  public static String setName(final DBObjectProvider dbProvider, final DBObject dbobject, final String proposedName ) throws DBModelerException {
    DBExceptionMessage  excmsg      = null;
    String name = null;
    // Validity is checked on the proposed name as given. The internal form is what gets stored.
    if ( dbProvider.isValidName( proposedName ) ) {
      name      = dbProvider.getInternalName( proposedName, dbobject.getType() );
      dbobject.setName( name );
    } else {
      ArrayList msgparams = new ArrayList(2);
      msgparams.add( proposedName );
      msgparams.add( TypeConverter.getInstance().getModelerType(dbobject).getNlsName() );
      // The alert carries the rejected name and the object's modeler type name. The object's name
      // is left unchanged.
      excmsg = new DBExceptionMessage( dbobject, "OfflineDatabaseInvalidName", msgparams );
      excmsg.setRP( new ResourcePicker(BundleLoader.getBundle( "oracle.jdeveloper.dbmodeler.diagram.res.MessageResource" ) ) );
      DBModelerException excp = new DBModelerException();
      excp.addAlert( excmsg );
      throw excp;
    }
    return name;
  }
  

  public static String getName(final DBObjectProvider dbProvider, final DBObject dbobject) {
    // A null object gives an empty string. A null provider gives the stored name without external
    // conversion.
    String name   = "";
    if (dbobject != null) {
        name    = dbProvider != null? dbProvider.getExternalName(dbobject.getName(), dbobject.getType()) : dbobject.getName();
    }
    return name;
  }
}
