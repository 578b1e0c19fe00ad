/*
 * Tree node for a DiagramElementContainer with two children: the container itself shown as a
 * shape, and a node listing the shapes enumerated from its shape set.
 */
package oracle.bm.data.ui;

import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramShape;

public class ObmTreeContainer
	extends ObmTreeBasePropertyNode
{

	/*	(non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		String name = m_object.toString();
		// If m_object's toString returns null, the fallback label is shown instead.
		return name == null ? "<<No name>>" : name;
	}

	protected ObmTreeContainer(DiagramElementContainer dec) {
		super();
		m_object = dec;
		// The container must also be a DiagramShape, or the cast below throws a ClassCastException
		// during construction.
		m_nodes = new ObmTreePropertyNode[]{
					
			new ObmTreeShape( (DiagramShape)dec),
			new ShapeSetEnumeratorNode("Internal shapes", dec.getShapeSet().elements())
		};
	}
	
	protected static final String NAME_SHAPES		= "Shapes";
	protected static final String NAME_DATAELEMENTS	= "Data Elements";
	protected static final String NAME_VIEWS		= "Views";

}
