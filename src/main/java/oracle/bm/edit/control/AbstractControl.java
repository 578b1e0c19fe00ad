package oracle.bm.edit.control;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/** Base control: creates its component, renderer and editor once, when first asked, and lays out
 * a label beside its component. */
public abstract class AbstractControl implements Control
{
  private Component m_component;
  private TableCellRenderer m_renderer;
  private TableCellEditor m_editor;

  public boolean hasLabel()
  {
    return getLabelText() != null;
  }

  public String getLabelText()
  {
    return null;
  }

  public String getHeaderText()
  {
    return getLabelText();
  }

  public Component getUIComponent()
  {
    if (m_component == null)
    {
      m_component = createUIComponent();
      m_component.setName(getControlName());
    }
    return m_component;
  }

  public TableCellRenderer getCellRenderer()
  {
    if (m_renderer == null)
      m_renderer = createCellRenderer();
    return m_renderer;
  }

  public TableCellEditor getCellEditor()
  {
    if (m_editor == null)
      m_editor = createCellEditor();
    return m_editor;
  }

  /** The name the component gets. */
  protected String getControlName()
  {
    return getClass().getName();
  }

  protected Component createUIComponent()
  {
    return new JLabel();
  }

  protected TableCellRenderer createCellRenderer()
  {
    return new DefaultTableCellRenderer();
  }

  /** No editor: the cells are read only. */
  protected TableCellEditor createCellEditor()
  {
    return null;
  }

  /** Adds the label, if the control has one. */
  protected void doLabelAdd(ControlLayoutBuilder builder)
  {
    if (hasLabel())
      builder.add(new FieldLabel(getLabelText(), getUIComponent()), LABEL_INSETS, 1, false, false);
  }

  protected void doComponentAdd(ControlLayoutBuilder builder, int span, boolean fillVertical, boolean fillHorizontal)
  {
    builder.add(getUIComponent(), CONTROL_INSETS, span, fillVertical, fillHorizontal);
  }
}
