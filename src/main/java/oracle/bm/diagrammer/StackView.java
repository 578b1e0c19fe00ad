package oracle.bm.diagrammer;

import oracle.bm.diagrammer.track.TrackerStack;

/**
 * A view whose input goes through a stack of trackers.
 */
public interface StackView
{
  TrackerStack getStack();
}
