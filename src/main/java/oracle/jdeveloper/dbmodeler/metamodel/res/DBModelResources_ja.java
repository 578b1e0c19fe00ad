/*
 * Supplies Japanese replacements for the default-locale text table under the same dotted keys,
 * covering names, plural labels, default prefixes and property prompts, with no tooltip or icon
 * rows. When ResourceBundle.getBundle resolves a Japanese locale, this bundle sits in front of the
 * default bundle, which becomes its parent. A lookup first checks the map built from this table
 * and falls through to the default one for any key missing here. For example,
 * Column.property.TYPE.prompt is answered here, while Column.property.TYPE.tooltip has no row here
 * and comes back as the default text Datatype.
 */
package oracle.jdeveloper.dbmodeler.metamodel.res;

import java.util.ListResourceBundle;

/**
 Resource file for Japanese locale
 */
public class DBModelResources_ja extends ListResourceBundle
{
  /**
   * Gives the base class this class's own table, separate from the default bundle's table. Each
   * bundle in the chain builds its own lookup map from its own rows. A key added only here
   * therefore does not appear in other locales, and a key removed from here falls back to the
   * default text rather than failing.
   */
  public Object[][] getContents()
  {
    // Hands over the static array directly. Its rows are copied into the lookup map once, on first
    // use, so later edits to the array do not reach lookups already served by this bundle
    // instance.
    return contents;
  }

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

     { "Column.name", "\u5217" },
                 { "PrimaryKey.name", "\u4e3b\u30ad\u30fc"},
                 { "ForeignKey.name", "\u5916\u90e8\u30ad\u30fc"},
                 { "UniqueKey.name", "\u4e00\u610f\u30ad\u30fc"},
                 { "CheckConstraint.name", "\u30c1\u30a7\u30c3\u30af\u5236\u7d04"},
                 { "Sequence.name", "\u9806\u5e8f" },
                 { "DatabaseTable.name", "\u8868" },
                 { "DatabaseView.name", "\u30d3\u30e5\u30fc" },
                 { "DatabasePackage.name", "\u30b9\u30ad\u30fc\u30de" },
                 { "DatabaseContainer.name", "\u30aa\u30d5\u30e9\u30a4\u30f3\u30fb\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30aa\u30d6\u30b8\u30a7\u30af\u30c8" },
                 { "RelationUsage.name", "\u30ea\u30ec\u30fc\u30b7\u30e7\u30f3\u306e\u4f7f\u7528\u65b9\u6cd5" },
                 { "RelationDependency.name", "\u30ea\u30ec\u30fc\u30b7\u30e7\u30f3\u4f9d\u5b58\u6027" },
                 { "Synonym.name", "\u30b7\u30ce\u30cb\u30e0" },
      { "ConstrainedColumn.name", "\u5236\u7d04\u5217" },  
      { "ForeignKeyEnd.name", "\u5916\u90e8\u30ad\u30fc\u306e\u7aef" },         
      { "ForeignKeyDataSlot.name", "\u5916\u90e8\u30ad\u30fc" },             
      { "ViewColumn.name", "\u30d3\u30e5\u30fc\u5217" },  
      { "WhereJoinEnd.name", "WHERE\u53e5\u7d50\u5408\u306e\u7aef" },  
      { "WhereJoin.name", "WHERE\u53e5\u7d50\u5408" },   
     
                 { "DatabaseTable.pluralname", "\u8868" },
                 { "DatabaseView.pluralname", "\u30d3\u30e5\u30fc" },
                 { "DatabasePackage.pluralname", "\u30b9\u30ad\u30fc\u30de" },
                 { "DatabaseContainer.pluralname", "\u30aa\u30d5\u30e9\u30a4\u30f3\u30fb\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30aa\u30d6\u30b8\u30a7\u30af\u30c8" },
                 
                 { "RelationUsage.pluralname", "\u30ea\u30ec\u30fc\u30b7\u30e7\u30f3\u306e\u4f7f\u7528\u65b9\u6cd5" },
                 { "RelationDependency.pluralname", "\u30ea\u30ec\u30fc\u30b7\u30e7\u30f3\u4f9d\u5b58\u6027" },
                 { "Synonym.pluralname", "\u30b7\u30ce\u30cb\u30e0" },  
      { "ConstrainedColumn.pluralname", "\u5236\u7d04\u5217" },  
      { "ForeignKeyEnd.pluralname", "\u5916\u90e8\u30ad\u30fc\u306e\u7aef" },         
      { "ForeignKeyDataSlot.pluralname", "\u5916\u90e8\u30ad\u30fc" },             
      { "ViewColumn.pluralname", "\u30d3\u30e5\u30fc\u5217" }, 
      { "WhereJoinEnd.pluralname", "WHERE\u53e5\u7d50\u5408\u306e\u7aef" },  
      { "WhereJoin.pluralname", "WHERE\u53e5\u7d50\u5408" },   

