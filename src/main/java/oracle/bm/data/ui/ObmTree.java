package oracle.bm.data.ui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JScrollPane;
import javax.swing.JTree;

import oracle.bm.dialog.ObmDialog;
import oracle.bm.dialog.ObmDialogPanel;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

/**
 * Panel that shows base in a JTree through ObmTreeModel.
 */
public class ObmTree extends ObmDialogPanel {

	protected JScrollPane m_scroll;
	protected JTree m_tree;
	
	protected Object m_base;
	
	protected ObmTree(ResourcePicker ui, Object base) {
		// The title is a fixed string, not a resource key.
		super("Useful UI Thing For Seeing Diagram Data", new BorderLayout(), ui);
		m_base		= base;
	}

	/*	(non-Javadoc)
	 * @see oracle.bm.dialog.ObmDialogPanel#initPanel()
	 */
	public void initPanel() {
		m_tree = new JTree();
		m_scroll = new JScrollPane(m_tree);
		
		// base must be non-null, since getClass is called on it.
		System.out.println(m_base);
		System.out.println(m_base.getClass());
		// ObmTreeModel throws IllegalStateException unless base is an AppContext or InfoMap.
		m_tree.setModel(new ObmTreeModel(m_base));
		this.add(m_scroll, BorderLayout.CENTER);
	}
	
	/**
	 * Toysy way of displaying diag data
	 * @param parent the frame to parent to
	 * @param base the object you wish to show in the tree
	 */
	public static void show(Frame parent, Object base) {
		final ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.NodeTree"));		
		ObmDialog dlg = new ObmDialog(parent);
		dlg.setResourcePicker(rp);
		dlg.setMainPanel(new ObmTree(rp, base));
		
		dlg.showDialog("");		
	}
}
