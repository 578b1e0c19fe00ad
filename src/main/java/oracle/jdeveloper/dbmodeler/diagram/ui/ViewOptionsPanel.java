/*
 * Builds a Swing preferences panel with a hint label and five tri-state check boxes. Each check
 * box is bound to one key of the oracle.ide.util.Namespace preference class through a
 * ToggleNamespaceTransfer. The constructor creates the components, lays them out in a column grid,
 * then applies two resource bundles to the finished panel. The nested PanelContentHandler passes
 * the panel class and the same five keys to GenericPanelContentHandler. Both classes are looked up
 * by name once and then kept in static fields.
 */
package oracle.jdeveloper.dbmodeler.diagram.ui;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JFrame;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

@SuppressWarnings("serial")
public class ViewOptionsPanel extends BasePanel {
	/**
	 * Hint label that spans the top row; the five check boxes below it are each bound to one
	 * preference key in createComponents.
	 */
	private HintLabel		m_HintText;
	private TriStateCheckBox	m_ShowSchema;
	private TriStateCheckBox	m_ShowStereotype;
	private TriStateCheckBox	m_ShowColumns;
	private TriStateCheckBox	m_ShowRelationUsages;
	private TriStateCheckBox	m_ShowDependencies;

	private int			m_testField;

	/**
	 * Constructor.
	 */
	public ViewOptionsPanel() {
	    // Creation must come first because layoutComponents adds these fields and would pass nulls
	    // otherwise; localization runs last, once the components are already inside this panel,
	    // which is what the ResourcePicker is started on.
	    setName("ViewOptionsPanel");													//$NON-NLS-1$
		createComponents();
		layoutComponents();
		localizeComponentsMethod();
	}

	/**
	 * Create the components displayed on this panel.
	 */
	private void createComponents() {
		m_HintText = new HintLabel();
		m_HintText.setName("HintText");													//$NON-NLS-1$
		m_ShowSchema = new TriStateCheckBox();
		m_ShowSchema.setName("ShowSchema");											//$NON-NLS-1$
		m_ShowStereotype = new TriStateCheckBox();
		m_ShowStereotype.setName("ShowStereotype");											//$NON-NLS-1$
		m_ShowColumns = new TriStateCheckBox();
		m_ShowColumns.setName("ShowColumns");											//$NON-NLS-1$
		m_ShowRelationUsages = new TriStateCheckBox();
		m_ShowRelationUsages.setName("ShowRelationUsages");											//$NON-NLS-1$
		m_ShowDependencies = new TriStateCheckBox();
		m_ShowDependencies.setName("ShowDependencies");											//$NON-NLS-1$
		// Only Exceptions are caught, so a failing transfer is printed and the bindings after it
		// are not registered; the NoClassDefFoundError that classForName throws is an Error,
		// passes through, and aborts construction.
		try {
        // Each transfer ties one check box to one key; these five keys, in this order, are the
        // ones PanelContentHandler passes to its superclass, so adding an option means editing
        // both lists.
        registerTransfer(new ToggleNamespaceTransfer(getPrefNamespaceClass(), "pathOfClass", m_ShowSchema));							//$NON-NLS-1$
        registerTransfer(new ToggleNamespaceTransfer(getPrefNamespaceClass(), "stereotypeOfClass", m_ShowStereotype));								//$NON-NLS-1$
        registerTransfer(new ToggleNamespaceTransfer(getPrefNamespaceClass(), "attributesOfClass", m_ShowColumns));							//$NON-NLS-1$
        registerTransfer(new ToggleNamespaceTransfer(getPrefNamespaceClass(), "otherInfoOfClass", m_ShowRelationUsages));								//$NON-NLS-1$
        registerTransfer(new ToggleNamespaceTransfer(getPrefNamespaceClass(), "showingDependencies", m_ShowDependencies));							//$NON-NLS-1$
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Layout the components on this panel.
	 * Anchor 18 is the north-west anchor.
	 */
	private void layoutComponents() {
		// One 2-pixel inset on every side is shared by all cells.
		Insets		insets=new Insets(2, 2, 2, 2);
		LayoutBuilder	builder=new LayoutBuilder();
		builder.setDefaultAnchor(18);
		// The hint gets width 2 while each check box gets 1, matching the two check boxes per row
		// below; nl() closes each row.
		builder.add(m_HintText, insets, 2, false, true);
		builder.nl();
		builder.setDefaultAnchor(18);
		builder.add(m_ShowSchema, insets, 1, false, false);
		builder.setDefaultAnchor(18);
		builder.add(m_ShowStereotype, insets, 1, false, true);
		builder.nl();
		builder.setDefaultAnchor(18);
		builder.add(m_ShowColumns, insets, 1, false, false);
		builder.setDefaultAnchor(18);
		builder.add(m_ShowRelationUsages, insets, 1, false, true);
		builder.nl();
		builder.setDefaultAnchor(18);
		// ShowDependencies sits alone on the last options row.
		builder.add(m_ShowDependencies, insets, 1, false, false);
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
		// Two bundles are applied one after the other; if either cannot be loaded or applied, the
		// trace is printed and an IllegalStateException is thrown, so the constructor fails rather
		// than showing an unlocalized panel.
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
	}

	/**
	 * @return The instance of the HintText component
	 */
	public HintLabel getHintText() {
		return m_HintText;
	}

	/**
	 * @return The instance of the ShowSchema component
	 */
	public TriStateCheckBox getShowSchema() {
		return m_ShowSchema;
	}

	/**
	 * @return The instance of the ShowStereotype component
	 */
	public TriStateCheckBox getShowStereotype() {
		return m_ShowStereotype;
	}

	/**
	 * @return The instance of the ShowColumns component
	 */
	public TriStateCheckBox getShowColumns() {
		return m_ShowColumns;
	}
	/**
	 * @return The instance of the ShowRelationUsages component
	 */
	public TriStateCheckBox getShowRelationUsages() {
		return m_ShowRelationUsages;
	}

	/**
	 * @return The instance of the ShowDependencies component
	 */
	public TriStateCheckBox getShowDependencies() {
		return m_ShowDependencies;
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
	    JFrame frame=new JFrame("Test");													//$NON-NLS-1$
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add("Center", new ViewOptionsPanel());							//$NON-NLS-1$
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
      // The panel class is resolved by name on first use and then reused from
      // viewOptionsPanelClass.
      super(viewOptionsPanelClass==null ? (viewOptionsPanelClass=classForName("oracle.jdeveloper.dbmodeler.diagram.ui.ViewOptionsPanel")) : viewOptionsPanelClass, new String[] {
          "pathOfClass", "stereotypeOfClass", "attributesOfClass", "otherInfoOfClass", "showingDependencies" }, id, title, supportsPreferences);  //$NON-NLS-1$                               //$NON-NLS-2$                               //$NON-NLS-3$                               //$NON-NLS-4$                               //$NON-NLS-5$

  }

}

 /*
  * Lazily loaded class references.
 */
  private static Class viewOptionsPanelClass;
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
