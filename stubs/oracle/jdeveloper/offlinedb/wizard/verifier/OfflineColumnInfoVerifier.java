/* Stand-in for the host IDE's offline table wizard check on columns; only the members this code base calls. */
package oracle.jdeveloper.offlinedb.wizard.verifier;

import java.util.Arrays;

import oracle.javatools.db.Column;
import oracle.javatools.db.ColumnConstraint;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.Table;
import oracle.jdeveloper.offlinedb.OfflineDBObjectID;

/** A column may go only while it is in no key that a foreign key points at. */
public class OfflineColumnInfoVerifier
{
  public boolean canRemoveColumn(Column column)
  {
    if (!(column.getRelation() instanceof Table))
      return true;
    Table table = (Table)column.getRelation();
    OfflineDBObjectID id = table.getID() instanceof OfflineDBObjectID ? (OfflineDBObjectID)table.getID() : null;
    for (Constraint c : table.getConstraints())
      if (c instanceof ColumnConstraint && Arrays.asList(((ColumnConstraint)c).getColumns()).contains(column) &&
          OfflineConstraintsInfoVerifier.isReferenced(id == null ? null : id.getProvider(), table, c))
        return false;
    return true;
  }
}
