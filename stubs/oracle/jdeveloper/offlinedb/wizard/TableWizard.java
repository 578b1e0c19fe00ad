/* Stand-in for the host IDE's offline table wizard; only the members this code base calls. */
package oracle.jdeveloper.offlinedb.wizard;

import oracle.javatools.db.Column;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Table;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

public class TableWizard extends AbstractSchemaObjectWizard
{
  protected String getObjectType()
  {
    return "TABLE";
  }

  protected SchemaObject newObject(OfflineDBObjectProvider provider, String name, Schema schema)
  {
    return provider.getObjectFactory().newTable(name, schema);
  }

  public boolean invokeEditWizard(OfflineDBObjectProvider provider, Table table, Column column)
  {
    return edit(provider, table, column);
  }

  public boolean invokeEditWizard(OfflineDBObjectProvider provider, Table table, Constraint constraint)
  {
    return edit(provider, table, constraint);
  }
}
