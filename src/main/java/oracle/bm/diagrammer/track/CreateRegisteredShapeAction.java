/*
 * Creates a node or edge through a CreateRegisteredShapeTracker's shape factory inside a
 * LockedAction, calling the tracker helper that matches the factory's kind. It then queues work on
 * the Swing event thread to center the view on the new shape and, in a second queued task, to
 * prepare the shape for in-place editing.
 */
package oracle.bm.diagrammer.track;

import javax.swing.SwingUtilities;

import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.util.alert.Util;
import oracle.ide.Ide;

public final class CreateRegisteredShapeAction implements LockedAction
{
  final CreateRegisteredShapeTracker tracker;

  public CreateRegisteredShapeAction(CreateRegisteredShapeTracker tracker) {
    this.tracker = tracker;
  }

  public Object performAction() throws Exception
  {

    DiagramShape s = null;

    if ( tracker.m_shapeFactory.isRegisteredNode() )
      s = CreateRegisteredShapeTracker.mav$handleDefaultCreateNodeAction(tracker, (RegisteredNode)tracker.m_shapeFactory);
    else if ( tracker.m_shapeFactory.isRegisteredEdge()) 
      s =  CreateRegisteredShapeTracker.mav$handleDefaultCreateEdgeAction(tracker, (RegisteredEdge)tracker.m_shapeFactory);
    else
      throw new IllegalStateException("Not node or edge?");
    
    // Center on the new shape, then start in-place editing on a later event cycle
    if (s != null)
    {

      // The created shape must be a TopLevelShape, or this cast throws.
      final TopLevelShape tls = (TopLevelShape) s;
      SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            tracker.getStack().getView().centerOnShape(tls);
            SwingUtilities.invokeLater(new Runnable()
              {
                public void run()
                {
                  try
                  {
                    CreateRegisteredShapeTracker.mav$doInplaceEditPrep(tracker, tracker.getStack().getView(),tls,false);
                  }
                  catch (Exception ex)
                  {
                    // This runs after performAction has returned, so a failure in the in-place
                    // editing prep is shown as an alert on the IDE main window instead of being
                    // thrown.
                    Util.returnException(ex).showAlert(Ide.getMainWindow());
                  }


                }
              });
          }
        });

    }

    // Returns Boolean true whenever nothing throws, whether or not a shape was created.
    return new Boolean(true);
  }

}
