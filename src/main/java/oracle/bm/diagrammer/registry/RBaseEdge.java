/*
 * Default behaviour shared by registered edge types, built on RBaseTopLevel. Edge shapes are
 * created reflectively through createShape with the three-argument constructor signature in
 * s_parameters. The frame-based and context-based createEdge overloads funnel down to
 * createEdge(isMulti, EdgeContext), which subclasses must override. Removal walks up to the
 * enclosing edge and detaches it from both end nodes. Reparenting reconnects one end after
 * checking the abstract isValidConnection, and deepCopyShape remaps references through the copy's
 * id map. Context-menu building works out from the click position whether the user clicked near
 * the start or the end, and hands that to addEndPopupItems.
 */
package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Map;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BaseEdgeOptionsPanel;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.util.alert.Util;
import oracle.ide.controller.ContextMenu;

/**
 * Base-implementation for a RegisteredEdge.
 */
public abstract class RBaseEdge extends RBaseTopLevel implements RegisteredEdge
{
	/**
	 * Constructor signature that createShape looks up for every edge presentable. The argument
	 * arrays built in createEdge must follow the same order: element reference, then source end,
	 * then destination end.
	 */
	protected final static Class[] s_parameters =
		new Class[] { ElementReference.class, EdgeTargetElement.class, EdgeTargetElement.class };


	public RBaseEdge(Class presentableClass)
	{
		super(presentableClass);
	}


	public boolean isRegisteredEdge()
	{
		return true;
    }

       
	public boolean hasStrictReferenceChecking()
	{
		return true;
	}

	/**
	 * Edges offer the single "symbolic" shape state, whatever isRuntime is.
	 */
	public Object[] getShapeStates(Object isRuntime)
	{
			return new Object[] { "symbolic" };
	}


	/**
	 * Reports the NoDefaultInclude error through Util.throwException. Null is returned only if
	 * that call comes back without throwing.
	 */
	public DiagramEdge includeOnDiagram(RegisteredEdge.EdgeContext action) throws Exception
	{
		Util.throwException("oracle.bm.diagrammer", "NoDefaultInclude");
		return null;
    }


	public void removeElement(DiagramElement element, boolean deleteData, boolean removeFromDiagram) throws Exception
	{
		// Superclass removal runs first. After that, element is reused as a cursor, so the
		// original argument is no longer held below.
		super.removeElement(element, deleteData, removeFromDiagram);

		// Walk up to the enclosing edge
		DiagramShape shape = null;
		// Starts at the removed element itself, so a direct edge stops at once, and a child of an
		// edge resolves to that edge. If no ancestor is an edge, nothing more is done.
		while (element != null)
		{
			if (element.isDiagramEdge())
			{
				shape = (DiagramShape) element;
				break;
			}

			element = element.getParentDiagramElement();
		}

		if (shape == null)
			return;


		DiagramEdge edge = (DiagramEdge) shape;
		// Each end node drops the edge by its DrUID, and the flag tells it whether it held the
		// edge as source (true) or destination (false). An end with no node is skipped.
		if (edge.getSrcNode() != null)
			edge.getSrcNode().removeEdge(edge.getDrUID(), true);

		if (edge.getDstNode() != null)
			edge.getDstNode().removeEdge(edge.getDrUID(), false);
	}


	public boolean isDuplicatableBetweenEnd()
	{
		return false;
	}


	/**
	 * Subtype modelling
	 */
	public boolean isHangingConnectionValid()
	{
		return false;
	}


	public abstract boolean isValidSource(final EdgeTargetElement src);


    public abstract boolean isValidConnection(
        final EdgeTargetElement start,
        final EdgeTargetElement e);


	public DiagramEdge createEdge(final boolean isMulti, final RegisteredEdge.EdgeContext mec) throws Exception
	{
		// Trips an assertion when assertions are enabled and otherwise returns null. Both
		// frame-based createEdge overloads end up here unless a subclass overrides this method.
		assert false : "Needs to be overridden";
		return null;
    }


	public MultiEdgeCreateLayoutController getMultiCreateLayoutController()
	{
		return null;
	}


	public DiagramEdge createEdge(final ElementReference er, final RegisteredEdge.EdgeContext action) throws Exception
	{
		// the edge the end nodes drew on hearing of the new element, if they did
		final DiagramShape drawn = action.getParentContext().getDiagram().getShapeByReference(er);
		// If the shape already on the diagram for er is an edge, it is returned so the same
		// reference does not get a second edge. Any non-edge shape found is ignored and a fresh
		// edge is built from the context's two ends.
		if (drawn instanceof DiagramEdge)
			return (DiagramEdge) drawn;
		final Class clz = returnClassForShape(er);
		final DiagramEdge edge = (DiagramEdge) createShape(
			clz, s_parameters, new Object[] { er, action.getSourceElement(), action.getDestinationElement() });

		return edge;
    }


	public String getCreateEditDataSlot(DiagramShape shape)
	{
		return null;
    }


