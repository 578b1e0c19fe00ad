/*
 * Read-only Swing TreeModel over ObmTreePropertyNode wrappers. The constructor wraps an AppContext
 * or InfoMap as the root and rejects anything else. Child queries delegate to each node's
 * getPropertyCount and getPropertyAt, and any object that is not such a node is treated as a leaf
 * with no children. Edits and listener registration are ignored, so the model never reports
 * changes after it is built.
 */
package oracle.bm.data.ui;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.AppContext;

/**
 * The tree model exposes model classes
 */

public class ObmTreeModel
	implements TreeModel 
{

	public ObmTreeModel(Object base) {
		
		if (base instanceof AppContext) {
			m_base = new ObmTreeAppContext((AppContext)base);
		}
		else if (base instanceof InfoMap) {
			m_base = new ObmTreeShape("Some InfoMap", (InfoMap)base);
		}
		else {
			// Any other base, including null (instanceof is false for null), throws here, so the
			// model can only be built over the two supported types.
			throw new IllegalStateException("Cannot deal with this type");
		}
	}
	
	protected ObmTreePropertyNode m_base;
	
	/* ----- ----- ----- ----- ----- ----- ----- ----- ----- ----- ----- */
	/*								Implementation							*/
	/* ----- ----- ----- ----- ----- ----- ----- ----- ----- ----- ----- */


	/*	(non-Javadoc)
	 * @see javax.swing.tree.TreeModel#getRoot()
	 */
	public Object getRoot() {
		return m_base;
	}

	/*	(non-Javadoc)
	 * @see javax.swing.tree.TreeModel#getChild(java.lang.Object, int)
	 */
	public Object getChild(Object parent, int index) {
		Object result;
		// Checking the count first returns null for a parent without children instead of calling
		// getPropertyAt. For a non-empty node, the index is passed to getPropertyAt unchecked.
		if ((parent instanceof ObmTreePropertyNode)
		&&	(getChildCount(parent) > 0)) {
			ObmTreePropertyNode pn = (ObmTreePropertyNode) parent;
			result = pn.getPropertyAt(index);
		}  else {
			result = null;
		}
		return result;
	}

	/*	(non-Javadoc)
	 * @see javax.swing.tree.TreeModel#getChildCount(java.lang.Object)
	 */
	public int getChildCount(Object parent) {
		int result;
		if (parent instanceof ObmTreePropertyNode) {
			result = ((ObmTreePropertyNode)parent).getPropertyCount();
		} else {
			result = 0;
		}
		return result;
	}

	/*	(non-Javadoc)
	 * @see javax.swing.tree.TreeModel#isLeaf(java.lang.Object)
	 */
	public boolean isLeaf(Object node) {
		boolean result ;
		if (node instanceof ObmTreePropertyNode) {
			// A node with zero properties counts as a leaf. For example, a "Shapes" enumeration
			// node for a diagram with no shapes is drawn as a leaf.
			int count = ((ObmTreePropertyNode) node).getPropertyCount();
			result = (count == 0);
		}  else {
			result = true;
		}
		return result;
	}

	/*	(non-Javadoc)
	 * @see javax.swing.tree.TreeModel#valueForPathChanged(javax.swing.tree.TreePath, java.lang.Object)
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	/*	(non-Javadoc)
	 * @see javax.swing.tree.TreeModel#getIndexOfChild(java.lang.Object, java.lang.Object)
	 */
	public int getIndexOfChild(Object parent, Object child) {
		
		// Matches by identity. Returns -1 when the child is not found.
		int result = -1;
		// Because the count comes from getChildCount, a parent that is not a property node yields
		// 0, so the loop is skipped and the method returns -1.
		int max = getChildCount(parent);
		for (int i = 0; i < max; i++) {
			Object c = getChild(parent, i);
			if (child == c) {
				result = i;
				break;
			}
		}
		return result;
	}

	/*	(non-Javadoc)
	 * @see javax.swing.tree.TreeModel#addTreeModelListener(javax.swing.event.TreeModelListener)
	 */
	public void addTreeModelListener(TreeModelListener l) {
	}

	/*	(non-Javadoc)
	 * @see javax.swing.tree.TreeModel#removeTreeModelListener(javax.swing.event.TreeModelListener)
	 */
	public void removeTreeModelListener(TreeModelListener l) {
	}
}
