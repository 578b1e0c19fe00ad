/* Stand-in for the host IDE's offline database delete action; only the members this code base calls. */
package oracle.jdeveloper.offlinedb.handler;

import javax.swing.JOptionPane;

import oracle.ide.Ide;
import oracle.javatools.db.DBException;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

public class DeleteHandler
{
  /**
   * Deletes the objects (and their files) from the provider. With confirm, the user is asked
   * first; a refusal fails the handler and deletes nothing.
   */
  public void handleDelete(SchemaObject[] objects, OfflineDBObjectProvider provider, boolean confirm)
    throws HandlerFailedException, DBException
  {
    if (confirm)
    {
      StringBuilder names = new StringBuilder();
      for (SchemaObject o : objects)
        names.append(names.length() > 0 ? ", " : "").append(o.getName());
      if (JOptionPane.showConfirmDialog(Ide.getMainWindow(), "Delete " + names + "?", "Delete",
                                        JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
        throw new HandlerFailedException("Deletion cancelled");
    }
    for (SchemaObject o : objects)
    {
      if (provider.getObject(o.getType(), o.getSchema(), o.getName()) != o)
        throw new DBException(o.getType() + " " + o.getName() + " is not in the offline database", o);
      provider.deleteObject(o);
    }
  }
}
