/*
 * Builds a preferences panel of four tri-state checkboxes and an edge type combo, and binds each
 * control to a named property through transfer objects registered with the base panel. The
 * constructor runs four steps in order: create and bind the components, lay them out, apply text
 * from three resource bundles, then set the checkbox enablement. The nested PanelContentHandler
 * lists the same seven property keys in the same order and resolves this panel's class by name. A
 * main method shows the panel in a frame.
 */
package oracle.jdeveloper.dbmodeler.diagram.ui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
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

  public class ForeignKeyOptionsPanel extends BasePanel {

	private HintLabel m_HintText;
	private TriStateCheckBox m_ShowForeignKeyName;
	private TriStateCheckBox m_ShowStereotype;
	private TriStateCheckBox m_ShowRoleNames;
	private TriStateCheckBox m_ShowCardinality;
	private JLabel m_EdgeTypeLabel;
	private JComboBox m_EdgeType;

	private int m_testField;

	/**
	 * Holds the class that is loaded by name on the first createComponents call. Because the field
	 * is static, later panels reuse it without another lookup.
	 */
	private static Class namespaceClassCache;

	/**
	 * Constructor
	 */
	public ForeignKeyOptionsPanel() {

		this.setName( "ForeignKeyOptionsPanel" );

		// Create the components
		createComponents();

		// Layout the components
		layoutComponents();

		// Localize the components
		localizeComponentsMethod();

		// Update the enablement on the controled controls
		updateControlledControlsEnablement();
	}

	private void createComponents() {

		m_HintText = new HintLabel();
		m_HintText.setName( "HintText" );
		
		m_ShowForeignKeyName = new TriStateCheckBox();
		m_ShowForeignKeyName.setName( "ShowForeignKeyName" );

		m_ShowStereotype = new TriStateCheckBox();
		m_ShowStereotype.setName( "ShowStereotype" );

		m_ShowRoleNames = new TriStateCheckBox();
		m_ShowRoleNames.setName( "ShowRoleNames" );

		m_ShowCardinality = new TriStateCheckBox();
		m_ShowCardinality.setName( "ShowCardinality" );

		m_EdgeTypeLabel = new JLabel();
		m_EdgeTypeLabel.setName( "EdgeTypeLabel" );

		m_EdgeType = new JComboBox();
		m_EdgeType.setName( "EdgeType" );

		// Links the label to the combo, so a mnemonic on the label moves focus to the combo.
		m_EdgeTypeLabel.setLabelFor( m_EdgeType );

		// Exceptions thrown while binding are printed and swallowed. The panel still builds, but
		// bindings after the failing one are not registered. NoClassDefFoundError from loadClass
		// is an Error, not an Exception, so it escapes this catch and leaves the constructor.
		try {
                  Class namespaceClass = namespaceClassCache;
                  // Only the first check in the first constructed panel loads the class. Every
                  // later check finds the cache already filled and reuses it.
                  if (namespaceClass == null) {
                    namespaceClass = loadClass("oracle.ide.util.Namespace");
                    namespaceClassCache = namespaceClass;
                  }
			// Each transfer pairs a property key with the control that displays it. The keys
			// match, in order, the array passed by PanelContentHandler.
			registerTransfer(
  					new ToggleNamespaceTransfer(
						namespaceClass,
						"starbordName",
						m_ShowForeignKeyName
					)
			);
                  namespaceClass = namespaceClassCache;
                  if (namespaceClass == null) {
                    namespaceClass = loadClass("oracle.ide.util.Namespace");
                    namespaceClassCache = namespaceClass;
                  }
			registerTransfer(
  					new ToggleNamespaceTransfer(
						namespaceClass,
						"portName",
						m_ShowStereotype
					)
			);
                  namespaceClass = namespaceClassCache;
                  if (namespaceClass == null) {
                    namespaceClass = loadClass("oracle.ide.util.Namespace");
                    namespaceClassCache = namespaceClass;
                  }
			registerTransfer(
  					new ToggleNamespaceTransfer(
						namespaceClass,
						"srcWithershins",
						m_ShowRoleNames
					)
			);
                  namespaceClass = namespaceClassCache;
                  if (namespaceClass == null) {
                    namespaceClass = loadClass("oracle.ide.util.Namespace");
                    namespaceClassCache = namespaceClass;
                  }
			// Both the srcWithershins and dstWithershins keys bind to the role names checkbox. The
			// srcDeasil and dstDeasil keys below both bind to the cardinality checkbox, so one
			// checkbox covers each pair.
			registerTransfer(
  					new ToggleNamespaceTransfer(
						namespaceClass,
						"dstWithershins",
						m_ShowRoleNames
					)
			);
                  namespaceClass = namespaceClassCache;
                  if (namespaceClass == null) {
                    namespaceClass = loadClass("oracle.ide.util.Namespace");
                    namespaceClassCache = namespaceClass;
                  }
			registerTransfer(
  					new ToggleNamespaceTransfer(
						namespaceClass,
						"srcDeasil",
						m_ShowCardinality
					)
			);
                  namespaceClass = namespaceClassCache;
                  if (namespaceClass == null) {
                    namespaceClass = loadClass("oracle.ide.util.Namespace");
                    namespaceClassCache = namespaceClass;
                  }
			registerTransfer(
  					new ToggleNamespaceTransfer(
						namespaceClass,
						"dstDeasil",
						m_ShowCardinality
					)
			);
                  namespaceClass = namespaceClassCache;
                  if (namespaceClass == null) {
                    namespaceClass = loadClass("oracle.ide.util.Namespace");
                    namespaceClassCache = namespaceClass;
                  }
			// The edge type uses a combo-index transfer rather than a toggle. The combo is created
			// empty here, and this class never adds items to it.
			registerTransfer(
  					new ComboIndexNamespaceTransfer(
						namespaceClass,
						"edgeType",
						m_EdgeType
					)
			);
		}
		catch( Exception e ) 
		{
			e.printStackTrace();
		}
		
	}

	private void layoutComponents() {

               // Every cell uses the same 2-pixel inset on all sides.
               Insets ins =
		new java.awt.Insets( 2, 2, 2, 2 );
			
		LayoutBuilder lb = new LayoutBuilder();
		
			
		lb.setDefaultAnchor( GridBagConstraints.NORTHWEST );
		// The hint spans three grid columns. The two checkbox rows below split that width 2 + 1,
		// and the edge type row places its label and combo in one column each.
		lb.add( m_HintText, ins, 3, false, true );
		lb.nl();
		lb.setDefaultAnchor( GridBagConstraints.NORTHWEST );
		lb.add( m_ShowForeignKeyName, ins, 2, false, true );
		lb.setDefaultAnchor( GridBagConstraints.NORTHWEST );
		lb.add( m_ShowStereotype, ins, 1, false, true );
		lb.nl();
		lb.setDefaultAnchor( GridBagConstraints.NORTHWEST );
		lb.add( m_ShowRoleNames, ins, 2, false, true );
		lb.setDefaultAnchor( GridBagConstraints.NORTHWEST );
		lb.add( m_ShowCardinality, ins, 1, false, true );
		lb.nl();
		lb.setDefaultAnchor( GridBagConstraints.NORTHWEST );
		lb.add( m_EdgeTypeLabel, ins, 1, false, false );
		lb.setDefaultAnchor( GridBagConstraints.NORTHWEST );
		lb.add( m_EdgeType, ins, 1, false, true );
		lb.nl();
		
		// Add one final set of components with vfillers instead of
		// growing vertical
		lb.addVFiller();
		lb.nl();

		// Finally add the layout buider to this panel
		lb.addToPanel( this );
	}

	/**
	 * Applies three bundles one after another to the same panel. Each is required: if loading or
	 * applying any of them throws, the error is printed and rethrown as IllegalStateException,
	 * which aborts construction before the enablement step.
	 */
	private void localizeComponentsMethod() {

		// Create the resource picker for this panel
		ResourcePicker rp = null;
	
		try {
			
			rp = new ResourcePicker( BundleLoader.getBundle( "oracle.bm.typemodel.res.DiagramPrefResource" ) );

			// Set all mnemonics
			rp.start( this );
		}
		catch ( Exception e ){
			
			e.printStackTrace();
			throw new IllegalStateException( "Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource" );
		}

		try {
			
			rp = new ResourcePicker( BundleLoader.getBundle( "oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource" ) );

			// Set all mnemonics
			rp.start( this );
		}
		catch ( Exception e ){
			
			e.printStackTrace();
			throw new IllegalStateException( "Cannot find resource for oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource" );
		}

		try {
			
			rp = new ResourcePicker( BundleLoader.getBundle( "oracle.bm.diagrammer.res.DiagramPrefResource" ) );

			// Set all mnemonics
			rp.start( this );
		}
		catch ( Exception e ){
			
			e.printStackTrace();
			throw new IllegalStateException( "Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource" );
		}
	}

	/**
	 * All controls that are controled in enablement by another control must be 
	 * updated in this method
	 */
	private void updateControlledControlsEnablement() {
		// Both checkboxes are enabled unconditionally. No control in this panel currently drives
		// their state.
		m_ShowRoleNames.setEnabled( true );
		m_ShowCardinality.setEnabled( true );
	}

	/**
	 * Methods to get at the form components for manual initialization/retrieval of values
	 */
	public HintLabel getHintText() { return m_HintText; }

	public TriStateCheckBox getShowForeignKeyName() { return m_ShowForeignKeyName; }

	public TriStateCheckBox getShowStereotype() { return m_ShowStereotype; }

	public TriStateCheckBox getShowRoleNames() { return m_ShowRoleNames; }

	public TriStateCheckBox getShowCardinality() { return m_ShowCardinality; }

	public JLabel getEdgeTypeLabel() { return m_EdgeTypeLabel; }

	public JComboBox getEdgeType() { return m_EdgeType; }

	/**
	 * Describes this panel to the generic handler: its class, the seven keys in the order
	 * createComponents registers them, a preference key, a name and a flag.
	 */
	public static class PanelContentHandler
		extends GenericPanelContentHandler 
	{
          private static Class foreignKeyOptionsPanelClassCache;

        public PanelContentHandler(String name)
        {
          // The one-argument form uses the preference key "displayPreference" and false for the
          // flag.
          this("displayPreference", name, false);
        }

        public PanelContentHandler(String preferenceKey, String name)
        {
          this(preferenceKey, name, false);
        }

        public PanelContentHandler(String preferenceKey, String name, boolean flag)
        {
          // panelClass is static, so it can be called inside the super call, before the instance
          // exists.
          super(panelClass(), 
          new String[] { "starbordName", "portName", "srcWithershins", "dstWithershins", "srcDeasil", "dstDeasil", "edgeType" }, preferenceKey, 
            name, flag);
        }
      static Class panelClass()
      {
        // Loads this panel's class by name on the first call and keeps it in a static field for
        // later handlers.
        Class panelClass = foreignKeyOptionsPanelClassCache;
        if (panelClass == null) {
          panelClass = loadClass("oracle.jdeveloper.dbmodeler.diagram.ui.ForeignKeyOptionsPanel");
          foreignKeyOptionsPanelClassCache = panelClass;
        }
        return panelClass; }  

	}

	/**
	 * Manual preview that shows one freshly constructed panel in a packed frame, with no
	 * preference data bound to it.
	 */
	public static void main( String args[] ) {

		JFrame f = new JFrame("Test");
		f.getContentPane().setLayout(new BorderLayout());
		f.getContentPane().add("Center", new ForeignKeyOptionsPanel());
		f.pack();
		f.setVisible(true);

	}

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message. Callers need no throws clause, and a missing class is not caught by catch
     * (Exception) blocks.
     */
    static Class loadClass(String className)
    {
      try
      {
        return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
  }
