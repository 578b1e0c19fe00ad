package oracle.bm.data.ui;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

abstract class ObmTreeEnumeratorNode
	implements ObmTreePropertyNode 
{
	/* ----- ----- ----- ----- ----- ----- ----- ----- ----- ----- ----- */
	/*								Implementation							*/
	/* ----- ----- ----- ----- ----- ----- ----- ----- ----- ----- ----- */

	/*	(non-Javadoc)
	 * @see oracle.bm.data.ui.ObmTreePropertyNode#getPropertyCount()
	 */
	public int getPropertyCount() {
		return m_items.length;
	}

	/*	(non-Javadoc)
	 * @see oracle.bm.data.ui.ObmTreePropertyNode#getPropertyAt(int)
	 */
	public ObmTreePropertyNode getPropertyAt(int index) {
		return m_items[index];
	}
	
	/*	(non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return m_name;
	}

	/* ----- ----- ----- ----- ----- ----- ----- ----- ----- ----- ----- */
	/*								Internals								*/
	/* ----- ----- ----- ----- ----- ----- ----- ----- ----- ----- ----- */

	/**
	 * Allow this chap to hold sub Property Node enumerator nodes
	 * @param name the name of this node
	 * @param enumeration of object to maintain as children
	 */			
	public ObmTreeEnumeratorNode(String name, Enumeration enumeration) {
		// The source is drained completely here, so the node is a snapshot. Later changes to the
		// source are not seen.
		Vector list = new Vector(2);
		while (enumeration.hasMoreElements()) {
			list.addElement(enumeration.nextElement());
		}
		
		m_items = new ObmTreePropertyNode[list.size()];
		for(int i = 0; i < list.size(); i++) {
			// wrapChildObject runs inside this constructor, before subclass field initialisers.
			// Implementations must not depend on their own instance fields.
			m_items[i] = wrapChildObject(list.elementAt(i));
		}
		m_name = name;
	}
	
	
	/**
	 * Same as the Enumeration form, for an Iterator source.
	 */
	public ObmTreeEnumeratorNode(String name, Iterator iterator) {
		Vector list = new Vector(2);
		while (iterator.hasNext()) {
			list.addElement(iterator.next());
		}
		
		m_items = new ObmTreePropertyNode[list.size()];
		for(int i = 0; i < list.size(); i++) {
			m_items[i] = wrapChildObject(list.elementAt(i));
		}
		m_name = name;
	}
	
				
	/**
	 * Leaves m_items null. A subclass using this constructor must set m_items before the node is
	 * queried.
	 */
	protected ObmTreeEnumeratorNode() {
		m_name	= "Untitled";
		m_items	= null;			
	}
	/**
	 * Helper method for wrapping object suitably
	 * @param child the object to wrap
	 * @return a propertyNode that wraps the supplied object
	 */
	abstract protected ObmTreePropertyNode wrapChildObject(Object child);
	
	protected String m_name;
	protected ObmTreePropertyNode[] m_items;
}