                 { "DatabaseContainer.property.IS_PERSISTED.prompt", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u6c38\u7d9a\u6027\u30ec\u30a4\u30e4\u30fc" }, 
                 { "DatabaseContainer.property.IS_NAVIGABLE.prompt", "\u30ca\u30d3\u30b2\u30fc\u30bf\u306b\u8868\u793a" }, 

     { "Column.pluralname", "\u5217" },
                 { "PrimaryKey.pluralname", "\u4e3b\u30ad\u30fc" },
                 { "ForeignKey.pluralname", "\u5916\u90e8\u30ad\u30fc" },
                 { "UniqueKey.pluralname", "\u4e00\u610f\u30ad\u30fc" },
                 { "CheckConstraint.pluralname", "\u30c1\u30a7\u30c3\u30af\u5236\u7d04" },
                 { "Sequence.pluralname", "\u9806\u5e8f" },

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
  
                 { "Column.property.TYPE.prompt", "\u30bf\u30a4\u30d7" } ,
                 { "Column.property.IS_NOT_NULL.prompt", "NULL\u4ee5\u5916" } ,
                 { "Column.property.COLUMN_NAME.prompt", "\u5217\u540d" } ,
      { "Column.property.PRECISION.prompt", "\u7cbe\u5ea6" } ,
      { "Column.property.SCALE.prompt", "\u30b9\u30b1\u30fc\u30eb" } ,

                 { "PrimaryKey.property.IS_ENABLED.prompt", "\u6709\u52b9"} ,
                 
                 { "UniqueKey.property.IS_ENABLED.prompt", "\u6709\u52b9"} ,

     { "CheckConstraint.pluralname", "\u30c1\u30a7\u30c3\u30af\u5236\u7d04"} ,
     { "CheckConstraint.property.IS_ENABLED.prompt", "\u6709\u52b9"} ,
                 
                 { "ForeignKey.property.TABLE_REFERENCE.prompt", "\u6240\u6709\u3059\u308b\u8868"} ,
      { "ForeignKey.property.IS_ENABLED.prompt", "\u6709\u52b9"} ,
      { "ForeignKey.property.IS_MANDATORY.prompt", "\u5fc5\u9808"} ,
      { "ForeignKey.property.ARC_NUMBER.prompt", "\u4e0d\u8981"} ,
      { "ForeignKey.property.ARC_MANDATORY.prompt", "\u4e0d\u8981"} ,
                 { "ForeignKey.property.UNIQUE_CONSTRAINT_REFERENCE.prompt", "\u4e00\u610f\u306e\u5236\u7d04"} ,
   
                 { "Sequence.property.MIN_VALUE.prompt", "\u6700\u5c0f\u5024" }, 
                 { "Sequence.property.MAX_VALUE.prompt", "\u6700\u5927\u5024" }, 
                 { "Sequence.property.START.prompt", "\u958b\u59cb\u5024" }, 
                 { "Sequence.property.INCREMENT.prompt", "\u5897\u5206" }, 
      
                 { "WhereJoin.property.FOREIGN_KEY_REFERENCE.prompt", "\u5916\u90e8\u30ad\u30fc\u5236\u7d04" },
   
                 { "ForeignKeyDataSlot.pluralname", "\u5916\u90e8\u30ad\u30fc" },
                 { "ForeignKeyDataSlot.property.IS_ENABLED.prompt", "\u6709\u52b9"} ,

                 { "Synonym.property.BASE_OBJECT_REFERENCE.prompt", "\u30d9\u30fc\u30b9\u30fb\u30aa\u30d6\u30b8\u30a7\u30af\u30c8" }, 
     
     { "RelationUsage.property.ALIAS.prompt", "\u5225\u540d" }, 
                 { "RelationUsage.property.EXPRESSION.prompt", "\u5f0f" }, 
      { "RelationUsage.property.BASE_RELATION_REFERENCE.prompt", "\u30d9\u30fc\u30b9\u30fb\u30ea\u30ec\u30fc\u30b7\u30e7\u30f3" }, 
     
      { "RelationDependency.property.BASE_TABLE_REFERENCE.prompt", "\u30d9\u30fc\u30b9\u30fb\u30ea\u30ec\u30fc\u30b7\u30e7\u30f3" }, 
                 { "RelationDependency.property.VIEW_REFERENCE.prompt", "\u6240\u6709\u3059\u308b\u30d3\u30e5\u30fc" }, 
      { "RelationDependency.property.RELATION_USAGE_REFERENCE.prompt", "\u30ea\u30ec\u30fc\u30b7\u30e7\u30f3\u306e\u4f7f\u7528\u65b9\u6cd5" }, 
     
                 { "ViewColumn.property.ALIAS.prompt", "\u5225\u540d" }, 
      { "ViewColumn.property.EXPRESSION.prompt", "\u5f0f" }, 
     
 };
     
}
