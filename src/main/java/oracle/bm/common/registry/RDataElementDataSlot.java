/*
 * Registry behaviour for data slots backed by data elements. Removal goes through
 * CRBaseUtil.removeShape, and editing, in-place redaction and the editability check go to
 * CRBaseUtil. Selection wraps the shape in a data-element model. Removal as part of a multiple
 * selection is allowed only for slots that reference an element.
 */
package oracle.bm.common.registry;

import java.awt.Frame;

import oracle.bm.common.inspector.CommonSelectedElement;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseDataSlot;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.model.Element;

/**
 * Data slot registry class for data elements
 */
public class RDataElementDataSlot extends RBaseDataSlot
{
    public final void removeElement(DiagramElement toRemove, boolean isMultiSelect) throws Exception 
    {
        CRBaseUtil.removeShape(toRemove, isMultiSelect);
    }
    
    
    public void removeElement(DiagramElement toRemove, boolean fromModel, boolean isMultiSelect)
        throws Exception
    {
        removeElement(toRemove, fromModel);
    }

    /**
     * Is multiple remove allowed from the container?
     */
    public boolean isRemovableFromContext(ShapeSet _selected, DiagramElement shape, boolean isMultiSelect)
    {
        // The cast assumes every shape passed here is a DataSlot; any other shape throws
        // ClassCastException.
        DataSlot ds = (DataSlot) shape;
        ElementReference ef = ds.getPrimaryElement();
        // Returns true only when the slot is part of a multiple selection and has a primary
        // element; a single selection or an elementless slot gives false.
        if (isMultiSelect && ef != null)
        {
            if (isMultiSelect == false)
                return false;
            else
            {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Is editable? An empty row's slot has no element, so nothing to edit.
     */
    public boolean isEditable(DiagramElement shape)
    {
        // The null test comes first, so CRBaseUtil.isEditable is never reached for a shape without
        // a primary element.
        return shape.getPrimaryElement() != null && CRBaseUtil.isEditable(shape);
    }

    /**
     * Push up the editor
     */
    public void editContents(Frame v, DiagramElement shape) throws Exception
    {
        CRBaseUtil.editContents(v, shape);
    }

    /**
     * Are you editing contents
     */
    public Redactor getRedactor(DiagramView _view, String _property, String _initialValue)
    {
        return CRBaseUtil.getRedactor(_view, _property, _initialValue);
    }

    
    
    public Element getSelectedElement(DiagramElement shape)
    {
        // A new wrapper around the shape is built on each call.
        return new CommonSelectedElement.WithDataElementModel(shape);
    }    
    
    
}
