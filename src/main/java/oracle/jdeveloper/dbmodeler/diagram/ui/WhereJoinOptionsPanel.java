/*
 * Builds a Swing preferences panel with a hint label, four tri-state check boxes and a labelled
 * combo box. The check boxes are bound to preference keys of oracle.ide.util.Namespace through
 * ToggleNamespaceTransfer, and the combo box through ComboIndexNamespaceTransfer. Two of the check
 * boxes each drive a pair of keys, so seven keys are registered for five controls. The constructor
 * creates, lays out and localizes the components with three bundles, then enables the two paired
 * check boxes. The nested PanelContentHandler hands the panel class and the seven keys to
 * GenericPanelContentHandler, with both classes looked up by name once and cached in static
 * fields.
 */
package oracle.jdeveloper.dbmodeler.diagram.ui;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ComboIndexNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

@SuppressWarnings("serial")
public class WhereJoinOptionsPanel extends BasePanel {
	private HintLabel		    m_HintText;
	private TriStateCheckBox	m_ShowForeignKeyName;
	private TriStateCheckBox	m_ShowStereotype;
	private TriStateCheckBox	m_ShowRoleNames;
	private TriStateCheckBox	m_ShowCardinality;
	private JLabel			m_EdgeTypeLabel;
	/**
	 * Combo box whose selection is stored under the edgeType key by index; no items are added to
	 * it here.
	 */
	private JComboBox			m_EdgeType;

	private int			m_testField;

	/**
	 * Constructor.
	 */
	public WhereJoinOptionsPanel() {
	    setName("WhereJoinOptionsPanel");													//$NON-NLS-1$
		createComponents();
		layoutComponents();
		localizeComponentsMethod();
        // The two check boxes that each drive two keys are enabled explicitly, after localization
        // has run.
        m_ShowRoleNames.setEnabled( true);  
        m_ShowCardinality.setEnabled( true);  
    }

