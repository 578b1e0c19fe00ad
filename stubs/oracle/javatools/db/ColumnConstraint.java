/* Stand-in for the host IDE's constraint over columns; only the members this code base calls. */
package oracle.javatools.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ColumnConstraint extends Constraint
{
  private final List<Column> m_columns = new ArrayList<Column>();

  protected ColumnConstraint(String name)
  {
    super(name);
  }

  public Column[] getColumns()
  {
    return m_columns.toArray(new Column[0]);
  }

  public void setColumns(Column[] columns)
  {
    m_columns.clear();
    m_columns.addAll(Arrays.asList(columns));
  }

  public void addColumn(Column column)
  {
    m_columns.add(column);
  }

  public void removeColumn(Column column)
  {
    m_columns.remove(column);
  }
}