	public void reparentEdge(DiagramEdge edge, boolean isSrcNode, RegisteredEdge.EdgeContext action) throws Exception
	{
		// The parent must be a DiagramElementContainer. The edge is removed and re-added in its
		// own container before one end is reconnected. Only the end chosen by isSrcNode changes,
		// and the other end keeps its current node.
		final DiagramElementContainer dec = (DiagramElementContainer) edge.getParentDiagramElement();
		dec.removeShape(edge);
		dec.addShape(edge, false);

		if (isSrcNode)
			edge.connect(action.getSourceElement(), edge.getDstNode());
		else
			edge.connect(edge.getSrcNode(), action.getDestinationElement());
    }


	public boolean isValidReparent(DiagramEdge de, boolean isSrcNode, RegisteredEdge.EdgeContext action)
	{
		boolean isValid = false;

      	// Builds the pair that would result: the moving end comes from the action and the fixed
      	// end from the edge. For example, with isSrcNode true the pair checked is (action source,
      	// current destination node).
      	final EdgeTargetElement start = isSrcNode ? action.getSourceElement() : de.getSrcNode();
      	final EdgeTargetElement end = isSrcNode ? de.getDstNode() : action.getDestinationElement();
      	if (isValidConnection(start, end))
      	{
      		isValid = true;
      	}


		return isValid;
	}


	public ElementReference[] fetchEndReferences(ElementReference er, Diagram d)
	{
		return null;
    }


	public final ElementReference[] extractHierarchy(ElementReference[] path, boolean isStart)
	{
        // Takes every other entry of a path that alternates start and end references. With isStart
        // it reads indices 0, 2, ... up to length-2, otherwise 1, 3, ... up to length-1. For
        // length 5 that gives indices 0 and 2, or 1 and 3. Null entries are dropped, an empty path
        // gives an empty array and a null path gives null.
        if (path == null)
            return null;


	    java.util.List list = new ArrayList();
	    int start = 0;
	    int start_node = 1;
	    int end_node = 0;

        start_node = isStart ? 0 : 1;
	    end_node = isStart ? path.length - 2 : path.length - 1;

	    for (int i = start_node; i <= end_node; i += 2)
	    {
            if (path[i] != null)
            {
                list.add(path[i]);
            }
	    }

	    ElementReference[] newPath = new ElementReference[list.size()];
	    for (int i = 0; i < list.size(); i++)
	    {
	        newPath[i] = (ElementReference) list.get(i);
	    }

	    return newPath;
	}


	/**
	 * Reparenting of edges is not supported by default.
	 *
	 * @return false
	 */
	public boolean isReparentable()
	{
		return false;
    }


	public boolean isRemovableFromContext(ShapeSet set, DiagramElement de, boolean isExpand)
	{
		// When collapsing, the edge is removable only if its source or destination reference is in
		// the set. When expanding, it is always removable.
		if (isExpand == false)
		{
			return isSrcOrDstInSelection(set, de);
		}
		else
		{
			return true;
		}
	}


	private boolean isSrcOrDstInSelection(ShapeSet ss, DiagramElement de)
	{
		// Data slots never qualify. Any other element is treated as the edge itself and checked by
		// its source and destination references.
		if (de.isDataSlot())
			return false;


		DiagramEdge edge = (DiagramEdge) de;

		return ss.contains(edge.getSrcReference()) || ss.contains(edge.getDstReference());
	}


	public boolean hasHitTestIgnoreType(RegisteredShape rde)
	{
		// True exactly when the given registered shape is an edge.
		if (rde.isRegisteredEdge())
			return true;
		else
			return false;
	}


	public void addPopupItems(DiagramElement de, ContextMenu pm, PopupMenu popupListener) throws Exception
    {
		super.addPopupItems(de, pm, popupListener);

		// Where do you click / no click on an edge
		DiagramEdge edge = (DiagramEdge) de;
		// The menu count is taken before any end items are added, so the separator at the bottom
		// appears only if addEndPopupItems added something.
		int size = pm.getMenuCount();
		Point2D.Float offset = popupListener.getMouseEvent().getPointLP(new Point2D.Float(), true);
		// Click position in logical coordinates, plus the hit-test index, used to tell whether the
		// click was near one end.
		int where = popupListener.getMouseEvent().getHitTest(true).getWhereHit();

		boolean isStart = false;
		boolean isEnd = false;

		Polyline p = edge.getPathRef();
		// Simple case that the edge hit test = it goes around the middle
		if (p.getPointCount() == 2)
		{
			Point2D.Float ps = p.getPointAt(0);
			Point2D.Float pe = p.getPointAt(1);
			Point2D.Float offset2 = offset;

			// A straight edge counts a click as near an end when it lies within a quarter of the
			// edge length from the closer end. With ends (0,0) and (100,0), a click at (20,0)
			// gives ds 20, dEnd 80 and dt 100. Since 20 < 25, isStart is set. A click at (50,0) is
			// a tie, takes the start branch, and sets neither flag.
			float ds = (float) (ps.distance(offset));
			float dEnd = (float) (pe.distance(offset));
			float dt = (float) (ps.distance(pe));
			float dl = Math.max(ds, dEnd);

			if (ds > dEnd)
			{
				if (dEnd < (dt * 0.25F))
					isEnd = true;
			}
			else
			{
				if (ds < (dt * 0.25F))
					isStart = true;
			}
		}
		else
		{
			// With bends, a hit value of 1 marks the start, and a value equal to point count minus
			// one marks the end.
			isStart = where == 1;
			isEnd = where == p.getPointCount() - 1;
		}

		// Do the adding of items
		if (isStart)
			addEndPopupItems(de, pm, popupListener, true);

		if (isEnd)
			addEndPopupItems(de, pm, popupListener, false);


		if (size != pm.getMenuCount())
		{
			pm.addSeparator();
		}
	}


