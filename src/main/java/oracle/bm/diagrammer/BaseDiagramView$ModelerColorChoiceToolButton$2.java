/*
 * Copies the enabled state reported by a property change onto the button; changes to any other
 * property are ignored.
 */
package oracle.bm.diagrammer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public final class BaseDiagramView$ModelerColorChoiceToolButton$2
    implements PropertyChangeListener
{

    final BaseDiagramView.ModelerColorChoiceToolButton button;

    public void propertyChange(PropertyChangeEvent evt)
    {
        // For the enabled property the new value must be a Boolean, or the cast fails.
        if(evt.getPropertyName().equals("enabled"))
            button.setEnabled(((Boolean)evt.getNewValue()).booleanValue());
    }

    public BaseDiagramView$ModelerColorChoiceToolButton$2(BaseDiagramView.ModelerColorChoiceToolButton modelercolorchoicetoolbutton)
    {
        button = modelercolorchoicetoolbutton;
    }
}
