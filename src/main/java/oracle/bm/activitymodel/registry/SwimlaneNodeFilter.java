/*
 * Filter that accepts an activity node only when its swimlane node is the very element given to
 * the constructor.
 */
package oracle.bm.activitymodel.registry;

import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.util.Filter;

public final class SwimlaneNodeFilter
  implements Filter
{
  final RAMSwimLane swimLane;
  private final DiagramElement swimlaneNode;
  
	public boolean accept(DiagramElement element)
	{
		// Every element must be an AMActivityNode, or the cast fails.
		return ((AMActivityNode)element).getSwimlaneNode() == swimlaneNode;
	}
	
	public SwimlaneNodeFilter(RAMSwimLane swimLane, DiagramElement element)
	{
		this.swimlaneNode = element;
		this.swimLane = swimLane;
	}
}
