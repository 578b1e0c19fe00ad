package oracle.bm.edit.control;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/** A field editing control. This class provides uniform management of
 * a UI component that displays data from a metadata element property.
 */
public interface Control
{
  /** Padding for a control label */
  public final static Insets LABEL_INSETS = new Insets(2,0,5,12);

  /** Padding for a control */
  public final static Insets CONTROL_INSETS = new Insets(0,0,5,0);
  
  /** Does this control have a non-<code>null</code> label?
   * @return Does the {@link #getLabelText()} method
   * return a non-<code>null</code> result?
   */
  public boolean hasLabel();
  
  /** Return the control's label. This method may return <code>null</code>.
   * @return A non-<code>null</code> control label.
   */
  public String getLabelText();
  
  /** Return the configurable header test for the control column.
   * @return The header text.
   */
  public String getHeaderText();
  
  /** Return the UI component displayed as the control.
   * @return A control display component.
   */
  public Component getUIComponent();
  
  /** Return a cell renderer that displays field values as a string.
   * @return A field renderer.
   */
  public TableCellRenderer getCellRenderer();
  
  /** Return a cell editor able to edit field values.
   * @return A field editor.
   */
  public TableCellEditor getCellEditor();

  /** Set up the control after it has been created.
   * <p>
   * This method is called once, at the end
   * of the instances lifetime at the time it is added to a box. It
   * passes an object that the control can use to access an object previously
   * added to the box. The {@link #addToLayoutBuilder(ControlLayoutBuilder,int)}
   * method has previously been called on the control.
   * 
   * @param controller The hosting controller. This reference may be
   * retained.
   */
  public void setUp (Controller controller);
  
  /** Add the UI componnets to layout builder.
   * This method is only called once, at the start
   * of the instances lifetime at the time it is
   * added to a box. It allows the control to
   * add whatever UI components and structures it feels appropriate.
   * @param builder The control layout builder.
   * @param index The flattened 1-{@link ControlLayoutBuilder#columnCount()}
   * column index.
   */
  public void addToLayoutBuilder (ControlLayoutBuilder builder, int index);
}
