// Stand-in for the host IDE's property inspector model; only the members this code base calls.
package oracle.bali.inspector;

/**
 * The properties the inspector shows for one target: one row per property, one column per
 * kind of information, each column named by an identifier object in getColumnMapping.
 * A model has at least COLUMN_ID and COLUMN_VALUE.
 */
public abstract class PropertyModel
{
  /** The property's identifier. */
  public static final Object COLUMN_ID = "id";
  /** The property's current value; the column the inspector edits. */
  public static final Object COLUMN_VALUE = "value";
  /** The property's display name. */
  public static final Object COLUMN_NAME = "name";
  /** The property's PropertyGroup. */
  public static final Object COLUMN_GROUP = "group";
  /** The property's description. */
  public static final Object COLUMN_DESCRIPTION = "description";
  /** The Class of the property's value. */
  public static final Object COLUMN_TYPE = "type";
  /** The PropertyEditorFactory for the property's value, or null for the type's default editor. */
  public static final Object COLUMN_EDITOR_FACTORY = "editorFactory";
  /** Boolean.TRUE when the value can't be changed. */
  public static final Object COLUMN_READ_ONLY = "readOnly";

  /** What getValueAt gives for a cell the model has no value for. */
  public static final Object DOES_NOT_EXIST = new Object()
  {
    public String toString()
    {
      return "DOES_NOT_EXIST";
    }
  };

  /** The name of what is inspected, for the inspector's title. */
  public abstract String getTargetDisplayName();

  /** The column identifiers, in column order. */
  public abstract Object[] getColumnMapping();

  public abstract int getRowCount();

  public abstract Object getValueAt(int row, int column);

  public abstract void setValueAt(Object value, int row, int column);

  /** Forgets cached values, so the next reads take them from the target again. */
  public void invalidateValueData()
  {
  }

  public int getColumnCount()
  {
    return getColumnMapping().length;
  }

  /** The column of identifier id, or -1. */
  public int findColumn(Object id)
  {
    Object[] columns = getColumnMapping();
    for (int i = 0; i < columns.length; i++)
      if (columns[i].equals(id))
        return i;
    return -1;
  }
}
