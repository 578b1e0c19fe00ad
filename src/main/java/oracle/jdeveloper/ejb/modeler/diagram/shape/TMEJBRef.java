package oracle.jdeveloper.ejb.modeler.diagram.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;

/**
 * Displays the reference (EJBRef or EJBLocalRef) to an EJB as a StarBord
 * edge with an arrow towards the element being referred to
 */
public class TMEJBRef extends BaseDiagramEdge {

	/**
	 * The same label settings are passed to both constructors, so new edges and edges rebuilt from
	 * stored data show the same labels.
	 */
	private static int s_LABELS = 96;
	
	/**
	 * @param elementReference ElementReference of the reference (EJBRef, EJBLocalRef)
	 * @param s EdgeTargetElement source of the edge (Direction.base)
	 * @param t EdgeTargetElement target of the edge (Direction.head)
	 */
	public TMEJBRef(
		ElementReference elementReference, 
		EdgeTargetElement s, 
		EdgeTargetElement t) {

		super(elementReference, s_LABELS, s, t);
		// The arrow is placed at the path's last point, which is the target end t.
		getPathRef().setLastGlyph(
			new ArrowHead(
				1, 
				6f, 
				6f, 
				100f));
	}
	
	public TMEJBRef(InfoMap map) {
		super(map, s_LABELS);
	}

	public void notifyChange() throws Exception {
		DiagramShape edgeLabel = getShape("starbordName");
		if (edgeLabel != null) {
			// A null ID is shown as a single space rather than left blank.
			String refID = getPrimaryElement().getReferenceID().toString();
			edgeLabel.setDisplayProperty(
				"textShape",
				new InfoTuple(
					DataSlot.s_LABEL,
					refID != null ? refID: " "));
		}
		edgeLabel = getShape("portName");
		if (edgeLabel != null) {
			ElementReference ref = getPrimaryElement();
			String edgeName = null;
			// Any type other than EJBLocalRef is labelled as a remote reference.
			if (ref.getType().equals("EJBLocalRef")) {
				edgeName = "\u00abEJBLocalReference\u00bb";
			} else {
				edgeName = "\u00abEJBReference\u00bb";
			}
			edgeLabel.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL, edgeName));
		}
		// The labels are updated before the base class runs its own change handling.
		super.notifyChange();
	}
}
