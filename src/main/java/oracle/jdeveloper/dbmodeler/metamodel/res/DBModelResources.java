/*
 * Supplies the default-locale text for a database model as strings under dotted keys: display
 * names, plural labels, default name prefixes, property prompts and tooltips, and icon paths. The
 * class only exposes a static key/value table through getContents. The ListResourceBundle base
 * class reads that table into a map on the first lookup, and that map answers getString and
 * getObject. When ResourceBundle.getBundle resolves this base name for another locale, such as the
 * Japanese table, this bundle is the last link in the parent chain. Any key a locale bundle lacks
 * is therefore answered from here, or not at all.
 */
package oracle.jdeveloper.dbmodeler.metamodel.res;

import java.util.ListResourceBundle;

/**
 Resource file for default DBModeler locale
 */
public class DBModelResources extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this lazily, on the first key lookup, and copies every row into its
   * lookup map in one pass. Later getString and getObject calls read that map, not the array. Each
   * row must hold a non-null String key at index 0 and a non-null value at index 1, or loading
   * throws NullPointerException. Every value here is a String, so getString can be used for any
   * key without a ClassCastException.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself, not a copy, so every instance of this bundle class hands
    // the base class the same rows. Rows are not re-read after the map is built, so editing the
    // array's cells after the first lookup does not change what lookups return for that bundle
    // instance.
    return contents;
  }

  /**
   * Rows are grouped by suffix only for reading, and lookup does not depend on their order, with
   * one exception: when a key appears twice, the later row replaces the earlier one in the loaded
   * map. ConstrainedColumn.pluralname, CheckConstraint.pluralname and
   * ForeignKeyDataSlot.pluralname each occur twice, with identical text, so either copy gives the
   * same result. Not every element has every suffix. DatabaseTable.iconname resolves, but
   * Column.iconname has no row, so getString for it throws MissingResourceException because no
   * bundle below this one supplies it. Every defaultprefix value is a single word with no spaces,
   * for example CheckConstraint against the name Check Constraint.
   */
  static final Object[][] contents =
                 { 
                  /*
                   * 
                   *  VALID RESOURCE NAMES:  
                         <UMLElement>.name                  - prompt
                         <UMLElement>.iconname              - icon name
                         <UMLElement>.pluralname            - label
                         <UMLElement>.defaultprefix         - default prefix

                         <UMLElement>.property.<KEY>.prompt          - prompt
                         <UMLElement>.property.<KEY>.tooltip         - tooltip
                   * 
                   */

                 { "Column.name", "Column" } ,
                 { "PrimaryKey.name", "Primary Key"} ,
                 { "ForeignKey.name", "Foreign Key"} ,
                 { "UniqueKey.name", "Unique Key"} ,
                 { "CheckConstraint.name", "Check Constraint"} ,
                 { "Sequence.name", "Sequence" },
                 { "DatabaseTable.name", "Table" },
                 { "DatabaseView.name", "View" },
                 { "DatabasePackage.name", "Schema" },
                 { "DatabaseContainer.name", "Offline Database Objects" },
                 { "RelationUsage.name", "Relation Usage" },
                 { "RelationDependency.name", "Relation Dependency" },
                 { "Synonym.name", "Synonym" },
                 { "ConstrainedColumn.name", "Constrained Column" },     
                 { "ForeignKeyEnd.name", "Foreign Key End" },    
                 { "ForeignKeyDataSlot.name", "Foreign Key" },      
                 { "ViewColumn.name", "View Column" },
                 { "WhereJoinEnd.name", "Where Clause Join End" },   
                 { "WhereJoin.name", "Where Clause Join" },
                    
                 { "DatabaseTable.pluralname", "Tables" },
                 { "DatabaseView.pluralname", "Views" },
                 { "DatabasePackage.pluralname", "Schemas" },
                 { "DatabaseContainer.pluralname", "Offline Database Objects" },
                 { "DatabaseContainer.property.IS_PERSISTED.prompt", "Database Persistence Layer" }, 
                 { "DatabaseContainer.property.IS_PERSISTED.tooltip", "Database Persistence Layer" }, 
                 { "DatabaseContainer.property.IS_NAVIGABLE.prompt", "Appears in Navigator" }, 
                 { "DatabaseContainer.property.IS_NAVIGABLE.tooltip", "Appears in Navigator" }, 
                 { "RelationUsage.pluralname", "Relation Usages" },
                 { "RelationDependency.pluralname", "Relation Dependencies" },
                 { "Synonym.pluralname", "Synonyms" },
                 { "ConstrainedColumn.pluralname", "Constrained Columns" },
                 { "ForeignKeyEnd.pluralname", "Foreign Key Ends" },   
                 { "ForeignKeyDataSlot.pluralname", "Foreign Keys" },
                 { "ViewColumn.pluralname", "View Columns" },  
                 { "WhereJoinEnd.pluralname", "Where Clause Join Ends" },   
                 { "WhereJoin.pluralname", "Where Clause Joins" },
                 { "Column.pluralname", "Columns" },
                 { "PrimaryKey.pluralname", "Primary Keys" },
                 { "ForeignKey.pluralname", "Foreign Keys" },
                 { "UniqueKey.pluralname", "Unique Keys" },
                 { "CheckConstraint.pluralname", "Check Constraints" },
                 { "Sequence.pluralname", "Sequences" },

                 { "Column.defaultprefix", "Column" } ,
                 { "PrimaryKey.defaultprefix", "PrimaryKey" } ,
                 { "ForeignKey.defaultprefix", "ForeignKey" } ,
                 { "UniqueKey.defaultprefix", "UniqueKey" } ,
                 { "CheckConstraint.defaultprefix", "CheckConstraint" } ,
                 { "Sequence.defaultprefix", "Sequence" } ,             
                 { "DatabaseTable.defaultprefix", "Table"} ,
     { "DatabaseView.defaultprefix", "View" } ,
     { "DatabasePackage.defaultprefix", "Schema" } ,
     { "DatabaseContainer.defaultprefix", "OfflineDatabaseObjects" } ,
     { "RelationUsage.defaultprefix", "RelationUsage" } ,
     { "RelationDependency.defaultprefix", "RelationDependency" },         
     { "Synonym.defaultprefix", "Synonym" },   
     { "ConstrainedColumn.defaultprefix", "ConstrainedColumn" },
     { "ForeignKeyEnd.defaultprefix", "ForeignKeyEnd" }, 
     { "ForeignKeyDataSlot.defaultprefix", "ForeignKey" },  
     { "ViewColumn.defaultprefix", "ViewColumn" },    
  { "WhereJoinEnd.defaultprefix", "WhereClauseJoinEnd" },      
     { "WhereJoin.defaultprefix", "WhereClauseJoin" },  
  
     /*properties*/
                 
                 { "Column.property.TYPE.prompt", "Type"} ,
                 { "Column.property.IS_NOT_NULL.prompt", "Not Null"} ,
                 { "Column.property.COLUMN_NAME.prompt", "Column Name"} ,
                 { "Column.property.TYPE.tooltip", "Datatype"} ,
                 { "Column.property.IS_NOT_NULL.tooltip", "Set if mandatory"} ,
                 { "Column.property.COLUMN_NAME.tooltip", "The name of the column in the database"} ,
   { "Column.property.PRECISION.prompt", "Precision"} ,
   { "Column.property.SCALE.prompt", "Scale"} ,
   { "Column.property.PRECISION.tooltip", "Precision (or length) of the column"} ,
   { "Column.property.SCALE.tooltip", "Scale of the column"} ,
   
   { "ConstrainedColumn.pluralname", "Constrained Columns" },
                 
                 { "PrimaryKey.property.IS_ENABLED.prompt", "Enabled"} ,
                 { "PrimaryKey.property.IS_ENABLED.tooltip", "Set if constraint is to be enforced"} ,
                 
                 { "UniqueKey.property.IS_ENABLED.prompt", "Enabled"} ,
                 { "UniqueKey.property.IS_ENABLED.tooltip", "Set if constraint is to be enforced"} ,

  { "CheckConstraint.pluralname", "Check Constraints" },
  { "CheckConstraint.property.IS_ENABLED.prompt", "Enabled"} ,
  { "CheckConstraint.property.IS_ENABLED.tooltip", "Set if constraint is to be enforced"} ,
                 
                 { "ForeignKey.property.TABLE_REFERENCE.prompt", "Owning Table"} ,
   { "ForeignKey.property.TABLE_REFERENCE.tooltip", "Table that owns the foreign key constraint"} ,
   { "ForeignKey.property.IS_ENABLED.prompt", "Enabled"} ,
   { "ForeignKey.property.IS_ENABLED.tooltip", "Set if constraint is to be enforced"} ,
   { "ForeignKey.property.IS_MANDATORY.prompt", "Mandatory"} ,
   { "ForeignKey.property.IS_MANDATORY.tooltip", "Set if mandatory"} ,
   { "ForeignKey.property.ARC_NUMBER.prompt", "Obsolete"} ,
   { "ForeignKey.property.ARC_MANDATORY.prompt", "Obsolete"} ,
   { "ForeignKey.property.ARC_NUMBER.tooltip", "Obsolete"} ,
   { "ForeignKey.property.ARC_MANDATORY.tooltip", "Obsolete"} ,
   { "ForeignKey.property.UNIQUE_CONSTRAINT_REFERENCE.prompt", "Unique constraint"} ,
   { "ForeignKey.property.UNIQUE_CONSTRAINT_REFERENCE.tooltip", "Unique constraint in the foreign table"} ,
   
   { "Sequence.property.MIN_VALUE.prompt", "Min Value" },
   { "Sequence.property.MAX_VALUE.prompt", "Max Value" },
   { "Sequence.property.START.prompt", "Start With" },
   { "Sequence.property.INCREMENT.prompt", "Increment" },
    { "Sequence.property.MIN_VALUE.tooltip", "The minimum allowable value for the sequence" },
   { "Sequence.property.MAX_VALUE.tooltip", "The maximum allowable value for the sequence" },
   { "Sequence.property.START.tooltip", "The initial value for the sequence" },
   { "Sequence.property.INCREMENT.tooltip", "The value by which the sequence increases on each iteration" },
     
   { "WhereJoin.property.FOREIGN_KEY_REFERENCE.prompt", "Foreign Key Constraint" },
   { "WhereJoin.property.FOREIGN_KEY_REFERENCE.tooltip", "The foreign key constraint on which this join is based" },
   
                 { "ForeignKeyDataSlot.pluralname", "Foreign Keys" },
                 { "ForeignKeyDataSlot.property.IS_ENABLED.prompt", "Enabled"} ,
   { "ForeignKeyDataSlot.property.IS_ENABLED.tooltip", "Set if constraint is to be enforced"} ,
   
                 { "Synonym.property.BASE_OBJECT_REFERENCE.prompt", "Base Object" },  
   { "Synonym.property.BASE_OBJECT_REFERENCE.tooltip", "The object that this is a synonym of" },  
   
                 { "RelationUsage.property.ALIAS.prompt", "Alias" },  
   { "RelationUsage.property.ALIAS.tooltip", "SQL identifier of the relation referred to in the view" },  
                 { "RelationUsage.property.EXPRESSION.prompt", "Expression" },  
   { "RelationUsage.property.EXPRESSION.tooltip", "Name of the relation referred to in the view" },  
                 { "RelationUsage.property.BASE_RELATION_REFERENCE.prompt", "Base Relation" },
   { "RelationUsage.property.BASE_RELATION_REFERENCE.tooltip", "Table or view that defines this relation usage" },  
     
                 { "RelationDependency.property.BASE_TABLE_REFERENCE.prompt", "Base Relation" },
   { "RelationDependency.property.BASE_TABLE_REFERENCE.tooltip", "Table or view that defines the relation usage" },  
                 { "RelationDependency.property.VIEW_REFERENCE.prompt", "Owning View" },
   { "RelationDependency.property.VIEW_REFERENCE.tooltip", "The declarative view that owns this relation dependency" },  
                 { "RelationDependency.property.RELATION_USAGE_REFERENCE.prompt", "Relation Usage" },
   { "RelationDependency.property.RELATION_USAGE_REFERENCE.tooltip", "Usage of a relation in a declarative view" },  
                 
                 { "ViewColumn.property.ALIAS.prompt", "Alias" }, 
   { "ViewColumn.property.ALIAS.tooltip", "SQL identifier of the view column" },  
                 { "ViewColumn.property.EXPRESSION.prompt", "Expression" }, 
   { "ViewColumn.property.EXPRESSION.tooltip", "SQL expression that defines the view column" },  
     

     
     /*icons*/
     
     { "ForeignKey.iconname", "/oracle/bm/uml/images/association1M.png" } ,
     { "Sequence.iconname", "/oracle/jdeveloper/icons/images/db/sequence.png" } , 
                 
     { "DatabaseTable.iconname", "/oracle/jdeveloper/icons/images/db/table.png" } ,
     { "DatabaseView.iconname", "/oracle/jdeveloper/icons/images/db/view.png" } ,
     { "DatabasePackage.iconname", "/oracle/jdeveloper/icons/images/db/schema_folder.gif" } ,
     { "DatabaseContainer.iconname", "/oracle/ide/resource/images/folder.png" } ,
     { "RelationUsage.iconname", "/oracle/jdeveloper/icons/images/db/relation_usage.png" } ,
     { "RelationDependency.iconname", "/oracle/bm/uml/images/dependency.png" } ,
     { "Synonym.iconname", "/oracle/jdeveloper/icons/images/db/synonym.png" } , 
     { "ForeignKeyDataSlot.iconname", "/oracle/bm/uml/images/association1M.png" } ,
     { "WhereJoin.iconname", "/oracle/bm/uml/images/association1M.png" } ,
    };

}
