/*
 * Resolve helper for DataElements. It builds references only for DataElement objects, through
 * Util.makeER. It accepts for resolution any reference whose type is a String not listed in
 * ShapeTypes.s_RESERVED_TYPES. Resolution itself returns null in every path. Each construction
 * also publishes the new helper through a static field.
 */
package oracle.bm.data.resolve;

import oracle.bm.common.Util;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.shape.ShapeTypes;

public class ElementHelper implements ResolveHelper {

	private static ElementHelper s_instance;

	public ElementHelper() {
		// Before any helper has been constructed, getInstance returns null.
		s_instance = this;
	}
	
	/**
	 * @return the most recently constructed helper
	 */
	public static ElementHelper getInstance() {
		return s_instance;
	}
	
	/**
	 * @see ResolveHelper#canCreateElementRefence(Object)
	 */
	public boolean canCreateElementRefence(Object object) {
		if (object instanceof DataElement) {
			return true;
		}
		return false;
	}

	/**
	 * @see ResolveHelper#createElementReference(Object)
	 */
	public ElementReference createElementReference(Object object) {
		if (object instanceof DataElement) {
			try {
				// Any exception from Util.makeER is printed and swallowed, so the method falls
				// through to the null return.
				return Util.makeER((DataElement)object);
			}
			catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * @return always null; no cache user is available here.
	 */
	private IProjectCache getCacheUser() { return null; }

	/**
	 * @see ResolveHelper#canResolveElementReference(ElementReference)
	 */
	public boolean canResolveElementReference(ElementReference elementReference) {
		// A non-String type, including a null type, is refused. A String type is refused only when
		// it is listed among the reserved shape types.
		if (elementReference.getType() instanceof String) {
			if (ShapeTypes.s_RESERVED_TYPES.contains(elementReference.getType())) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * @see ResolveHelper#resolveElementReference(ElementReference)
	 */
	public Object resolveElementReference(ElementReference elementReference) {
		try {
			// Only a non-null CID ID with a String type reaches the throw. It is caught just
			// below, so the caller gets null in that case too.
			if (  (elementReference.getReferenceID() != null)
				&&	(elementReference.getType() instanceof String)
				&&	(elementReference.getReferenceID() instanceof CID))
			{
				// ElementReferences for DataElements are resolved by an ElementController
				throw new IllegalArgumentException("Use an ElementController for DataElements");
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}
}
