package oracle.bm.edit.field;

import java.awt.Component;

import javax.swing.JComboBox;

import oracle.bm.util.ui.table.ListEditor;

/**
 * Handles the popup combo box for a table cell editor.
 *
 */
public class ComboBoxCellEditor extends ListEditor
{
  /**
   * Constructor.
   *
   * @param combo the preconfigured combo box readied to set up for
   * a table cell editor
   */
  public ComboBoxCellEditor(final JComboBox combo)
  {
    // The combo box is used as passed. setValue below ignores table values, so the combo's own
    // model must carry the value.
    super(combo);
  }

  /**
   * Sets combo box values.
   *
   * Subclasses should override to store their own values.
   * <p>
   * This default implementation does nothing with the value.
   *
   * @param component component the value should be applied to
   * @param obj revised value from the component
   */
  protected void setValue(final Component component, final Object obj)
  {
  }
}
