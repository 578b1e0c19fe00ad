/*
 * Builds the display-options panel for EJB reference edges: a hint label, two tri-state check
 * boxes and an edge-type combo box. The constructor creates the controls and binds each to a
 * namespace transfer under the keys "starbordName", "portName" and "edgeType". It then lays them
 * out with a LayoutBuilder and applies three resource bundles to them. The nested
 * PanelContentHandler passes this panel class and the same three keys to the generic handler, so
 * the keys in the two places must agree. main shows the panel alone in a frame.
 */
package oracle.jdeveloper.ejb.modeler.diagram.ui;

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

public class EJBRefOptionsPanel 
	extends BasePanel
{
	/**
	 * Created once in createComponents; the getters return these same instances.
	 */
	private HintLabel m_HintText;

	private TriStateCheckBox m_ShowReferenceName;

	private TriStateCheckBox m_ShowStereotype;

	private JLabel m_EdgeTypeLabel;

	private JComboBox m_EdgeType;

	public EJBRefOptionsPanel() 
	{
		super();
		setName("EJBRefOptionsPanel");
		createComponents();
		layoutComponents();
		// Localization runs last; if any bundle is missing it throws IllegalStateException, so the
		// constructor fails.
		localizeComponentsMethod();
	}
	private void createComponents() 
	{

		m_HintText = new HintLabel();
		m_HintText.setName("HintText");

		m_ShowReferenceName = new TriStateCheckBox();
		m_ShowReferenceName.setName("ShowReferenceName");
		m_ShowStereotype = new TriStateCheckBox();
		m_ShowStereotype.setName("ShowStereotype");

		m_EdgeTypeLabel = new JLabel();
		m_EdgeTypeLabel.setName("EdgeTypeLabel");

		m_EdgeType = new JComboBox();
		m_EdgeType.setName("EdgeType");
		// Ties the label to the combo box, so the label's mnemonic moves focus to it.
		m_EdgeTypeLabel.setLabelFor(m_EdgeType);

		try
		{
			// The Namespace class is loaded once and cached in a static field; the check is
			// repeated before each transfer. classForName throws NoClassDefFoundError, an Error
			// that the catch below does not take.
			Class namespace = namespaceClass;
			if(namespace == null)
			{
				namespace = classForName("oracle.ide.util.Namespace");
				namespaceClass = namespace;
			}
			// Each transfer links one preference key to one control; the three keys here match
			// those listed in PanelContentHandler.
			registerTransfer(
				new ToggleNamespaceTransfer(
					namespace, 
					"starbordName", 
					m_ShowReferenceName));
			namespace = namespaceClass;
			if(namespace == null)
			{
				namespace = classForName("oracle.ide.util.Namespace");
				namespaceClass = namespace;
			}
			registerTransfer(
				new ToggleNamespaceTransfer(
					namespace, 
					"portName", 
					m_ShowStereotype));
			namespace = namespaceClass;
			if(namespace == null)
			{
				namespace = classForName("oracle.ide.util.Namespace");
				namespaceClass = namespace;
			}
			registerTransfer(
				new ComboIndexNamespaceTransfer(
					namespace, 
					"edgeType", 
					m_EdgeType));
		}
		catch(Exception e)
		{
			// A failure here is printed, and construction goes on with whichever transfers were
			// already registered.
			e.printStackTrace();
		}
	}

	private void localizeComponentsMethod() 
	{

		try
		{
			// Each bundle is applied to this panel in turn, in the order written.
			new ResourcePicker(
					BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource")).start(
				this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new IllegalStateException(
				"Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");
		}

		try
		{
			new ResourcePicker(
					BundleLoader.getBundle("oracle.jdeveloper.ejb.modeler.diagram.res.DiagramPrefResource")).start(
				this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new IllegalStateException(
				"Cannot find resource for oracle.jdeveloper.ejb.modeler.diagram.res.DiagramPrefResource");
		}

		try
		{
			new ResourcePicker(
					BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource")).start(
				this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new IllegalStateException(
				"Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
		}
	}

	private void layoutComponents() 
	{
		// Every component gets a 2-pixel inset on all four sides.
		int margin = 2;
		Insets insets = new Insets(margin, margin, margin, margin);
		LayoutBuilder builder = new LayoutBuilder();

		HintLabel hintText = m_HintText;
		builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
		// The layout has three rows: the hint spans two columns; then the two check boxes take one
		// column each; then the label, a horizontal gap and the combo box.
		builder.add(hintText, insets, 2, false, true);
		builder.nl();

		{
			TriStateCheckBox showReferenceName = m_ShowReferenceName;
			builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
			builder.add(showReferenceName, insets, 1, false, true);
		}

		{
			TriStateCheckBox showStereotype = m_ShowStereotype;
			builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
			builder.add(showStereotype, insets, 1, false, true);
		}

		builder.nl();

		// Edge type
		{
			JLabel edgeTypeLabel = m_EdgeTypeLabel;
			builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
			builder.add(edgeTypeLabel, insets, 1, false, false);

			builder.addHGap();

			JComboBox edgeType = m_EdgeType;
			builder.setDefaultAnchor(GridBagConstraints.NORTHWEST);
			builder.add(edgeType, insets, 1, false, true);
			builder.nl();
		}

		builder.addVFiller();
		builder.nl();

		builder.addToPanel(this);
	}

	public HintLabel getHintText() 
	{
		return this.m_HintText;
	}

	public TriStateCheckBox getShowReferenceName() 
	{
		return this.m_ShowReferenceName;
	}

	public TriStateCheckBox getShowStereotype() 
	{
		return this.m_ShowStereotype;
	}

	public JLabel getEdgeTypeLabel() 
	{
		return this.m_EdgeTypeLabel;
	}

	public JComboBox getEdgeType() 
	{
		return this.m_EdgeType;
	}

	/**
	 * Builds the panel the same way the IDE does, so the three bundles must be on the classpath or
	 * the constructor throws.
	 */
	public static void main(String[] args) 
	{
		JFrame dlg = new JFrame("Test");
		dlg.getContentPane().setLayout(new BorderLayout());
		dlg.getContentPane().add("Center", new EJBRefOptionsPanel());
		dlg.pack();
		dlg.setVisible(true);
	}

	private static Class namespaceClass;

	/**
	 * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
	 * need no throws clause.
	 */
	static Class classForName(String className) 
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public static class PanelContentHandler 
		extends GenericPanelContentHandler
	{
		/**
		 * The panel class is loaded on first construction and then reused by every handler.
		 */
		private static Class panelClass;

		public PanelContentHandler(
				String name) 
		{
			// With only a name, the category defaults to "displayPreference" and option to false.
			this("displayPreference", name, false);
		}

		public PanelContentHandler(
				String category,
				String name) 
		{
			this(category, name, false);
		}

		public PanelContentHandler(
				String category,
				String name,
				boolean option) 
		{
			super(
				((panelClass == null) ? (panelClass = classForName(
					"oracle.jdeveloper.ejb.modeler.diagram.ui.EJBRefOptionsPanel")) : panelClass),
				new String[] { 
					 "starbordName",  "portName",  "edgeType"
				},
				category,
				name,
				option);
		}

		static Class classForName(String className) 
		{
			try
			{
				return Class.forName(className);
			}
			catch(ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
	}
}
