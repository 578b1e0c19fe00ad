/*
 * Registry behaviour for execution occurrence shapes. It answers false to every isRegistered
 * query, allows removal, refuses cut, copy, paste and editing, and reports popup items. Removing a
 * shape first deletes every edge attached to it from that edge's own container, then removes the
 * shape and detaches it from its parent.
 */
package oracle.bm.sequence.registry;

import java.awt.Frame;

import oracle.bm.common.inspector.CommonSelectedElement;
import oracle.bm.common.registry.CRBaseUtil;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RBaseRegisteredElement;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.model.Element;

public class RExecutionOccurrence extends RBaseRegisteredElement
{
  public boolean isRegisteredDiagram() { return false; }

  public boolean isRegisteredShape() { return false; }

  public boolean isRegisteredEdge() { return false; }

  public boolean isRegisteredNode() { return false; }

  public boolean isRegisteredContainer() { return false; }

  /**
   * Removes the specified shape.
   * All edges attached to the ExecutionOccurrence are removed
   * from their containers first, then the shape itself is removed.
   *
   * @param shape The shape to remove.
   * @param undoFlag passed on to the shape removal.
   */
  public void removeElement( DiagramElement shape, boolean undoFlag, boolean recurse)
    throws Exception
  {
    // The recurse flag is ignored, so both overloads perform the same removal.
    removeElement( shape, undoFlag );
  }

  public void removeElement( DiagramElement shape, boolean undoFlag )
    throws Exception
  {
    DiagramEdge edge;
    DiagramEdge[] affectedEdges;

    // traverse through all, if any, edges attached to this shape.
    affectedEdges = ((EdgeTargetElement)shape).getEdges();
    // The shape must be an EdgeTargetElement for the cast above. Each attached edge is removed
    // through its own parent container, so no edge is left pointing at a shape that no longer
    // exists.
    for( int i = 0 ; i < affectedEdges.length ; i++ )
    {
      edge = affectedEdges[i];

      ((DiagramElementContainer)edge.getParentDiagramElement()).removeShape(edge, true);
    }

    CRBaseUtil.removeShape(shape, undoFlag);
    // The parent link is cleared last, so the shape is still attached while CRBaseUtil.removeShape
    // runs.
    shape.setParentDiagramElement(null);


  }

  public boolean isRemovableFromContext( ShapeSet contents, DiagramElement shape, boolean undoFlag )
  {
    // Deletion is allowed, while the cut, copy, paste and edit checks below all refuse.
    return true;
  }

  public boolean isCutableFromContext( ShapeSet contents, DiagramElement shape )
  {
    return false;
  }

  public boolean isPasteable( DiagramElement container )
  {
    return false;
  }

  public boolean isCopyableFromContext( ShapeSet contents, DiagramElement shape )
  {
    return false;
  }

  public boolean isEditable( DiagramElement shape )
  {
    return false;
  }

  /**
   * Left empty because isEditable always returns false for these shapes.
   */
  public void editContents( Frame parent, DiagramElement shape )
    throws Exception
  {

  }

  public boolean hasPopupItems( DiagramElement shape )
  {
    return true;
  }

  public Element getSelectedElement( DiagramElement shape )
  {
    // The selection wraps the shape together with its data element model, for consumers of the
    // selected element.
    return new CommonSelectedElement.WithDataElementModel(shape);
  }
}
