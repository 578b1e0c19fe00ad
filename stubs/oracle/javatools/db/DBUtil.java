/* Stand-in for the host IDE's database model utilities; only the members this code base calls. */
package oracle.javatools.db;

public class DBUtil
{
  private DBUtil()
  {
  }

  /** A deep copy of a schema object, with the same IDs, that no provider holds. */
  public static DBObject makeTemporaryCopy(DBObject object)
  {
    return DBObjectXML.copy((SchemaObject)object);
  }
}
