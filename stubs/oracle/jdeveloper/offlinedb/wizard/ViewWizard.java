/* Stand-in for the host IDE's offline view wizard; only the members this code base calls. */
package oracle.jdeveloper.offlinedb.wizard;

import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.SQLFragment;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

public class ViewWizard extends AbstractSchemaObjectWizard
{
  protected String getObjectType()
  {
    return "VIEW";
  }

  protected SchemaObject newObject(OfflineDBObjectProvider provider, String name, Schema schema)
  {
    return provider.getObjectFactory().newView(name, schema);
  }

  public boolean invokeEditWizard(OfflineDBObjectProvider provider, View view, SQLFragment part)
  {
    return edit(provider, view, part);
  }
}
