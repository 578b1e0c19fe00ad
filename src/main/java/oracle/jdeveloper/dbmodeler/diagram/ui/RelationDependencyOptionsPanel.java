/*
 * Builds a Swing options panel with a hint label, two tri-state checkboxes and a labelled combo
 * box, and binds each control to a key of a namespace class by registering a transfer object. The
 * constructor creates the controls and registers their transfers, lays them out in three rows with
 * a LayoutBuilder, and then runs ResourcePicker over the panel with three resource bundles in
 * turn. The nested PanelContentHandler gives GenericPanelContentHandler this panel's class and the
 * same three keys that createComponents registers, entry for entry. Class lookups go through
 * loadClass, and the result is cached in a static field after the first success.
 */
package oracle.jdeveloper.dbmodeler.diagram.ui;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JComponent;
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

public class RelationDependencyOptionsPanel extends BasePanel {
    private HintLabel m_HintText;
    private TriStateCheckBox m_ShowDependencyName;
    private TriStateCheckBox m_ShowStereotype;
    private JLabel m_EdgeTypeLabel;
    private JComboBox m_EdgeType;
    private int m_testField;
    /**
     * Shared by every instance of this panel and filled by the first createComponents call, so
     * later panels skip the reflective lookup.
     */
    private static Class namespaceClassCache;

    /**
     * The order matters: layoutComponents reads the fields that createComponents assigns, and it
     * would add nulls if run first. Localization runs last, so the picker started on the panel
     * finds every control already created and added.
     */
    public RelationDependencyOptionsPanel() {
        super();
        setName("RelationDependencyOptionsPanel");
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
    }

    private void createComponents() {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");
        m_ShowDependencyName = new TriStateCheckBox();
        m_ShowDependencyName.setName("ShowDependencyName");
        m_ShowStereotype = new TriStateCheckBox();
        m_ShowStereotype.setName("ShowStereotype");
        m_EdgeTypeLabel = new JLabel();
        m_EdgeTypeLabel.setName("EdgeTypeLabel");
        m_EdgeType = new JComboBox();
        m_EdgeType.setName("EdgeType");
        // Links the label to the combo box, so Swing moves focus to the combo when the label's
        // mnemonic is used and assistive tools read the label for it.
        m_EdgeTypeLabel.setLabelFor(m_EdgeType);
        try {
            // Only the first lookup in a run calls loadClass; every later check below finds the
            // cached class and reuses it.
            Class c = namespaceClassCache;
            if (c == null) {
               c = loadClass("oracle.ide.util.Namespace"); // $NON-NLS-1$
               namespaceClassCache = c;
            }
            // The show-dependency-name box is bound to the key "starbordName", and the stereotype
            // box below is bound to "portName".
            registerTransfer(new ToggleNamespaceTransfer(c, "starbordName", m_ShowDependencyName)); // $NON-NLS-1$
            Class c1 = namespaceClassCache;
            if (c1 == null) {
               c1 = loadClass("oracle.ide.util.Namespace"); // $NON-NLS-1$
               namespaceClassCache = c1;
            }
            registerTransfer(new ToggleNamespaceTransfer(c1, "portName", m_ShowStereotype)); // $NON-NLS-1$
            Class c2 = namespaceClassCache;
            if (c2 == null) {
               c2 = loadClass("oracle.ide.util.Namespace"); // $NON-NLS-1$
               namespaceClassCache = c2;
            }
            // The combo box uses ComboIndexNamespaceTransfer instead of the toggle transfer the
            // checkboxes use, with the key "edgeType".
            registerTransfer(new ComboIndexNamespaceTransfer(c2, "edgeType", m_EdgeType)); // $NON-NLS-1$
        } catch (Exception e) {
            // A NoClassDefFoundError from loadClass is an Error, not an Exception, so it passes
            // through this catch and fails the constructor. Other exceptions are printed, the
            // remaining registrations are skipped, and the panel is still built.
            e.printStackTrace();
        }
    }

