/*
 * Resolves a schema for a DB object provider. An offline provider's default schema is used when
 * present; otherwise the project default schema name is looked up, and a new Schema is built under
 * that name if the lookup fails.
 */
package oracle.jdeveloper.dbmodeler.util;

import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.model.OfflineDBProjectSettings;

public final class DBPackageUtil {
  
  private DBPackageUtil() {    
  }
  
  public static final Schema  findOrCreateDefaultSchema(DBObjectProvider provider) {
    Schema    schema  = null;
    if (provider instanceof OfflineDBObjectProvider) {
      schema  = ((OfflineDBObjectProvider)provider).getDefaultSchema();
    }
    // Also taken when an offline provider reports no default schema.
    if (null==schema) {
      schema  = findOrCreateSchema(provider, OfflineDBProjectSettings.DEFAULT_SCHEMA_NAME);
    }
    return schema;
  }
  
  /**
   * Find or create a schema
   * @param schemaName  The schema's name.
   * @return A <code>Schema</code> instance.
   */
  public static final Schema  findOrCreateSchema(DBObjectProvider provider, String schemaName) {
    Schema    schema        = null;
    // Both the lookup and any new schema use the provider's internal form of the name.
    String    internalName  = provider.getInternalName( schemaName, "SCHEMA" );
    try {
      schema  = provider.getSchema( internalName );
    } catch (DBException exception) {
      //  Not found.
    }
    if (null==schema) {
      //  Need to create one.
      schema  = new Schema( internalName );
    }
    return schema;
  }
  
}
