/*
 * Default behaviour shared by registered node types, built on RBaseTopLevel. Nodes report
 * themselves as both nodes and containers, fit only directly on a diagram, and get default sizes
 * per shape state. Creation goes either through the abstract frame-based createNode, which the
 * context overload delegates to, or reflectively through createShape with the element-reference
 * constructor. Dropping, drill-down, reparenting and inclusion are refused or off unless a
 * subclass overrides them. deepCopyShape rebases connection points onto the copied elements and
 * records their new DrUIDs in the lookup table.
 */
package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.awt.dnd.DnDConstants;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.Map;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.util.alert.Util;
import oracle.ide.controller.ContextMenu;

/**
 * Base-implementation for a RegisteredNode.
 */
public abstract class RBaseNode extends RBaseTopLevel implements RegisteredNode
{
	public RBaseNode(Class presentableClass)
	{
		super(presentableClass);
	}


	public boolean isRegisteredNode()
	{
		return true;
	}


	public boolean isRegisteredContainer()
	{
		return true;
	}


	public boolean isThisAValidContext(DiagramElementContainer dec)
	{
		// Only a diagram is a valid parent, so by default nodes cannot be nested inside other
		// containers.
		return dec.isDiagram();
	}


	public boolean isThisAValidEdgeContext(DiagramEdge de)
	{
		return false;
	}


	public MRDimension getDefaultSize(Object type)
	{
		// Default size by shape state: iconic 70x70, symbolic 120x130, and any other value
		// 240x200.
		if (type.equals("iconic"))
			return new MRDimension(70f, 70f);
		else if (type.equals("symbolic"))
			return new MRDimension(120f, 130f);
		else
			return new MRDimension(240f, 200f);
	}


	public boolean isSizeable(Object type)
	{
		return true;
	}


	public boolean hasDefaultCoordinate(DiagramView dv, boolean isHorizontal, Object type)
	{
		// Neither axis has a default coordinate, and getDefaultCoordinate answers 0 in every case.
		return false;
	}


	public float getDefaultCoordinate(DiagramView dv, boolean isHorizontal, Object type)
	{
		return 0f;
	}


        /**
	 * The default throws; subclasses supporting inclusion override this.
	 */
	public DiagramNode includeOnDiagram(Frame frame, DiagramElementContainer container)
		throws Exception
	{
		Util.throwException("oracle.bm.diagrammer", "NoDefaultInclude");
		return null;
	}


	public void removeElement(DiagramElement element, boolean deleteData, boolean removeFromDiagram) throws Exception
	{
		super.removeElement(element, deleteData, removeFromDiagram);

		// Bottom node remove all set
		if (element.isDiagramNode())
		{
			// After the superclass removal, a node element also discards its shape set. Other
			// element kinds skip this step.
			DiagramNode end = (DiagramNode) element;
			end.trashShapeSet();
		}
	}


        /**
	 * Must be implemented by the subclass at all time.
         */
	public abstract DiagramNode createNode(final Frame frame, final boolean isMulti, final DiagramElementContainer dec)
		throws Exception;


	/**
	 * Will allow node to create themselves with an additional creation context.
	 * By default delegates to the variant without context.
	 */
	public DiagramNode createNode(final Frame frame, final boolean isMulti, final DiagramElementContainer dec, final RegisteredNode.CreateContext action)
		throws Exception
	{
		// The creation context is ignored by default.
		return createNode(frame, isMulti, dec);
	}


	public RegisteredNode.MultiNodeCreateLayoutController getMultiCreateLayoutController()
	{
		return null;
	}


	public DiagramNode createNode(ElementReference elementRef, DiagramElementContainer dec) throws Exception
	{
		final Class clazz = returnClassForShape(elementRef);
		// Builds the node reflectively through the single element-reference constructor in
		// RBaseShape.s_elemRefParam. The container is not passed to the shape.
		final DiagramNode node = (DiagramNode) createShape(clazz, RBaseShape.s_elemRefParam, new Object[] { elementRef });
		return node;
	}


	public DiagramNode createNode(ElementReference elementRef, DiagramElementContainer container, Point2D.Float offset) throws Exception
	{
		// The offset is ignored.
		return createNode(elementRef, container);
	}


	public String getCreateEditDataSlot(DiagramShape node)
	{
		return "nameOfShape";
	}


	public void reparentNode(DiagramElementContainer newParent, DiagramNode node) throws Exception
	{
		// Reparenting is refused with IllegalStateException, so a subclass has to override this
		// method to allow it.
		throw new IllegalStateException("Cannot reparent node\n" +
			"Reason - not been bothered to write this code yet");
	}