    private void layoutComponents() {
        int border = 2;
        Insets insets = new Insets(border, border, border, border);
        LayoutBuilder lb = new LayoutBuilder();
        // One local variable is reused for each control, and each row ends with nl(). The hint
        // gets its own row, the two checkboxes share the second row, and the label and combo share
        // the third.
        JComponent c = this.m_HintText;
        lb.setDefaultAnchor(18);
        lb.add(c, insets, 3, false, true);
        lb.nl();
        c = this.m_ShowDependencyName;
        lb.setDefaultAnchor(18);
        lb.add(c, insets, 2, false, true);
        c = this.m_ShowStereotype;
        lb.setDefaultAnchor(18);
        lb.add(c, insets, 1, false, true);
        lb.nl();
        c = this.m_EdgeTypeLabel;
        lb.setDefaultAnchor(18);
        // Only the label is added with a final argument of false; every other control here is
        // added with true.
        lb.add(c, insets, 1, false, false);
        c = this.m_EdgeType;
        lb.setDefaultAnchor(18);
        lb.add(c, insets, 1, false, true);
        lb.nl();
        // The filler row comes after the last control row. Nothing reaches the panel until the
        // final addToPanel call.
        lb.addVFiller();
        lb.nl();
        lb.addToPanel(this);
    }

    private void localizeComponentsMethod() {
        try {
            // Three bundles are applied in turn: diagrammer, typemodel, then dbmodeler. If one
            // fails, the error is printed and rethrown as IllegalStateException, which escapes the
            // constructor, so no panel is created.
            ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource")); // $NON-NLS-1$
            rp.start(this);
        } catch (Exception e) {
            e.printStackTrace();
            throw new java.lang.IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
        }
        try {
            ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource")); // $NON-NLS-1$
            rp.start(this);
        } catch (Exception e) {
            e.printStackTrace();
            throw new java.lang.IllegalStateException("Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");
        }
        try {
            ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource")); // $NON-NLS-1$
            rp.start(this);
        } catch (Exception e) {
            e.printStackTrace();
            throw new java.lang.IllegalStateException("Cannot find resource for oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource");
        }
    }

    public HintLabel getHintText() {
        return m_HintText;
    }

    public TriStateCheckBox getShowDependencyName() {
        return m_ShowDependencyName;
    }

    public TriStateCheckBox getShowStereotype() {
        return m_ShowStereotype;
    }

    public JLabel getEdgeTypeLabel() {
        return m_EdgeTypeLabel;
    }

    public JComboBox getEdgeType() {
        return m_EdgeType;
    }

    /**
     * Shows one panel in a frame, centred and packed to its preferred size, so it can be viewed
     * outside the host application.
     */
    public static void main(String[] args) {
        JFrame jf = new JFrame("Test");
        jf.getContentPane().setLayout(new java.awt.BorderLayout());
        jf.getContentPane().add( BorderLayout.CENTER, new RelationDependencyOptionsPanel());
        jf.pack();
        jf.setVisible(true);
    }
    public static class PanelContentHandler extends GenericPanelContentHandler {
        private static Class panelClassCache;
        public PanelContentHandler(String category) {
            // A single argument becomes the panel name, "displayPreference" is used as the
            // category, and the handler is not a singleton.
            this("displayPreference", category, false);
        }
        public PanelContentHandler(String category, String panelName) {
            this(category, panelName, false);
        }
        public PanelContentHandler(String category, String panelName, boolean singleton) {
            // This key list matches the three transfers registered in createComponents, in the
            // same order.
            super(getPanelClass(), new String[] {"starbordName"
                , "portName"
                , "edgeType"
            }, category, panelName, singleton);
        }
        private static Class getPanelClass() {
            Class c = panelClassCache;
            if (c == null) {
              // Loads the enclosing panel's class by name and caches it in panelClassCache, so
              // later handlers reuse it.
              c = loadClass("oracle.jdeveloper.dbmodeler.diagram.ui.RelationDependencyOptionsPanel"); // $NON-NLS-1$
              panelClassCache = c;
            }
            return c;
        }} //PanelContentHandler class
    // Resolves a class by name, reporting a missing class as NoClassDefFoundError.
    static Class loadClass(String name) {
        try {
            // Class.forName with one argument uses the caller's defining class loader and
            // initialises the class it finds.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
