package oracle.bm.diagrammer.resolve;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;

/** A base model bridge that has no functionality but is still passable */
public class BaseModelBridge implements ModelBridge {
	/**
	 * Attach to a DiagramView.  May be called for each DiagramView that uses the
	 * ModelBridge.
	 * 
	 * @param cx
	 *            The DiagramView that will use this bridge.
	 */
	public void attach(AppContext cx) {
	}

	/**
	 * Attach to a Diagram.  May be called for each Diagram using the ModelBridge.
	 * 
	 * @param diagram
	 *            The Diagram that will use this bridge.
	 */
	public void attach(Diagram diagram) {
	}
	
	/**
	 * Activate, so diagrams can predict what selections will be made if they are
	 * shown on the workspace.  This may be called more than once if multiple
	 * Diagrams or DiagramViews reference the bridge.  This is really meant to call
	 * listeners.
	 * @param cx
	 */
	public void activate( AppContext cx ) {
		
	}
	
	/** Attempt to resolve the reference */
	public Object resolve(AppContext cx, ElementReference eref) throws Exception {
		// Resolves nothing: every reference yields null and no exception is thrown, so callers get
		// an unresolved element rather than a failure.
		return null;
	}
	
	/**
	 * Detach from an AppContext.  May be called for each AppContext that uses the
	 * ModelBridge.  Delegates to dettach(AppContext).
	 * 
	 * @param cx
	 *            The AppContext that will use this bridge.
	 */
	public void detach(AppContext cx) {
		// Both spellings end in dettach(AppContext), so a subclass that overrides only dettach is
		// reached through either name.
		dettach( cx );
	}
	
	/**
	 * Dettach from an AppContext.  May be called for each AppContext that uses the
	 * ModelBridge.
	 * 
	 * @param cx
	 *            The AppContext that will use this bridge.
	 */
	public void dettach(AppContext cx) {
	}

	/**
	 * Dettach from a Diagram.  May be called for each Diagram using the ModelBridge.
	 * 
	 * @param diagram
	 *            The Diagram that will use this bridge.
	 */
	public void detach(Diagram diagram) {
	}
}
