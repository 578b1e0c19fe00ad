/*
 * Tree node for an AppContext whose only child is a node for the current diagram. The inner
 * DiagramEnumeratorNode can wrap enumerated Diagrams as ObmTreeDiagram children under the label
 * "Diagrams", but this constructor does not use it.
 */
package oracle.bm.data.ui;

import java.util.Enumeration;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;

public class ObmTreeAppContext
	extends ObmTreeBasePropertyNode
{

	public class DiagramEnumeratorNode	
		extends ObmTreeEnumeratorNode
	{
		public DiagramEnumeratorNode(Enumeration enumerator) {
			super(ObmTreeAppContext.NAME_DIAGRAMS, enumerator);
		}
		protected ObmTreePropertyNode wrapChildObject(Object child) {
			return new ObmTreeDiagram((Diagram)child);
		}
	}
	
	
	private static final String NAME_APPCONTEXT	= "Application Context";
	private static final String NAME_DIAGRAMS	= "Diagrams";
	
	protected ObmTreeAppContext(AppContext obj) {
		super();
		this.m_object = obj;
		// getCurrentDiagram must not return null, because the ObmTreeDiagram constructor calls
		// getClass on the diagram.
		m_nodes = new ObmTreePropertyNode[] {
			new ObmTreeDiagram(obj.getCurrentDiagram())
		};
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return NAME_APPCONTEXT;
	}

}
