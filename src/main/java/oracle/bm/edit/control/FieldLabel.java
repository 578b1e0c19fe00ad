package oracle.bm.edit.control;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;

import oracle.javatools.util.BundleLoader;

/** A label for a control. The text of this label is derived from
 * the control's label (if the control has one). It automatically
 * assigns itself as the control's label-for. The name of the
 * label is set to that of the component.
 * <p>
 * The implementation ensures that the label's enabledness matches
 * that of the component.
 */
public class FieldLabel extends JLabel
{
  /**
   * Read once, when the class initialises, from the locale's resource bundle.
   */
  private static final String SEPARATOR = BundleLoader.getBundle("oracle.bm.edit.control.res.ControlResources").getString("labelseparator");
  
  /** Create a label for the specified component.
   * @param text The control label's text.
   * @param component The component to document.
   */
  public FieldLabel (String text, final Component component)
  {
    super(text + SEPARATOR);
    setLabelFor(component);
    setName(component.getName());
    // Keeps the label in step with later enable or disable changes on the component.
    component.addPropertyChangeListener("enabled", new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent event)
      {
        setEnabled(component.isEnabled());
      }
    });
    // Sets the starting state, since the listener only reacts to later changes.
    setEnabled(component.isEnabled());
  }
}
