package oracle.bm.edit.field;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * A helper to set the focus to a certain component.
 * Set the target component by the constructor.
 */
public class FocusForwarder extends FocusAdapter
{
   private Component m_component;

   /**
    * Creates a listener.
    * 
    * @param component  The component to request focus for.
    */
   public FocusForwarder(Component component)
   {
      m_component = component;
   }

   /**
    * Sets the focus to a component by requesting it.
    */
   public void focusGained(FocusEvent event)
   {
      // Runs each time the listened component gains focus and passes focus on to the target. A
      // null target throws here.
      m_component.requestFocus();
   }
}
