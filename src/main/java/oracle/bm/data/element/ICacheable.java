package oracle.bm.data.element;

import oracle.bm.data.CID;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.meta.MetaElement;

/**
 * Things which can be stored in a data element cache should implement this interface
 *
 */
public interface ICacheable
{
	/**
	 * The cache which owns this element
	 *
	 * @return the cache which owns this element, or null if it isn't cached
	 */
	IDataElementView getCacheUser();

	/**
	 * The unique ID of this element
	 *
	 * @return the element's ID
	 */
	CID getId();

	/**
	 * Retrieve MetaType
	 *
	 * @return The MetaType
	 */
	MetaElement getMetaType();
	
	/**
	 * Retrieve an arbitrary type name
	 *
	 * @return A String
	 */
	String getType();

	/**
	 * Equality of two cacheable elements
	 *
	 * @param obj an instance of another data element
	 * @return true if this and the given element are considered equal
	 */
	boolean equals(Object obj);

	/**
	 * Removes references and set fields to appropriate
	 * default values: usually null.  Does not remove
	 * references or set fields to null if that would
	 * interfere with later accesses.  If this object
	 * is non-shareable then it should release its CID
	 * by calling its cache user's removeCID() method.
	 */
	void clean();
}
