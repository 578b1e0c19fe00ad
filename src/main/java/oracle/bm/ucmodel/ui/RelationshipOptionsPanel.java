/*
 * Provides a preferences panel for relationships with a hint label, a three-state check box bound
 * to the "portName" key, and a labelled combo box bound to the "edgeType" key. The constructor
 * first creates the widgets and registers one transfer per control through a namespace class
 * loaded by name. It then lays out the rows and finally applies texts from three resource bundles.
 * The nested handler passes this panel class and the same two keys to the generic preferences
 * handler, and main opens the panel alone in a frame.
 */
package oracle.bm.ucmodel.ui;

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

public class RelationshipOptionsPanel extends BasePanel
{

    public RelationshipOptionsPanel()
    {
        setName("RelationshipOptionsPanel");
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
    }

    private void createComponents()
    {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");
        m_ShowStereotype = new TriStateCheckBox();
        m_ShowStereotype.setName("ShowStereotype");
        m_EdgeTypeLabel = new JLabel();
        m_EdgeTypeLabel.setName("EdgeTypeLabel");
        m_EdgeType = new JComboBox();
        m_EdgeType.setName("EdgeType");
        // Linking the label to the combo box lets the label's mnemonic move focus to the combo
        // box.
        m_EdgeTypeLabel.setLabelFor(m_EdgeType);
        try
        {
            // The check box uses a toggle transfer, while the combo box uses an index transfer
            // that stores the selected position. The namespace class is loaded on the first of the
            // two calls and cached in a static field. A load failure is a NoClassDefFoundError,
            // which the Exception catch below does not intercept.
            registerTransfer(new ToggleNamespaceTransfer(namespaceClass != null ? namespaceClass : (namespaceClass = loadClass("oracle.ide.util.Namespace")), "portName", m_ShowStereotype));
            registerTransfer(new ComboIndexNamespaceTransfer(namespaceClass != null ? namespaceClass : (namespaceClass = loadClass("oracle.ide.util.Namespace")), "edgeType", m_EdgeType));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void layoutComponents()
    {
        int INSET = 2;
        Insets insets = new Insets(INSET, INSET, INSET, INSET);
        LayoutBuilder builder = new LayoutBuilder();
        builder.setDefaultAnchor(18);
        // Three rows follow: the hint with a span of 2, then the check box, then the label and
        // combo box separated by a horizontal gap.
        builder.add(m_HintText, insets, 2, false, true);
        builder.nl();
        builder.setDefaultAnchor(18);
        builder.add(m_ShowStereotype, insets, 1, false, true);
        builder.nl();
        builder.setDefaultAnchor(18);
        // The label is added with its last flag false, while the other controls use true.
        builder.add(m_EdgeTypeLabel, insets, 1, false, false);
        builder.addHGap();
        builder.setDefaultAnchor(18);
        builder.add(m_EdgeType, insets, 1, false, true);
        builder.nl();
        // The vertical filler row takes the spare height below the controls.
        builder.addVFiller();
        builder.nl();
        builder.addToPanel(this);
    }

    private void localizeComponentsMethod()
    {
        // Bundles are applied in this order: typemodel, use case, then diagrammer. Any failure
        // prints its trace and ends construction with an IllegalStateException that names the
        // bundle.
        try
        {
            (new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"))).start(this);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");
        }
        try
        {
            (new ResourcePicker(BundleLoader.getBundle("oracle.bm.ucmodel.res.DiagramPrefResource"))).start(this);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for oracle.bm.ucmodel.res.DiagramPrefResource");
        }
        try
        {
            (new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"))).start(this);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
        }
    }

    public HintLabel getHintText()
    {
        return m_HintText;
    }

    public TriStateCheckBox getShowStereotype()
    {
        return m_ShowStereotype;
    }

    public JLabel getEdgeTypeLabel()
    {
        return m_EdgeTypeLabel;
    }

    public JComboBox getEdgeType()
    {
        return m_EdgeType;
    }

    /**
     * Shows the panel alone in a frame for a quick visual check.
     */
    public static void main(String args[])
    {
        JFrame frame = new JFrame("Test");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", new RelationshipOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that carries
     * the same message.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    private HintLabel m_HintText;
    private TriStateCheckBox m_ShowStereotype;
    private JLabel m_EdgeTypeLabel;
    private JComboBox m_EdgeType;
    private int m_testField;
    /**
     * Shared by every instance and set when the first panel registers its transfers.
     */
    private static Class namespaceClass;

    public static class PanelContentHandler extends GenericPanelContentHandler
    {

        public PanelContentHandler(String categoryName)
        {
            // Defaults the manager to "displayPreference" and isUniversal to false.
            this("displayPreference", categoryName, false);
        }

        public PanelContentHandler(String manager, String categoryName)
        {
            this(manager, categoryName, false);
        }

        public PanelContentHandler(String manager, String categoryName, boolean isUniversal)
        {
            // The keys must match the "portName" and "edgeType" transfers registered by the panel.
            super(getPanelClass(), new String[] {
                "portName", "edgeType"
            }, manager, categoryName, isUniversal);
        }

        static Class loadClass(String className)
        {
            try
            {
                return Class.forName(className);
            }
            catch(ClassNotFoundException ex)
            {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        private static Class getPanelClass()
        {
            // Loads the panel class by name on first call and caches it for later handlers.
            return relationshipOptionsPanelClass != null ? relationshipOptionsPanelClass : (relationshipOptionsPanelClass = loadClass("oracle.bm.ucmodel.ui.RelationshipOptionsPanel"));
        }

        private static Class relationshipOptionsPanelClass;
    }
}
