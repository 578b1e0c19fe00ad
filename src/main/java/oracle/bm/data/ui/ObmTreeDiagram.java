/*
 * Tree node for a Diagram whose children are named property leaves followed by shape enumerations.
 * The constructor picks the longer child list, with six extra leaves and the swimlane panel's
 * shapes, when the diagram's class name ends with AMDiagram, and the shorter common list
 * otherwise. The inner nodes can wrap InfoTuple and DiagramView enumerations as element and view
 * children.
 */
package oracle.bm.data.ui;

import java.io.File;
import java.util.Enumeration;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;

public class ObmTreeDiagram
	extends ObmTreeBasePropertyNode
{

	class ElementEnumeratorNode	
		extends ObmTreeEnumeratorNode
	{
		public ElementEnumeratorNode(Enumeration enumerator) {
			super(ObmTreeDiagram.NAME_DATAELEMENTS, enumerator);
		}
		protected ObmTreePropertyNode wrapChildObject(Object child) {
			// Each enumerated child must be an InfoTuple, or this cast throws.
			return new ObmTreeInfoTuple((InfoTuple)child);
		}
	}
	class ViewEnumeratorNode	
		extends ObmTreeEnumeratorNode
	{
		public ViewEnumeratorNode(Enumeration enumerator) {
			super(ObmTreeDiagram.NAME_VIEWS, enumerator);
		}
		protected ObmTreePropertyNode wrapChildObject(Object child) {
			// Each enumerated child must be a DiagramView, or this cast throws.
			return new ObmTreeView((DiagramView)child);
		}
	}
	
	protected ObmTreeDiagram(Diagram dia) {
		super();
		m_object = dia;
		// This matches the class name text, for example "class pkg.AMDiagram", rather than testing
		// with instanceof. A subclass with a different name takes the else branch, and the
		// AMDiagram cast below requires that a matching class really is an AMDiagram.
		if (dia.getClass().toString().endsWith("AMDiagram")) {
			m_nodes = new ObmTreePropertyNode[] {
				propLeaf("PrimaryElement"),
				propLeaf("RegisteredDiagram"),
				propLeaf("DiagramName"),
				propLeaf("DiagramSize"),
				propLeaf("Directory"),
				propLeaf("GridSpacing"),
				propLeaf("NumberOfPages"),
				propLeaf("PageSize"),
				propLeaf("Uuid"),
				propLeaf("1stPageSize"),
				propLeaf("SwimlanePanelTopLeft"),
				propLeaf("NextY"),
				propLeaf("ShowSwimlanes"),
				propLeaf("ShowDefaultOrgUnit"),
				propLeaf("ParentActivityUsage"),
				new ShapeSetEnumeratorNode("Shapes", dia.getShapeSet().shapes()),
				new ShapeSetEnumeratorNode("ActShapes", ((AMDiagram)dia).getSwimlanePanelContents().shapes()),
				new ShapeSetEnumeratorNode("ShapeMap", dia.getContentMap().elements())
			};
		} else {
			// This list has the same leaves as above, minus the six from 1stPageSize to
			// ParentActivityUsage, and it has no ActShapes node.
			m_nodes = new ObmTreePropertyNode[] {
				propLeaf("PrimaryElement"),
				propLeaf("RegisteredDiagram"),
				propLeaf("DiagramName"),
				propLeaf("DiagramSize"),
				propLeaf("Directory"),
				propLeaf("GridSpacing"),
				propLeaf("NumberOfPages"),
				propLeaf("PageSize"),
				propLeaf("Uuid"),
				new ShapeSetEnumeratorNode("Shapes", dia.getShapeSet().shapes()),
				new ShapeSetEnumeratorNode("ShapeMap", dia.getContentMap().elements())
			};
		}
	}
	
	/*	(non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		String name = ((Diagram)m_object).getDiagramName();
		if (name == null) {
			name = "<<No name>>";
		}
		// Only the part after the last file separator is kept. With '/' as the separator,
		// "dir/sub/Plan" shows as "Plan". A name with no separator stays whole, because
		// lastIndexOf gives -1 and substring starts at 0.
		return name.substring(name.lastIndexOf(File.separatorChar) + 1);
	}

	protected static final String NAME_SHAPES		= "Shapes";
	protected static final String NAME_DATAELEMENTS	= "Data Elements";
	protected static final String NAME_VIEWS		= "Views";

}