	/**
	 * Hook called once for each end the click was near, with isStart telling which end. The
	 * default adds nothing, so no separator follows either.
	 */
	protected void addEndPopupItems(DiagramElement de, ContextMenu pm, PopupMenu pl, boolean isStart)
	{
	}


	public Object getPreferencesUI(RegisteredDiagram rd, String title, String suggestedValue)
	{
		// Edge preferences show a general edge-options tab and then colour and font options,
		// titled with the presentation name. The title argument is not used.
		return new TabbedPanelContentHandler(
			suggestedValue,
			getPresentationName(),
			new PanelContentHandler[]
			{
				new BaseEdgeOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
				new ColorFontOptionsContentHandler(),
		    },
			false);
	}


	/**
	 * Views must overide this code. The default hands on to createEdge(isMulti, EdgeContext).
	 */
	public DiagramEdge createEdge(java.awt.Frame frame, boolean isMulti, DiagramElementContainer container, EdgeTargetElement etl, EdgeTargetElement etl2) throws Exception
	{
		// Packs the container, frame and both ends into an EdgeContext and hands on to
		// createEdge(isMulti, EdgeContext).
		return createEdge(isMulti, new RegisteredEdge.EdgeContext(container, frame, etl, etl2));
	}


	/**
	 * Creation with a context carrying the special information or data needed
	 * for the creation. By default delegates to the variant without context.
	 */
	public DiagramEdge createEdge(Frame frame, boolean isModal, DiagramElementContainer container, EdgeTargetElement edgeSource, EdgeTargetElement edgeDestination, RegisteredEdge.CreateContext context) throws Exception
	{
		// The create context is dropped here, so a subclass that needs it has to override this
		// overload.
		return createEdge(frame, isModal, container, edgeSource, edgeDestination);
	}


	public DiagramEdge createEdge(ElementReference datasource, DiagramElementContainer container, EdgeTargetElement srcShape, EdgeTargetElement dstShape) throws Exception
	{
		// Always builds a new edge, unlike createEdge(er, action), which first reuses an edge
		// already on the diagram. The container is not passed to the shape.
		final Class clz = returnClassForShape(datasource);
		final DiagramEdge edge = (DiagramEdge) createShape(
			clz, s_parameters, new Object[] { datasource, srcShape, dstShape });

		return edge;
    }


	/**
	 * Use the createEdge with one step for more information
	 */
	public DiagramEdge createEdge(ElementReference datasource, DiagramElementContainer container, EdgeTargetElement srcShape, EdgeTargetElement dstShape, Point2D.Float startCoordinate) throws Throwable
	{
		// The start coordinate is ignored.
		return createEdge(datasource, container, srcShape, dstShape);
	}


	/**
	 * Subtype modelling
	 * @see #isReparentable()
	 */
	public void reparentEdge(Frame frame, EdgeTargetElement view, boolean isSrcNode, DiagramEdge edge)
		throws Exception
	{
	}


	public InfoMap deepCopyShape(InfoMap infoMap, Point2D.Float displacement, DeepCopyFacility.DeepCopyResult idMap, Map lookupTable, Diagram sgd)
	{
		// Mutates and returns the same InfoMap. The edge's own reference is replaced even when
		// unmapped, leaving null. Each end reference keeps its old value when unmapped, so a
		// copied edge whose end was not copied stays attached to the original end.
		final Map map = idMap.getResults();
		final ElementReference odr = (ElementReference) infoMap.getProperty("elementReference");
		final ElementReference ndr = (ElementReference) map.get(odr);
		infoMap.setProperty("elementReference", ndr);

		final ElementReference osr = (ElementReference) infoMap.getProperty("sourceShapeRef");
		ElementReference nsr = (ElementReference) map.get(osr);
		infoMap.setProperty("sourceShapeRef", nsr != null ? nsr : osr);

		final ElementReference odn = (ElementReference) infoMap.getProperty("destinationShapeRef");
		final ElementReference ndn = (ElementReference) map.get(odn);
		infoMap.setProperty("destinationShapeRef", ndn != null ? ndn : odn);

		return infoMap;
	}


       /**
        * Subtype modelling. This will allow edges to behave like node.
        */
	public DiagramEdge includeOnDiagram(java.awt.Frame frame, DiagramElementContainer container, EdgeTargetElement etl, EdgeTargetElement etl2)
		throws Exception
	{
		// Same NoDefaultInclude report as the EdgeContext overload. Null is returned only if that
		// call does not throw.
		Util.throwException("oracle.bm.diagrammer", "NoDefaultInclude");
		return null;
	}
}
