package oracle.bm.data.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

import oracle.bm.dialog.ObmDialog;
import oracle.bm.dialog.ObmDialogPanel;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

/**
 * Dialog panel listing strings under a wrapped, read-only hint. At most one entry can be selected
 * at a time.
 */
public class CacheImpactDialog extends ObmDialogPanel {
	/**
	 * The list model upon which this is based
	 */
	protected final ListModel m_model;
	
	/**
	 * The fully-configured list component that will appear in the dialog.
	 */
	protected JList m_list;
	
	/**
	 * Component to hold the text client will give to users.
	 */
	protected JTextArea m_taHint;
	
	/**
	 * Resolved only in initPanel, through the panel's resource picker.
	 */
	protected final String m_hintKey;
	
	/**
	 * Constructor
	 * @param ui the resource picker for this context
	 * @param titleKey the resource key of the title
	 * @param hintKey the resource key of the hint text
	 * @param model the model to be shown in the list
	 */
	protected CacheImpactDialog(ResourcePicker ui, String titleKey, String hintKey, ListModel model) {
		// The title is resolved at once from ui. The hint key is kept until initPanel builds the
		// text area.
		super(ui.getString(titleKey), new BorderLayout(), ui);
		this.m_model	= model;
		this.m_hintKey	= hintKey;
	}

	/** 
	 * @see oracle.bm.dialog.ObmDialogPanel#initPanel()
	 */
	public void initPanel() {
		m_taHint = new JTextArea(getResourcePicker().getString(m_hintKey));
		m_taHint.setLineWrap(true); 	// set all lines to wrap individually
		m_taHint.setWrapStyleWord(true);// wrap always wrap at word boundaries
		m_taHint.setEditable(false); 	// prohibit interaction
		// Matching the panel background makes the text area read as a label rather than an input.
		m_taHint.setBackground(this.getBackground());
		
		this.add(m_taHint, BorderLayout.NORTH);
		
		m_list = new JList(m_model);
		m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.add(new JScrollPane(m_list),BorderLayout.CENTER);
	}
	
	/** 
	 * @see oracle.bm.dialog.ObmDialogPanel#copyDownPanel(java.lang.Object)
	 */
	public Object copyDownPanel(Object originalObject) {
		// Always null, so nothing is copied back from the panel.
		return null;
	}
	
	
	/** Shows the list of strings in a dialog.
	 * @param frame The frame this is parented to
	 * @param titleKey the resource key of the title
	 * @param hintKey the resource key of the hint text
	 * @param list the list you wish to show
	 */
	public static Object show(Frame frame, String titleKey, String hintKey, List list) {
		// Title and hint keys are looked up in this bundle, not in one supplied by the caller.
		final ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.data.ui.res.CacheImpact"));
		DefaultListModel lm = new DefaultListModel();
		// Every element must be a String, or the cast throws ClassCastException. An empty list
		// gives an empty list model.
		for(int i = 0; i < list.size(); i++) {
			lm.addElement((String) list.get(i));			
		}
		
		ObmDialog dlg = new ObmDialog(frame);
		dlg.setResourcePicker(rp);
		dlg.setMainPanel(new CacheImpactDialog(rp, titleKey, hintKey, lm));
		
		// Returns whatever showDialog yields.
		return dlg.showDialog("");
	}
}
