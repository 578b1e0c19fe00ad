/*
 * Tree node for an InfoTuple with three property leaves, Flag, Object and ElementReference, each
 * built over the same tuple.
 */
package oracle.bm.data.ui;

import oracle.bm.data.InfoTuple;

public class ObmTreeInfoTuple extends ObmTreeBasePropertyNode {

	protected ObmTreeInfoTuple(InfoTuple it) {
		super();
		m_object = it;
		m_nodes = new ObmTreePropertyNode[]{
			propLeaf("Flag"),
			propLeaf("Object"),
			propLeaf("ElementReference")
		};
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "Erm. An Element.";
	}

}
