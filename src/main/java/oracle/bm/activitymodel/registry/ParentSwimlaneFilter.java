/*
 * Filter that accepts a diagram element only when its parent swimlane is the element given at
 * construction.
 */
package oracle.bm.activitymodel.registry;

import oracle.bm.activitymodel.shape.AMPartition;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.util.Filter;

public final class ParentSwimlaneFilter
  implements Filter
{
  final RAMSwimLane swimLane;
  private final DiagramElement parentSwimlane;
  
	public boolean accept(DiagramElement element)
	{
		// The comparison is by identity. Every element passed in must be an AMPartition, or the
		// cast fails.
		return ((AMPartition)element).getParentSwimlane() == parentSwimlane;
	}
	
	public ParentSwimlaneFilter(RAMSwimLane swimLane, DiagramElement element)
	{
		this.parentSwimlane = element;
		this.swimLane = swimLane;
	}
}
