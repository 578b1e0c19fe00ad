package oracle.bm.edit.inspector;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.edit.control.DefaultController;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;

/**
 * Sub class of ElementEditor that removes transaction listening. Property update events are fired from
 * setProperty via firePropertyUpdate.
 */
public class InspectorElementEditor extends ElementEditor {
    private DefaultController m_controller;

    public InspectorElementEditor(MetaElement element,
			IModelerProjectContext context, 
            DefaultController controller) {

        super(element, context);

        m_controller = controller;
    }

    /**
     * Overrides setProperty for ensuring the property listener is triggered each time the value changes
     */
    public void setProperty(MetaProperty property, Object object) {
        // A current element is needed to read the old value for comparison.
        if(getCurrentElement() == null)
            throw new IllegalStateException("No element to set value on");
        
        // only fire the property update if the new value is different from the current one
        Object currentValue = getCurrentElement().getProperty(property);
        // The old value is compared before super.setProperty replaces it. Any change to or from
        // null, or to an unequal value, notifies. Equal values, including two nulls, fire nothing.
        boolean notify = (currentValue != null && object == null) ||
                         (currentValue == null && object != null) ||
                         (object != null && !object.equals(currentValue)); 
        super.setProperty(property, object);
        if(notify) 
            firePropertyUpdate(property, notify);
    }

    /**
     * This empty override disables transaction listening, so updates come only from setProperty.
     */
    protected void initializeTransactionListener() {
    }

}
