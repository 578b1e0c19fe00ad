/* Stand-in for the host IDE's source of database objects; only the members this code base calls. */
package oracle.javatools.db;

import oracle.javatools.db.datatypes.DataType;

/**
 * Names are kept in internal form: unquoted names in upper case, quoted ones as written without the
 * quotes. The external form quotes a name that would not survive as an unquoted one.
 */
public interface DBObjectProvider
{
  String getInternalName(String name, String type);

  String getExternalName(String name, String type);

  boolean isValidName(String name);

  /** seed, or seed with a number added, so that no object of the type in the schema has it. */
  String getUniqueName(String type, Schema schema, String seed);

  DataType getDataType(String name);

  Schema[] listSchemas() throws DBException;

  Schema getSchema(String name) throws DBException;

  void createSchema(Schema schema, boolean replace) throws DBException;

  String[] listObjects(String type, Schema schema) throws DBException;

  SchemaObject getObject(String type, Schema schema, String name) throws DBException;

  void createObject(SchemaObject object, boolean replace) throws DBException;

  /** Gives the stored object the state of the changed copy. */
  void updateObject(SchemaObject stored, SchemaObject changed) throws DBException;

  void deleteObject(SchemaObject object) throws DBException;

  void validateObject(DBObject object) throws ValidationException;

  void addProviderListener(DBObjectProviderListener l);

  void removeProviderListener(DBObjectProviderListener l);
}
