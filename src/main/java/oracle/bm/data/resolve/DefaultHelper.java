/*
 * Fallback resolve helper that accepts every object and every reference. Creating a reference
 * always yields null, and resolving one hands back its reference ID unchanged.
 */
package oracle.bm.data.resolve;

import oracle.bm.data.ElementReference;

public class DefaultHelper implements ResolveHelper {
	

	/**
	 * @see ResolveHelper#canCreateElementRefence(Object)
	 */
	public boolean canCreateElementRefence(Object object) { return true; }

	/**
	 * @see ResolveHelper#createElementReference(Object)
	 */
	public ElementReference createElementReference(Object object) { return null; }

	/**
	 * @see ResolveHelper#canResolveElementReference(ElementReference)
	 */
	public boolean canResolveElementReference(ElementReference elementReference) { return true; }

	/**
	 * @see ResolveHelper#resolveElementReference(ElementReference)
	 */
	public Object resolveElementReference(ElementReference elementReference) {
		// The ID is returned as it is, whatever its type. A null elementReference throws a
		// NullPointerException here.
		return elementReference.getReferenceID();
	}
	
}
