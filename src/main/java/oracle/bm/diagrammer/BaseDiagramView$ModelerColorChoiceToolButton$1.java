/*
 * Turns property changes into actions on the button's m_action, and does nothing while
 * ra$localChange reports true. A new selectedColor fires the action unless the default is
 * selected. A defaultSelected change always fires it and then schedules UnpressDefault on the
 * event thread.
 */
package oracle.bm.diagrammer;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

public final class BaseDiagramView$ModelerColorChoiceToolButton$1
    implements PropertyChangeListener
{

    final BaseDiagramView.ModelerColorChoiceToolButton button;

    public void propertyChange(PropertyChangeEvent evt)
    {
        String prop = evt.getPropertyName();
        if(!BaseDiagramView.ModelerColorChoiceToolButton.ra$localChange(button))
        {
            ActionEvent click = null;
            boolean isDefault = false;
            // Property names are compared with == against the literals, which matches only the
            // same String instance.
            if(prop == "selectedColor")
            {
                if(!button.isDefaultSelected())
                    click = new ActionEvent(this, 1001, (String)button.m_action.getValue("Name"));
            } else
            if(prop == "defaultSelected")
            {
                // 1001 is ActionEvent.ACTION_PERFORMED, and the command string is the action's
                // Name value.
                click = new ActionEvent(this, 1001, (String)button.m_action.getValue("Name"));
                isDefault = true;
            }
            if(click != null)
                button.m_action.actionPerformed(click);
            if(isDefault)
                try
                {
                    // UnpressDefault runs later on the event thread, after the action has fired;
                    // any exception from scheduling it is swallowed.
                    SwingUtilities.invokeLater(button.new UnpressDefault());
                }
                catch(Exception x) { }
        }
    }

    public BaseDiagramView$ModelerColorChoiceToolButton$1(BaseDiagramView.ModelerColorChoiceToolButton modelercolorchoicetoolbutton)
    {
        button = modelercolorchoicetoolbutton;
    }
}
