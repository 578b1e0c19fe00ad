package oracle.bm.common.inspector;

import oracle.bali.inspector.PropertyModel;
import oracle.bm.common.CmnAppContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.inspector.DefaultInspectable;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.edit.inspector.DataElementPropertyModel;

/**
 * Base class for many diagram inspectables.
 *
 */

public abstract class CommonInspectable extends DefaultInspectable {
    /**
     * Both support flags default to false. Each nested class turns on exactly one of them.
     */
    protected boolean supportsUserModel(RegisteredElement regElement,
                                        DiagramElement diagramElement) {
        return false;
    }

    protected boolean supportsExternalModel(RegisteredElement regElement,
                                            DiagramElement diagramElement) {
        return false;
    }

    /**
     * Return the DataElement PropertyModel to back the inspector.
     * Default implementation is to see if we can resolve the associated DataElement
     * of the diagram element.
     */
    protected PropertyModel getUserModel(RegisteredElement registeredElement,
                                         DiagramElement element) {
        // An unresolvable reference gives no model instead of an error. A null data element also
        // gives null.
        try {
            DataElement dataElement = getDataElement(registeredElement, element);
            if (dataElement != null) {
                CmnAppContext appContext =
                    (CmnAppContext) element.getDiagram().getApplicationContext();
                return new DataElementPropertyModel(appContext.getModelerProjectContext(),
                                                    dataElement);
            }
        } catch (UnresolvedElementException e) {
            // don't return an model for this.
            return null;
        }
        return null;
    }

    /**
     * Return the default DataElement
     */
    protected DataElement getDataElement(RegisteredElement regElement,
                                         DiagramElement element) throws UnresolvedElementException {
        // Elements with no parent diagram element always yield null.
        if ( element.getParentDiagramElement() != null ) {
            ElementReference dataElementRef = element.getPrimaryElement();
            // Only CID references are resolved through the modeler context. A null reference or
            // any other reference kind yields null.
            if (dataElementRef != null && dataElementRef.getReferenceID() instanceof CID) {
                CmnAppContext appContext =
                    (CmnAppContext) element.getDiagram().getApplicationContext();
                // The cast assumes that a CID reference resolves to a DataElement.
                return (DataElement)dataElementRef.getElementReferenced(appContext);
            }
        }
        return null;
    }

    /**
     * This specialization of CommonInspectable is for diagram elements which
     * have DataElements returned by getDataElement().
     */
    public static class WithDataElementModel extends CommonInspectable {
        /**
         * This enables getUserModel, which still returns null whenever getDataElement resolves
         * nothing.
         */
        protected boolean supportsUserModel(RegisteredElement regElement, DiagramElement diagramElement) {
            return true;
        }
    }

    /**
     * This specialization of CommonInspectable supports an external model.
     */
    public static class WithExternalModel extends CommonInspectable {
        protected boolean supportsExternalModel(RegisteredElement regElement, DiagramElement diagramElement) {
            return true;
        }
    }

}