	public InfoMap deepCopyShape(InfoMap graphicalRef, Point2D.Float displacement, DeepCopyFacility.DeepCopyResult idMap, Map lookupTable, Diagram sgd)
	{
		final Map map = idMap.getResults();

		// Do the easy one first
		ElementReference od = (ElementReference) graphicalRef.getProperty("elementReference");
		ElementReference nd = (ElementReference) map.get(od);
		// Mutates and returns graphicalRef. The element reference is replaced by its mapping, or
		// by null if it has none.
		graphicalRef.setProperty("elementReference", nd);

		InfoMap cdef = (InfoMap) graphicalRef.getProperty("graphicalData");
		Point2D.Float old_lp = (Point2D.Float) cdef.getProperty("elementPosition");
		// dx and dy run from the old position to displacement, so displacement acts as the new
		// position rather than an offset. Old position (10,10) with displacement (50,30) gives dx
		// 40 and dy 20.
		float dx = displacement.x - old_lp.x;
		float dy = displacement.y - old_lp.y;

		// Rebase the connection points onto the copied elements
		InfoSet cps = (InfoSet) graphicalRef.getProperty("connectionPoints");
		// Connection points whose element was copied are shifted, pointed at the copy and given a
		// fresh DrUID from sgd, and the old-to-new DrUID pair goes into lookupTable. Points whose
		// element was not copied are dropped from the new set. Without connection points, the
		// property is left as it was.
		if (cps != null)
		{
			InfoSet icps = new InfoSet();
			Iterator itr = cps.iterator();
			while (itr.hasNext())
			{
				InfoMap ncps = (InfoMap) itr.next();

				ElementReference oder = (ElementReference) ncps.getProperty("elementReference");
				ElementReference nder = (ElementReference) idMap.getResults().get(oder);

				if (nder != null)
				{
					Rectangle2D.Float r = (Rectangle2D.Float) ncps.getProperty("elementSize");
					// Only the position shifts, and the size is kept. (5,5,20,10) with dx 40 and
					// dy 20 becomes (45,25,20,10).
					Rectangle2D nr = new Rectangle2D.Float(r.x + dx, r.y + dy, r.width, r.height);
					ncps.setProperty("elementSize", nr);
					ncps.setProperty("elementReference", nder);

					Long rl_old = (Long) ncps.getProperty("DrUID");
					Long rl = new Long(sgd.getNextDrUID());
					ncps.setProperty("DrUID", rl);

					lookupTable.put(rl_old, rl);

					icps.add(ncps);
				}
			}

			graphicalRef.setProperty("connectionPoints", icps);
		}

		return graphicalRef;
	}


	public boolean canDrillDown(DiagramShape shape)
	{
		return false;
	}


	public ElementReference[] getDrillDownElements(DiagramElementContainer dec, ElementReference dr)
	{
		return null;
	}


	public int canAcceptList(DiagramElementContainer node, InfoMap[] list, boolean checkForDefault)
	{
		// checkForDefault picks either the single default drop action or the mask of all allowed
		// actions. With the default helper both are ACTION_NONE, so InfoMap lists are refused
		// unless getDropOperations is overridden.
		if (checkForDefault)
			return getDropOperations().getDefaultOperation();
		else
			return getDropOperations().getDropOperationMask();
	}


	public int canAcceptList(DiagramElementContainer target, ElementReference[] list, boolean checkForDefault)
	{
		// Element-reference lists get 0, which means no drop action, whatever the target.
		return 0;
	}


	public boolean dropList(Frame frame, DiagramElementContainer targetNode, DiagramElementContainer targetContainer,
		ElementReference[] list, Point2D.Float startAt, boolean autoGrouping, boolean copy, boolean link)
		throws Exception
	{
		return false;
	}


	public boolean dropList(Frame frame, DiagramElementContainer parentNode, DiagramElementContainer container, InfoMap[] list, Point2D.Float startAt, boolean autoGrouping, boolean copy, boolean link) throws Exception
	{
		// Reports NoDefaultDrop through Util.throwException. False is returned only if that call
		// does not throw.
		Util.throwException("oracle.bm.diagrammer", "NoDefaultDrop");
		return false;
	}


	public DropOperationHelper getDropOperations()
	{
		// A new helper is made on each call. ACTION_NONE for both values means nothing can be
		// dropped.
		return new DropOperationHelper(DnDConstants.ACTION_NONE, DnDConstants.ACTION_NONE);
	}


	public void addPopupItems(DiagramElement de, ContextMenu pm, PopupMenu popupListener) throws Exception
	{
		// Before anything significant
		super.addPopupItems(de, pm, popupListener);

		// If we aren't a top level shape we have to go up and get our own
		while (de != null && de.isTopLevelShape() == false)
		{
			de = de.getParentDiagramElement();
		}

		// Drill down addon
		if (canDrillDown((DiagramShape) de))
		{
			// de is now the nearest top-level shape found by the loop above. Drill down is added
			// only when canDrillDown agrees, which by default it never does.
			pm.add(pm.createMenuItem(DiagramConstants.ACT_DRILL_DOWN_DIAGRAM), 2.0F);
		}
	}


	public Object getPreferencesUI(RegisteredDiagram rd, String title, String suggestedValue)
	{
		// Node preferences show only the colour and font tab, titled with the presentation name.
		// The title argument is not used.
		return new TabbedPanelContentHandler(
			suggestedValue,
			getPresentationName(),
			new PanelContentHandler[]
			{
				new ColorFontOptionsContentHandler(),
		    },
			false);
	}


	/**
	 * Pairs the default drag-and-drop action with the mask of all accepted actions, both as
	 * DnDConstants values. As an inner class, each instance belongs to an RBaseNode.
	 */
	public class DropOperationHelper
	{
		int m_defaultOperation;
		int m_allOperationMask;


		public DropOperationHelper(int defaultOperation, int allOperation)
		{
			m_defaultOperation = defaultOperation;
			m_allOperationMask = allOperation;
		}


		public int getDefaultOperation()
		{
			return m_defaultOperation;
		}


		public int getDropOperationMask()
		{
			return m_allOperationMask;
		}
	}

}
