package oracle.bm.addinUtil;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.dropHandler.DropHandler;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.ide.controls.progress.DetailedProgressWatcher;
import oracle.ide.controls.progress.ProgressFactory;

//wrapper around the drop functionality to let us wrap in a progress dialog

final class DropNodesAction implements LockedAction {

	/**
	 * Every node that some handler accepts is removed from this list, so once the handler loop
	 * ends it holds only the nodes no handler took.
	 */
	private final List nodes;

	private final DiagramView view;

	/**
	 * Checked only for handlers whose requiresSameProject() is true; nodes outside this set stop
	 * the whole drop for such a handler.
	 */
	private final Set inProject;

	/**
	 * Handler results are appended to the caller's list; each entry must be an ElementReference or
	 * an InfoMap for the layout step below.
	 */
	private final List infoMapsAndElementReferences;

	/**
	 * x and y are the drop point in device coordinates; they are converted to logical coordinates
	 * before the shapes are placed.
	 */
	private final int x;

	private final int y;

	final IDEAppContext context;

	DropNodesAction(IDEAppContext context0, List nodes0, DiagramView view0, Set inTree, List infoMapsAndElementReferences0, int x0, int y0) {
		super();
		context = context0;
		y = y0;
		x = x0;
		infoMapsAndElementReferences = infoMapsAndElementReferences0;
		inProject = inTree;
		view = view0;
		nodes = nodes0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.bm.diagrammer.LockedAction#performAction()
	 */
	public Object performAction() throws Exception {
		final List items = new ArrayList(nodes.size());
		final Set processed = new HashSet(nodes.size());

		// loop over the drop handlers, last registered first
		DropHandler d;
		// Because accepted nodes are removed from nodes, a node taken by a later-registered
		// handler is never offered to an earlier one.
		for (int i = IDEAppContext.ra$m_dropHandlers(context).size() - 1; i >= 0; i--) {
			d = (DropHandler) IDEAppContext.ra$m_dropHandlers(context).get(i);
			// Reused for each handler, so it holds only the nodes of the handler being processed.
			items.clear();
			final boolean doProjectCheck = d.requiresSameProject();
			for (Iterator i2 = nodes.iterator(); i2.hasNext();) {
				Object o = i2.next();

				// is this handler interested in the object
				if (d.interested(view, o)) {
					// if we must be in the same project, check.
					if (doProjectCheck && !inProject.contains(o)) {
						// XXX oof, this is *not* in the same project. tell user
						// and bail.
						CWAlertData alertData = new CWAlertData();
						alertData.setPackageName("oracle.bm.addinUtil"); //$NON-NLS-1$
						alertData.setKey("NotInProject"); //$NON-NLS-1$
						// Throwing here ends the drop before any shape is created, but results of
						// handlers already run remain in infoMapsAndElementReferences.
						throw new CWException(alertData);
					}
					// remove the item from the collection, and prepare it for
					// processing
					i2.remove();
					items.add(o);
				}
			}

			// process the items this drop handler is interested in.
			if (items.size() > 0) {
				// Each handler receives all of its nodes in a single call.
				List l = d.processObjects(view, items.toArray(new Object[items.size()]));

				// these items map to a particular DropHandler, so the actions
				// need to be added to this list
				infoMapsAndElementReferences.addAll(l);
				processed.addAll(items);
			}
		}

		final DetailedProgressWatcher dpw = ProgressFactory.getIndeterminateProgressWatcher();
		// The layout runnable cannot be cancelled part way.
		dpw.setStoppable(false);

		final Runnable layoutDiagram = new Runnable() {

			public void run() {
				try {
					// ElementReferences are wrapped so every later step works only on InfoMaps.
					final InfoMap[] maps = new InfoMap[infoMapsAndElementReferences.size()];
					for (int i = 0, length = maps.length; i < length; i++) {
						Object o = infoMapsAndElementReferences.get(i);
						if (o instanceof ElementReference) {
							maps[i] = new InfoMap((ElementReference) o);
						} else if (o instanceof InfoMap) {
							maps[i] = (InfoMap) o;
						} else {
							assert false : "Invalid type"; //$NON-NLS-1$
						}
					}

					final Point2D.Float position = new Point2D.Float(x, y);

					// transform so it is in logical coords
					view.getDC().getTransform().DPtoLP(position);

					view.clearSelection();
					dpw.displayMessage((String) context.getRegisteredDiagram().getProperty("CreatingShapes.text")); //$NON-NLS-1$
					final ElementReference[] elementReferences = new ElementReference[maps.length];
					for (int i = 0; i < elementReferences.length; i++) {
						elementReferences[i] = (ElementReference) maps[i].getProperty("elementReference"); //$NON-NLS-1$

					}

					// this next block finds the shape in the diagram we are
					// dropping onto
					final MRTransform xform = view.getTransform();
					// The hit test works in device space, so a device copy is made and position
					// stays logical for the drop itself.
					final Point2D.Float pt = new Point2D.Float(position.x, position.y);
					xform.LPtoDP(pt);
					Rectangle2D.Float cursorSpot = new Rectangle2D.Float(pt.x, pt.y, 0, 0);
					// A zero-size rectangle is grown so the hit test has an area at the cursor to
					// intersect.
					MRGeomUtils.grow(cursorSpot, 0.5F, 0.5F);
					HitTest hitTest = view.getContents().hitTestDP(xform, cursorSpot, view.getSelection(), null, null,
																	true);

					// With no shape hit, the document itself is the target when the point lies on
					// it; otherwise a HitTest on the document is built anyway.
					if (hitTest == null) {
						if (view.getDoc().isHit(position)) {
							hitTest = new HitTest(view.getDoc());
						}
					}
					if (hitTest == null) {
						hitTest = new HitTest(view.getDoc(), -4);
					}

					// this will be the closest diagram element that can host
					// shapes
					DiagramElement element = hitTest.getElement();

					// The only exit is finding a container, so the hit element or one of its
					// ancestors must be a DiagramElementContainer.
					while (!element.isDiagramElementContainer()) {
						element = element.getParentDiagramElement();
					}

					final DiagramElementContainer container = (DiagramElementContainer) element;
					final RegisteredContainer registeredContainer = container.getRegisteredContainer();
					// Read before any shape is created, for the selection handling after layout.
					final boolean wasEmpty = !view.getDoc().getContentMap().shapes().hasNext();
					try {
						// invokeAndWait throws if called on the event thread, so this runnable
						// must run elsewhere; waiting keeps the drop finished before layout
						// starts.
						SwingUtilities.invokeAndWait(new Runnable() {

							public void run() {
								try {
									int result = registeredContainer.canAcceptList(container, maps, false);
									if (!registeredContainer
											.dropList(view.getParentFrame(), container, null, maps, position,
														(result & 1) == 1,
														(result & 4) == 4,
														(result & 8) == 8)) {
										// When the container's dropList declines, the maps become
										// shapes directly at the drop position.
										view.getDoc().createShapesFromInfo(	maps, true, position);
									}
								} catch (Exception ex) {
									// Errors are shown to the user and not rethrown, so the layout
									// step still runs.
									Util.returnException( ex).showAlert( view.getParentFrame());
								}
							}
						});
					} catch (Exception e) {
						// hmm, invokeandwait kicked us in the teeth
						// XXX do something
					}

					try {
						SwingUtilities.invokeAndWait(new Runnable() {

							public void run() {
								boolean autoLayout = false;
								ShapeSet selection = view.getSelection();
								Class clazz;
								// The class is loaded by name once and cached; it is set only
								// here, on the event thread.
								if (diagramNodeClass == null) {
									clazz = diagramNodeClass = loadClass("oracle.bm.diagrammer.shape.DiagramNode");
								} else {
									clazz = diagramNodeClass;
								}
								// With zero or one selected DiagramNode no auto layout runs; the
								// loop stops at the second one.
								for (Iterator i = selection.shapes(clazz); i.hasNext();) {
									// at least two nodes? we need to layout
									// now.
									i.next();
									if (i.hasNext()) {
										autoLayout = true;
										break;
									}
								}

								if (autoLayout) {
									dpw.displayMessage((String) context.getRegisteredDiagram().getProperty(
																											"LayingOutShapes.text")); //$NON-NLS-1$
									view.getDoc().doAutoLayout(view.getSelection(), position);
								}
								// apply the offset to align the shapes.
								Rectangle2D.Float rect = view.getSelection().getExtent(new Rectangle2D.Float());
								// Moves the point back by half the selection extent to centre it,
								// e.g. extent 200x100 at (500,300) gives (400,250).
								position.x = position.x - rect.width / 2;
								position.y = position.y - rect.height / 2;
								view.getDoc().applyPostLayoutOffset(view, view.getSelection(), position);
								view.getDoc().getActionLog().clearLog();
							}
						});
					} catch (Exception e) {
						// hmm, invokeandwait kicked us in the teeth
						// XXX do something
					}

					// The selection is cleared afterwards only when the diagram had no shapes
					// before the drop.
					if (wasEmpty) {
						view.clearSelection();
					}
				} finally {
					// Runs even on failure so the progress dialog always closes.
					dpw.finish();
				}
			}
		};

		// The progress dialog and layout run inside the document's resize-locked action.
		view.getDoc().performDiagramResizeLockedAction(new LockedAction() {
			public Object performAction() throws Exception {
				dpw.showDialog(	context.getParentFrame(),
								(String) context.getRegisteredDiagram().getProperty("AddingShapeToDiagram.text"), //$NON-NLS-1$
								layoutDiagram);
				return new Boolean(true);
			}
		});

		// Raised only after the drop has run, so shapes for accepted nodes already exist when this
		// alert reaches the caller.
		if (!nodes.isEmpty()) {
			CWAlertData errorObject = new CWAlertData();
			errorObject.setPackageName("oracle.bm.addinUtil"); //$NON-NLS-1$
			errorObject.setKey("NotSupportedByDiagram"); //$NON-NLS-1$

			throw new CWException(errorObject);
		}
		return new Boolean(true);
	}

	static Class diagramNodeClass;

	static Class loadClass(String str) {
		try {
			return Class.forName(str);
		} catch (ClassNotFoundException ex) {
			// The checked exception becomes an unchecked error, so callers need no catch.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
