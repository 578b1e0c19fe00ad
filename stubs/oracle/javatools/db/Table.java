/* Stand-in for the host IDE's database table; only the members this code base calls. */
package oracle.javatools.db;

import java.util.ArrayList;
import java.util.List;

public class Table extends Relation
{
  private final List<Column> m_columns = new ArrayList<Column>();
  private final List<Constraint> m_constraints = new ArrayList<Constraint>();

  public Table(String name, Schema schema)
  {
    super(name, schema);
  }

  public String getType()
  {
    return "TABLE";
  }

  public Column[] getColumns()
  {
    return m_columns.toArray(new Column[0]);
  }

  public void addColumn(Column column)
  {
    column.setParent(this);
    if (!m_columns.contains(column))
      m_columns.add(column);
  }

  /** Also takes the column out of this table's key constraints; a key left without columns goes. */
  public void removeColumn(Column column)
  {
    m_columns.remove(column);
    for (Constraint c : getConstraints())
    {
      if (c instanceof ColumnConstraint)
      {
        ColumnConstraint cc = (ColumnConstraint)c;
        cc.removeColumn(column);
        if (cc.getColumns().length == 0)
          removeConstraint(cc);
      }
    }
  }

  public Constraint[] getConstraints()
  {
    return m_constraints.toArray(new Constraint[0]);
  }

  public Constraint getConstraint(String name)
  {
    return findByName(m_constraints, name);
  }

  public void addConstraint(Constraint constraint)
  {
    constraint.setParent(this);
    if (!m_constraints.contains(constraint))
      m_constraints.add(constraint);
  }

  public void removeConstraint(Constraint constraint)
  {
    m_constraints.remove(constraint);
  }

  public List<DBObject> getOwnedObjects()
  {
    List<DBObject> list = new ArrayList<DBObject>(m_columns);
    list.addAll(m_constraints);
    return list;
  }
}
