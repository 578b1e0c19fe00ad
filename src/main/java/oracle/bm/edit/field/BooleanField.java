package oracle.bm.edit.field;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bm.data.DataElement;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaLOV;
import oracle.bm.util.ui.table.BooleanEditor;
import oracle.bm.util.ui.table.BooleanRenderer;
import oracle.bm.util.ui.table.CellUtils;

/**
 * Incorporates a boolean check box that will set a property to a
 * strLov value.
 *
 */
public class BooleanField extends APropertyControl
{
  private final String m_trueValue;
  private final String m_falseValue;

  /**
   * Constructor.
   *
   * @param editor the owning editor
   * @param boolLOV the property to set
   * @param trueValue one of the literal values for this strLov that
   * represent a true value.
   * @param falseValue one of the literal values for this strLov that
   * represent a false value.
   */
  public BooleanField(final ElementEditor editor, final MetaLOV boolLOV,
    final String trueValue, final String falseValue)
  {
    super(editor, boolLOV);
    // trueValue must be a literal of the LOV's domain, or construction fails with the domain name
    // in the message.
    if (!boolLOV.getDomain().hasStrValue(trueValue)) {
      throw new IllegalArgumentException(trueValue + " not in " +
          boolLOV.getDomain().getName());
    }
    m_trueValue = trueValue;
    m_falseValue = falseValue;
  }

  /**
   * The check box carries the prompt as its own text, so no separate label is added.
   */
  public boolean hasLabel()
  {
    return false;
  }

  /**
   * @return check box
   */
  protected Component createUIComponent()
  {
    JCheckBox check = new JCheckBox(getLabelText());
    check.setModel(new PropertyButtonModel(m_editor, (MetaLOV)m_property,
      m_trueValue, m_falseValue));
    new EnablementHandler(m_editor, m_property, check);
    return check;
  }

  /**
   * Renders a boolean property's value in a column.
   */
  private static class BooleanPropertyRenderer extends BooleanRenderer
  {
    private MetaLOV m_property;
    private String m_trueValue;

    public BooleanPropertyRenderer(MetaLOV property, String trueValue)
    {
      super(SwingConstants.CENTER, SwingConstants.CENTER);
      m_property = property;
      m_trueValue = trueValue;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
      boolean selected, boolean hasFocus, int row, int column)
    {
      // The cell value is the row's DataElement. A null row, a null property or any value other
      // than trueValue shows as unchecked.
      Object propVal = value == null ? null : ((DataElement)value).
        getProperty(m_property);
      return super.getTableCellRendererComponent(table,
        m_trueValue.equals(propVal) ? Boolean.TRUE : Boolean.FALSE,
        selected, hasFocus, row, column);
    }
  }

  /**
   * Creates the cell renderer for the control. A check box is used.
   *
   * @return the cell renderer
   */
  protected TableCellRenderer createCellRenderer()
  {
    return new BooleanPropertyRenderer((MetaLOV)m_property, m_trueValue);
  }

  /**
   * Creates the cell editor for the control. A check box is used.
   *
   * @return the cell editor
   */
  public TableCellEditor createCellEditor()
  {
    JCheckBox check = CellUtils.initCheckBox(new JCheckBox());
    check.setModel(new PropertyButtonModel(m_editor, (MetaLOV)m_property,
      m_trueValue, m_falseValue));
    return new BooleanEditor(check)
    {
      // Left empty because the check box model is built on the editor and property, so no table
      // value is copied into it.
      protected void setValue(Component component, Object value)
      {
      }
    };
  }

  protected boolean isColumnResizable()
  {
    // Checkboxes shouldn't grow.
    return false;
  }
}
