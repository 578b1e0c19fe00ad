package oracle.jdeveloper.dbmodeler.util;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.meta.MetaElement;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.sql.SQLFragment;
import oracle.jdeveloper.dbmodeler.metamodel.MMCheckConstraint;
import oracle.jdeveloper.dbmodeler.metamodel.MMColumn;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseTable;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseView;
import oracle.jdeveloper.dbmodeler.metamodel.MMForeignKey;
import oracle.jdeveloper.dbmodeler.metamodel.MMForeignKeyDataSlot;
import oracle.jdeveloper.dbmodeler.metamodel.MMPrimaryKey;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationDependency;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationUsage;
import oracle.jdeveloper.dbmodeler.metamodel.MMSequence;
import oracle.jdeveloper.dbmodeler.metamodel.MMSynonym;
import oracle.jdeveloper.dbmodeler.metamodel.MMUniqueKey;
import oracle.jdeveloper.dbmodeler.metamodel.MMViewColumn;
import oracle.jdeveloper.dbmodeler.metamodel.MMWhereJoin;

/**
 * A single shared instance. Both maps are built together on first lookup.
 */
public class TypeConverter
{
  // C'tor
  private TypeConverter()
  {
  }
  
  public static TypeConverter getInstance()
  {
    return type_converter; 
  }
  
  /**
   * Map from an offline type to a modeler type
   * @param type Type    The offline type
   * @return        The modeler MetaElement
   */
  public MetaElement getModelerType( String type )
  {
    if ( m_modeler_types == null )
    {
      populateTypes();
    }
    // Returns null for a type with no entry.
    return (MetaElement) m_modeler_types.get( type );
  }
  
 /**
  * Map from a SQL fragment to a modeler type, keyed by the fragment's type
  * @param fragment The SQL fragment
  * @return        The modeler MetaElement
  */
  public MetaElement getModelerType(SQLFragment fragment) {
      // Keyed by the fragment's type, e.g. FROM or SELECT. Returns null when no entry uses that
      // type.
      return getModelerType(fragment.getType());
  }

  /**
   * Map from an offline DBObject to its modeler equivalent type
   * @param obj DBObject The Offline dbobject
   * @return The modeler MetaElement
   */
  public MetaElement getModelerType( DBObject obj )
  {
    String type = obj.getType();
    if (obj instanceof Constraint)
    {
        // Constraints are keyed by their constraint type, e.g. PKConstraint, not by getType().
        type = ((Constraint)obj).getConstraintType();
    }
    
    return getModelerType(type);
  }

  /**  Map from modeler type to an offline type
   * @param type The name of the modeler MetaElement
   * @return The offline type
   */
  public String getOfflineType( String type )
  {
    if ( m_offline_types == null )
    {
      populateTypes();
    }
    return (String)m_offline_types.get( type ); 
  }
  // Private ------------------------------------------------------------------------------------------------------------------

  private void populateTypes()
  {
    // Entries are pairs of offline type and MetaElement, so the array length must stay even.
    Object[] types = 
    {
     "TABLE", MMDatabaseTable.ME$,
     "VIEW", MMDatabaseView.ME$,
     "COLUMN", MMColumn.ME$,
     "SEQUENCE", MMSequence.ME$,
     "SYNONYM", MMSynonym.ME$,
     "UniqueConstraint", MMUniqueKey.ME$,
     "PKConstraint", MMPrimaryKey.ME$,
     "FKConstraint", MMForeignKeyDataSlot.ME$,
     "FKConstraint", MMForeignKey.ME$,
     "CheckConstraint", MMCheckConstraint.ME$,
     "FROM", MMRelationUsage.ME$,
     "SELECT", MMViewColumn.ME$,
     "SQLFragment", MMWhereJoin.ME$,
     MMRelationDependency.TYPE$, MMRelationDependency.ME$,
    };
    
    m_offline_types = new HashMap();
    m_modeler_types = new HashMap();
    for (int i=0;i<types.length; i+=2)
    {
      String  offline = (String)types[i];
      MetaElement modeler = (MetaElement)types[i+1];
      
      // Keyed by element name, so two elements with the same name would overwrite each other.
      m_offline_types.put( modeler.getName(), offline );
      m_modeler_types.put( offline, modeler );
    }
  }

  // Data -------------------------------------------------------------------------------------------------------------------------------
  private Map                   m_offline_types;
  private Map                   m_modeler_types;
  private static final TypeConverter type_converter = new TypeConverter();

}
