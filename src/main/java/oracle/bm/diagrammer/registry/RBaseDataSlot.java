/*
 * Base behaviour for a registered data slot: every type test answers false, so a slot never counts
 * as a diagram, shape, edge, node or container, while popup items are always offered.
 */
package oracle.bm.diagrammer.registry;

import oracle.bm.diagrammer.DiagramElement;

/**
 * Base-implementation for a RegisteredDataSlot.
 */
public abstract class RBaseDataSlot extends RBaseRegisteredElement
{
	public RBaseDataSlot()
	{
	}


	public boolean isRegisteredDiagram()
	{
		return false;
	}


	public boolean isRegisteredShape()
	{
		return false;
	}


	public boolean isRegisteredEdge()
	{
		return false;
	}


	public boolean isRegisteredNode()
	{
		return false;
	}


	public boolean isRegisteredContainer()
	{
		return false;
	}


	public boolean hasPopupItems(DiagramElement shape)
	{
		return true;
	}

}
