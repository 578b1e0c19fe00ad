package oracle.bm.edit.field;

import java.awt.Component;

import javax.swing.JButton;

/**
 * A component with up to three buttons placed on its right.
 *
 */
public class ButtonedReference extends RightButtonedComponent
{

  /**
   * Constructor.
   * @param component the singleton reference component
   * @param createChildButton the create child button
   * @param selectExistingButton - the select existing button
   * @param deleteReferenceButton - the unassociate reference button
   */
  public ButtonedReference(final Component component, 
    final JButton createChildButton, final JButton selectExistingButton, 
    final JButton deleteReferenceButton)
  {    
    super(component, false);
    
    // Buttons go in the order create, select, delete, and a null argument is skipped, giving zero
    // to three buttons.
    intlAddButton(createChildButton);
    intlAddButton(selectExistingButton);
    intlAddButton(deleteReferenceButton);
  }

  private void intlAddButton(JButton button)
  {
    if (button != null) {
      addButton(button);
    }
  }
}