	/**
	 * Create the components displayed on this panel.
	 */
	private void createComponents() {
		m_HintText = new HintLabel();
		m_HintText.setName("HintText");													//$NON-NLS-1$
		m_ShowForeignKeyName = new TriStateCheckBox();
		m_ShowForeignKeyName.setName("ShowForeignKeyName");											//$NON-NLS-1$
		m_ShowStereotype = new TriStateCheckBox();
		m_ShowStereotype.setName("ShowStereotype");											//$NON-NLS-1$
		m_ShowRoleNames = new TriStateCheckBox();
		m_ShowRoleNames.setName("ShowRoleNames");											//$NON-NLS-1$
		m_ShowCardinality = new TriStateCheckBox();
		m_ShowCardinality.setName("ShowCardinality");											//$NON-NLS-1$
		m_EdgeTypeLabel = new JLabel();
		m_EdgeTypeLabel.setName("EdgeTypeLabel");											//$NON-NLS-1$
		m_EdgeType = new JComboBox();
		m_EdgeType.setName("EdgeType");													//$NON-NLS-1$
		// Links the label to the combo box, so a mnemonic on the label, if one is set, moves focus
		// to the combo.
		m_EdgeTypeLabel.setLabelFor(m_EdgeType);
		// Only Exceptions are caught, so a failing transfer is printed and the ones after it stay
		// unregistered; the NoClassDefFoundError from classForName is an Error and aborts
		// construction.
		try {
	         registerTransfer(new ToggleNamespaceTransfer(getPrefNamespaceClass(), "starbordName", m_ShowForeignKeyName));							//$NON-NLS-1$
	         registerTransfer(new ToggleNamespaceTransfer(getPrefNamespaceClass(), "portName", m_ShowStereotype));								//$NON-NLS-1$
		     // ShowRoleNames is registered twice, for srcWithershins and dstWithershins, so one
		     // toggle drives both keys; ShowCardinality is shared by srcDeasil and dstDeasil the
		     // same way.
		     registerTransfer(new ToggleNamespaceTransfer(getPrefNamespaceClass(), "srcWithershins", m_ShowRoleNames));  						//$NON-NLS-1$
		     registerTransfer(new ToggleNamespaceTransfer(getPrefNamespaceClass(), "dstWithershins", m_ShowRoleNames));	 						//$NON-NLS-1$
		     registerTransfer(new ToggleNamespaceTransfer(getPrefNamespaceClass(), "srcDeasil", m_ShowCardinality));					 			//$NON-NLS-1$
		     registerTransfer(new ToggleNamespaceTransfer(getPrefNamespaceClass(), "dstDeasil", m_ShowCardinality));  						//$NON-NLS-1$
		     // The combo box uses an index transfer instead of a toggle, so the key holds the
		     // selected position rather than a boolean.
		     registerTransfer(new ComboIndexNamespaceTransfer(getPrefNamespaceClass(), "edgeType", m_EdgeType));			//$NON-NLS-1$
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Layout the components on this panel.
	 * Anchor 18 is the north-west anchor.
	 */
	private void layoutComponents() {
		Insets		insets=new Insets(2, 2, 2, 2);
		LayoutBuilder	builder=new LayoutBuilder();
		builder.setDefaultAnchor(18);
		// The grid is three units wide: the hint takes 3, and in each of the next two rows the
		// first check box takes 2 and the second takes 1, so each row sums to 3.
		builder.add(m_HintText, insets, 3, false, true);
		builder.nl();
		builder.setDefaultAnchor(18);
		builder.add(m_ShowForeignKeyName, insets, 2, false, true);
		builder.setDefaultAnchor(18);
		builder.add(m_ShowStereotype, insets, 1, false, true);
		builder.nl();
		builder.setDefaultAnchor(18);
		builder.add(m_ShowRoleNames, insets, 2, false, true);
		builder.setDefaultAnchor(18);
		builder.add(m_ShowCardinality, insets, 1, false, true);
		builder.nl();
		builder.setDefaultAnchor(18);
		// The edge type row holds the label and the combo box at width 1 each.
		builder.add(m_EdgeTypeLabel, insets, 1, false, false);
		builder.setDefaultAnchor(18);
		builder.add(m_EdgeType, insets, 1, false, true);
		builder.nl();
		// A vertical filler goes in its own row under the options before the grid is installed
		// into this panel.
		builder.addVFiller();
		builder.nl();
		builder.addToPanel(this);
	}

	/**
	 * Localize the components displayed on this panel.
	 */
	private void localizeComponentsMethod() {
		// Three bundles are applied in turn, this panel also using the diagrammer bundle; any
		// failure prints the trace and throws IllegalStateException, aborting construction.
		try {
			new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"))		//$NON-NLS-1$
			      .start(this);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");						//$NON-NLS-1$
		}
		try {
			new ResourcePicker(BundleLoader.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource"))		//$NON-NLS-1$
			             	.start(this);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Cannot find resource for oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource");			//$NON-NLS-1$
		}
		try {
			new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"))		//$NON-NLS-1$
			      		.start(this);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");			//$NON-NLS-1$
		}
	}

	/**
	 * @return The instance of the HintText component
	 */
	public HintLabel getHintText() {
		return m_HintText;
	}

	/**
	 * @return The instance of the ShowForeignKeyName component
	 */
	public TriStateCheckBox getShowForeignKeyName() {
		return m_ShowForeignKeyName;
	}

	/**
	 * @return The instance of the ShowStereotype component
	 */
	public TriStateCheckBox getShowStereotype() {
		return m_ShowStereotype;
	}

	/**
	 * @return The instance of the ShowRoleNames component
	 */
	public TriStateCheckBox getShowRoleNames() {
		return m_ShowRoleNames;
	}

	/**
	 * @return The instance of the ShowCardinality component
	 */
	public TriStateCheckBox getShowCardinality() {
		return m_ShowCardinality;
	}

	/**
	 * @return The instance of the EdgeTypeLabel component
	 */
	public JLabel getEdgeTypeLabel() {
		return m_EdgeTypeLabel;
	}

	/**
	 * @return The instance of the EdgeType component
	 */
	public JComboBox getEdgeType() {
		return m_EdgeType;
	}

	/**
	 * Main method to allow running the class from the command line.
	 * 
	 * @param args
	 *            Arguments from the command line.
	 */
	public static void main(String[] args) {
		// Stand-alone harness: wraps a new panel in a packed frame, and the String-first add
		// places it in the BorderLayout center.
		JFrame	frame=new JFrame("Test");											//$NON-NLS-1$
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add("Center", new WhereJoinOptionsPanel());					//$NON-NLS-1$
		frame.pack();
		frame.setVisible(true);
	}

/**
 * Describes the panel to the generic preference machinery by its class and its key names.
 */
public static class PanelContentHandler extends GenericPanelContentHandler {

  /**
   * The single argument, named id, goes into the title position, and the fixed string
   * "displayPreference" becomes the id.
   */
  public PanelContentHandler(String id) {
    this("displayPreference", id, false); //$NON-NLS-1$
  }

  public PanelContentHandler(String id, String title) {
    this(id, title, false);
  }

  public PanelContentHandler(String id, String title, boolean supportsPreferences) {
      // The key list matches the seven transfers in createComponents in order, including the src
      // and dst key of each shared check box; the panel class is resolved on first use and cached.
      super( whereJoinOptionsPanelClass==null ? (whereJoinOptionsPanelClass=classForName("oracle.jdeveloper.dbmodeler.diagram.ui.WhereJoinOptionsPanel")) : whereJoinOptionsPanelClass, new String[] {
          "starbordName", "portName", "srcWithershins", "dstWithershins", "srcDeasil", "dstDeasil", "edgeType" }, id, title, supportsPreferences); //$NON-NLS-1$                               //$NON-NLS-2$                               //$NON-NLS-3$                               //$NON-NLS-4$                               //$NON-NLS-5$
  }

}


 /*
  * Lazily loaded class references.
  */ 
  private static Class whereJoinOptionsPanelClass;
  /**
   * Cached Namespace class, filled by getPrefNamespaceClass; null until the first panel is built.
   */
  private static Class namespaceClass;
  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
   * message, so callers, including an argument to super(...), need no throws clause or try block.
   */
  static Class  classForName(String classname){
    try{
        return Class.forName(classname);
    }catch (ClassNotFoundException e){
        throw new NoClassDefFoundError(e.getMessage());
    }
  }
  /**
   * Returns the cached Namespace class, looking it up on the first call; every transfer in
   * createComponents uses it.
   */
  private static Class getPrefNamespaceClass(){
      return namespaceClass==null ? (namespaceClass=classForName("oracle.ide.util.Namespace")) : namespaceClass;  
  }   


}
