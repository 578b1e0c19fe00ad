/*
 * Attaches a diagram to its model node and makes it the context's current view. All the work runs
 * inside the diagram's resize-locked action, and the outer method returns that inner action's
 * Boolean, which is true whenever it returns normally.
 */
package oracle.bm.addinUtil;

import oracle.bm.commonIde.ModelNode;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.PageView;
import oracle.bm.diagrammer.event.DiagramChangeEvent;

final class LoadDiagramAction implements LockedAction {

	private final Diagram diagram;

	private final PageView view;

	private final ModelNode node;

	private final boolean isLoad;

	final IDEAppContext context;

	public LoadDiagramAction(IDEAppContext context0, Diagram diagram0, PageView view0, ModelNode node0, boolean isLoad0) {
		super();
		context = context0;
		isLoad = isLoad0;
		node = node0;
		view = view0;
		diagram = diagram0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.bm.diagrammer.LockedAction#performAction()
	 */
	public Object performAction() throws Exception {

		return ((Boolean) diagram.performDiagramResizeLockedAction(new LockedAction() {
			public Object performAction() throws Exception {
				// The view passed in is used only when diagram is null; otherwise a new view is
				// created for the diagram and registered with the context in its place.
				PageView pageView = view;
				if (diagram != null) {
					node.setDiagram(diagram);
					pageView = context.createNewDiagramView(diagram);
					context.addDiagram(diagram, pageView);
				}
				// Switches the context's document only when its current diagram is a different
				// one, so the active diagram's view is not reset.
				if (diagram != null && pageView != null && IDEAppContext.ra$m_diagram(context)!= diagram) {
					IDEAppContext.mav$setDoc(context, pageView);
				}
				if (diagram != null && isLoad) {
					IDEAppContext.wa$m_bLoaded(context, true);
					diagram.notifyDocChange(new DiagramChangeEvent(this, 7));
				}
				return new Boolean(true);
			}
		}));

	}
}
