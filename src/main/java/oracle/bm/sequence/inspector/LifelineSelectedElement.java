package oracle.bm.sequence.inspector;

import oracle.bm.common.inspector.CommonSelectedElement;
import oracle.bm.diagrammer.DiagramElement;
import oracle.ide.inspector.InspectorFactory;

/**
 * <code>LifelineSelectedElement</code> wraps a lifeline diagram element
 * for the inspector.
 *
 */
public class LifelineSelectedElement
    extends CommonSelectedElement.WithDataElementModel {

    /**
     * static statement which binds this SelectedElement with Inspectable.
     */
    static {
        // Registration happens once, when the class loads. Selecting this element type then opens
        // LifelineInspectable.
        try {
            InspectorFactory factory = InspectorFactory.getInstance();
            factory.registerInspectable(LifelineSelectedElement.class,
                                        LifelineInspectable.class);
        } catch (ClassCastException cce) {
            // The exception is printed and swallowed so class loading still succeeds, but the
            // registration is then missing.
            cce.printStackTrace();
        }
    }

    /**
     * Constructs <code>LifelineSelectedElement</code>
     *
     * @param element the model object
     */
    public LifelineSelectedElement (DiagramElement element) {
        super(element);
    }
}
