package oracle.bm.commonIde.inspector;

import java.util.HashSet;
import java.util.Set;

import oracle.bali.inspector.PropertyModel;

/**
 * Composite property model combining several sub-models.
 */
public class CompositePropertyModel extends PropertyModel
  {
  // Public methods
  public CompositePropertyModel(String displayName,
                                PropertyModel[] models)
    {
    // Save the target display name for later
    if (displayName != null)
      {
      m_displayName = displayName;
      }
    else
      {
      // With no display name the first sub-model's name is used, so the array must not be empty.
      m_displayName = models[0].getTargetDisplayName();
      }

    // Save the property models for later
    m_models = models;

    // Find the number of rows (starting with 0)
    int rows = 0;
    // Create a unique set of PropertyModel column identifiers
    Set columnSet = new HashSet();

    // Create a unique set of column identifier objects
    for (int loop = 0; loop < m_models.length; ++loop)
      {
      PropertyModel thisModel = models[loop];
      Object[] columns = thisModel.getColumnMapping();
      for (int loop2 = 0; loop2 < columns.length; ++loop2)
        {
        columnSet.add(columns[loop2]);
        }
      rows += thisModel.getRowCount();
      }

    // At least one sub-model must supply each of these columns; an empty model array always fails
    // here.
    if (!columnSet.contains(PropertyModel.COLUMN_ID) ||
        !columnSet.contains(PropertyModel.COLUMN_VALUE))
      {
      throw new IllegalStateException("Model must contain COLUMN_ID and " +
                                      "COLUMN_VALUE");
      }

    // Columns are the union of all sub-model columns with COLUMN_ID at 0 and COLUMN_VALUE at 1;
    // the rest follow HashSet order, which is unspecified.
    Object[] myColumns = columnSet.toArray(new Object[columnSet.size()]);
    m_columns = new Object[myColumns.length];
    m_columns[0] = PropertyModel.COLUMN_ID;
    m_columns[1] = PropertyModel.COLUMN_VALUE;
    int column = 2;
    // Put the columns in the column array
    for (int loop2 = 0; loop2 < myColumns.length; ++loop2)
      {
      if ((myColumns[loop2] != PropertyModel.COLUMN_ID) &&
          (myColumns[loop2] != PropertyModel.COLUMN_VALUE))
        {
        m_columns[column++] = myColumns[loop2];
        }
      }

    // Store the row count for later
    m_rowCount = rows;
    }

  /**
   * Class needs to have other property models in scope, so doesn't need
   * a public no-arg constructor.
   */
  public CompositePropertyModel(PropertyModel[] models)
    {
    this(null, models);
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getTargetDisplayName()
    {
    return m_displayName;
    }


  /**
   * {@inheritDoc}
   */
  @Override
  public Object[] getColumnMapping()
    {
    return m_columns;
    }


  /**
   * {@inheritDoc}
   */
  @Override
  public int getRowCount()
    {
    return m_rowCount;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void invalidateValueData()
    {
    // Invalidation reaches every sub-model.
    for (int loop = 0; loop < m_models.length; ++loop)
      {
      m_models[loop].invalidateValueData();
      }
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object getValueAt(int row, int column)
    {
    int[] indices = new int[2];
    PropertyModel model = mapPropertyModelRowColumn(row, column, indices);

    // A column the owning sub-model lacks reads as DOES_NOT_EXIST.
    if ((model != null) &&
        (indices[0] != -1) && (indices[1] != -1))
      {
      return model.getValueAt(indices[0], indices[1]);
      }

    return DOES_NOT_EXIST;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setValueAt(Object value, int row, int column)
    {
    int[] indices = new int[2];
    PropertyModel model = mapPropertyModelRowColumn(row, column, indices);

    // Writes to a column the owning sub-model lacks are dropped silently.
    if ((model != null) &&
        (indices[0] != -1) && (indices[1] != -1))
      {
      model.setValueAt(value, indices[0], indices[1]);
      }
    }

  /**
   * Map from a global row/column for the multi-model as a whole to a particular
   * sub-model and the row/column within that sub-model.
   * @param row The row in the multi-model.
   * @param column The column in the multi-model.
   * @param result The results are put here.  pos 0 of the
   * array is the row position, pos 1 the column position.
   * @return A reference to the sub-model to which the row and column belong.
   */
  protected PropertyModel mapPropertyModelRowColumn(int row, int column,
                                                    int[] result)
    {
    // Default results so that no hits returns a bad result
    result[0] = -1;
    result[1] = -1;

    PropertyModel match = null;
    // With sub-models of 3 and 2 rows, row 4 maps to the second model at row 1; a row of 5 or more
    // throws IllegalArgumentException.
    int countOfRows = 0;
    // Find the sub-model associated with this row
    for (int loop = 0; loop < m_models.length; ++loop)
      {
      match = m_models[loop];
      int attRows = match.getRowCount();

      if ((row >= countOfRows) && (row < countOfRows + attRows))
        {
        // Found the sub-model, record the row offset into this model
        result[0] = row - countOfRows;
        // All done.
        break;
        }
      // Move onto the next model
      countOfRows += attRows;
      // Cleared so that finishing the loop without a hit leaves no match.
      match = null;
      }

    if (match == null)
      {
      throw new IllegalArgumentException("No sub model represented by row " +
                                           row);
      }

    // Work out the column mapping
    Object whichColumn = this.getColumnMapping()[column];
    // Match that column in the sub-model and work out its position there
    Object[] modelColumns = match.getColumnMapping();
    // Columns are matched by equals; if none matches, result[1] stays -1.
    for (int loop2 = 0; loop2 < modelColumns.length; ++loop2)
      {
      if (whichColumn.equals(modelColumns[loop2]))
        {
        // Set the column mapping into the returned integer array
        result[1] = loop2;
        // Break out of column loop
        break;
        }
      }
      // Return the mapped property model
    return match;
    }

  // Class attributes
  private final String m_displayName;
  /**
   * The array is kept as passed, and m_rowCount is fixed at construction while mapping reads live
   * sub-model row counts.
   */
  private final PropertyModel[] m_models;
  private final Object[] m_columns;
  private final int m_rowCount;
  }
