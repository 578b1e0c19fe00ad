package oracle.bm.edit.control;

import oracle.javatools.columnlayout.LayoutBuilder;

/** A control-sensitive layout builder. This adds controls to the
 * layout and provides each control with a reference to the hosting
 * controller.
 */
public class ControlLayoutBuilder extends LayoutBuilder
{
  private final Controller m_controller;
  
  /** Create a builder for the specified controller.
   * @param controller The hosting controller.
   */
  public ControlLayoutBuilder (Controller controller)
  {
    if (controller == null)
      throw new IllegalArgumentException("Missing controller");
    
    m_controller = controller;
  }
  
  /** Add a property editing control to the current row.
   * @param control The control whose UI component is added to the layout.
   * @param span The number of columns to span. This may be {@link #VARIABLE}.
   */
  public void add (Control control, int span)
  {
    // Order matters. Control.setUp expects addToLayoutBuilder to have run already, so the
    // controller is handed over only after the components are laid out.
    control.addToLayoutBuilder(this, span);
    control.setUp(m_controller);
  }

}
