// Stand-in for the host IDE's two-dimensional data model; only the members this code base calls.
package oracle.bali.ewt.model;

/** Values laid out in columns and rows. */
public interface TwoDModel
{
  int getColumnCount();

  int getRowCount();

  /** The value at column, row; null for an empty cell. */
  Object getData(int column, int row);
}
