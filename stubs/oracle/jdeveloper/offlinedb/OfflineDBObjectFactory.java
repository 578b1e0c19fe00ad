/* Stand-in for the host IDE's offline database object factory; only the members this code base calls. */
package oracle.jdeveloper.offlinedb;

import oracle.javatools.db.CheckConstraint;
import oracle.javatools.db.Column;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.Schema;
import oracle.javatools.db.Sequence;
import oracle.javatools.db.Synonym;
import oracle.javatools.db.Table;
import oracle.javatools.db.UniqueConstraint;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.SQLQuery;

/** New objects hold temporary IDs until the provider stores them; new parts join their table. */
public class OfflineDBObjectFactory
{
  OfflineDBObjectFactory()
  {
  }

  public Table newTable(String name, Schema schema)
  {
    return new Table(name, schema);
  }

  /** A declarative view with an empty query. */
  public View newView(String name, Schema schema)
  {
    View v = new View(name, schema);
    v.setSQLQuery(new SQLQuery());
    return v;
  }

  public Sequence newSequence(String name, Schema schema)
  {
    return new Sequence(name, schema);
  }

  public Synonym newSynonym(String name, Schema schema)
  {
    return new Synonym(name, schema);
  }

  /** A column named COLUMNn, n the first number no column of the table has. */
  public Column newColumn(Table table)
  {
    int n = 1;
    while (table.getColumn("COLUMN" + n) != null)
      n++;
    Column c = new Column("COLUMN" + n);
    table.addColumn(c);
    return c;
  }

  public PKConstraint newPKConstraint(String name, Table table)
  {
    PKConstraint c = new PKConstraint(name);
    table.addConstraint(c);
    return c;
  }

  public UniqueConstraint newUniqueConstraint(String name, Table table)
  {
    UniqueConstraint c = new UniqueConstraint(name);
    table.addConstraint(c);
    return c;
  }

  public FKConstraint newFKConstraint(String name, Table table)
  {
    FKConstraint c = new FKConstraint(name);
    table.addConstraint(c);
    return c;
  }

  public CheckConstraint newCheckConstraint(String name, Table table)
  {
    CheckConstraint c = new CheckConstraint(name);
    table.addConstraint(c);
    return c;
  }
}
