package oracle.bm.sequence.event;

import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.sequence.shape.SMLifeline;

/**
 * A change of a lifeline that the layout engine follows: the lifeline moved, or one of its
 * execution occurrences was resized.
 */
public class LifelineChangeEvent extends DiagramChangeEvent
{
  public static final int LIFELINE_MOVED = 1;
  public static final int EXECUTION_OCCURRENCE_RESIZED = 2;

  public LifelineChangeEvent(SMLifeline lifeline, int action)
  {
    super(lifeline, lifeline.getExtent(new java.awt.geom.Rectangle2D.Float()), action);
  }
}
