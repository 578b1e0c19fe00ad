package oracle.bm.data.ui;

/**
 * A base class for a node.
 * The base stores the property nodes and knows how to pass on the necessary methods.
 * The class is package local as it must not be created outside of this package
 */
abstract class ObmTreeBasePropertyNode
	implements ObmTreePropertyNode 
{
	/*	(non-Javadoc)
	 * @see oracle.bm.data.ui.ObmTreePropertyNode#getPropertyCount()
	 */
	public int getPropertyCount() {
		return m_nodes.length;
	}

	/*	(non-Javadoc)
	 * @see oracle.bm.data.ui.ObmTreePropertyNode#getPropertyAt(int)
	 */
	public ObmTreePropertyNode getPropertyAt(int index) {
		return m_nodes[index];
	}
	
	/**
	 * Subclass constructors must fill m_nodes and m_object. getPropertyCount and getPropertyAt
	 * read m_nodes directly.
	 */
	protected ObmTreePropertyNode[] m_nodes;
	protected Object m_object;
	
	/**
	 * Helper for adding leaves
	 * @param name the name of the property to expose
	 * @return the leaf
	 */
	protected ObmTreePropertyLeaf propLeaf(String name) {
		// The leaf reads the named property from m_object, so set m_object before calling this.
		return new ObmTreePropertyLeaf(m_object, name);
	}
	
}
