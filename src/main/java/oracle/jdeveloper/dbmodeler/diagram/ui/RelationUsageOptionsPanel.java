/*
 * Builds a Swing options panel with a hint label and two tri-state checkboxes. Each checkbox is
 * bound to a namespace key through a registered ToggleNamespaceTransfer. The constructor creates
 * the controls and their transfers, places them in two rows with a LayoutBuilder, and runs
 * ResourcePicker with three resource bundles in turn. The nested PanelContentHandler passes
 * GenericPanelContentHandler this panel's class and the two keys that createComponents registers.
 */
package oracle.jdeveloper.dbmodeler.diagram.ui;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JFrame;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

public class RelationUsageOptionsPanel extends BasePanel {
    private HintLabel m_HintText;
    private TriStateCheckBox m_ShowColumns;
    private TriStateCheckBox m_ShowStereotype;
    private int m_testField;
    /**
     * Static, so the namespace class found by the first panel serves every later instance.
     */
    private static Class namespaceClassCache;

    /**
     * createComponents has to run before layoutComponents, which reads its fields. Localization
     * comes last, once the controls are on the panel.
     */
    public RelationUsageOptionsPanel() {
        super();
        setName("RelationUsageOptionsPanel");
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
    }

    private void createComponents() {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");
        m_ShowColumns = new TriStateCheckBox();
        m_ShowColumns.setName("ShowColumns");
        m_ShowStereotype = new TriStateCheckBox();
        m_ShowStereotype.setName("ShowStereotype");
        try {
            // On a cache hit the class is reused; on a miss, loadClass looks it up and the result
            // is stored for the next check.
            Class c = namespaceClassCache;
            if (c == null) {
               c = loadClass("oracle.ide.util.Namespace"); // $NON-NLS-1$
               namespaceClassCache = c;
            }
            // The show-columns box is bound to the key "attributesOfClass", and the stereotype box
            // below is bound to "stereotypeOfClass".
            registerTransfer(new ToggleNamespaceTransfer(c, "attributesOfClass", m_ShowColumns)); // $NON-NLS-1$
            Class c1 = namespaceClassCache;
            if (c1 == null) {
               c1 = loadClass("oracle.ide.util.Namespace"); // $NON-NLS-1$
               namespaceClassCache = c1;
            }
            registerTransfer(new ToggleNamespaceTransfer(c1, "stereotypeOfClass", m_ShowStereotype)); // $NON-NLS-1$
        } catch (Exception e) {
            // Exceptions are printed and the panel is still built without the remaining transfers.
            // A NoClassDefFoundError from loadClass is not an Exception, so it is not caught here.
            e.printStackTrace();
        }
    }

    private void layoutComponents() {
        int border = 2;
        Insets insets = new Insets(border, border, border, border);
        LayoutBuilder lb = new LayoutBuilder();
        // The hint is on the first row, added with 2; the two checkboxes share the second row,
        // each added with 1. A filler row follows.
        JComponent c = this.m_HintText;
        lb.setDefaultAnchor(18);
        lb.add(c, insets, 2, false, true);
        lb.nl();
        c = this.m_ShowColumns;
        lb.setDefaultAnchor(18);
        lb.add(c, insets, 1, false, true);
        c = this.m_ShowStereotype;
        lb.setDefaultAnchor(18);
        lb.add(c, insets, 1, false, true);
        lb.nl();
        lb.addVFiller();
        lb.nl();
        lb.addToPanel(this);
    }

    private void localizeComponentsMethod() {
        try {
            // The order here is typemodel, dbmodeler, then diagrammer. A missing bundle is printed
            // and turned into IllegalStateException, so construction fails instead of leaving text
            // unset.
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
        try {
            ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource")); // $NON-NLS-1$
            rp.start(this);
        } catch (Exception e) {
            e.printStackTrace();
            throw new java.lang.IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
        }
    }

    public HintLabel getHintText() {
        return m_HintText;
    }

    public TriStateCheckBox getShowColumns() {
        return m_ShowColumns;
    }

    public TriStateCheckBox getShowStereotype() {
        return m_ShowStereotype;
    }

    /**
     * Opens a frame with the panel in the centre, sized by pack, so the layout and text can be
     * checked on their own.
     */
    public static void main(String[] args) {
        JFrame jf = new JFrame("Test");
        jf.getContentPane().setLayout(new java.awt.BorderLayout());
        jf.getContentPane().add( BorderLayout.CENTER, new RelationUsageOptionsPanel());
        jf.pack();
        jf.setVisible(true);
    }
    public static class PanelContentHandler extends GenericPanelContentHandler {
        private static Class panelClassCache;
        /**
         * With one argument, that argument is the panel name, the category is "displayPreference",
         * and the handler is not a singleton.
         */
        public PanelContentHandler(String category) {
            this("displayPreference", category, false);
        }
        public PanelContentHandler(String category, String panelName) {
            this(category, panelName, false);
        }
        public PanelContentHandler(String category, String panelName, boolean singleton) {
            // The two keys are the ones bound in createComponents, listed in the same order.
            super(getPanelClass(), new String[] {"attributesOfClass"
                , "stereotypeOfClass"
            }, category, panelName, singleton);
        }
        private static Class getPanelClass() {
            Class c = panelClassCache;
            if (c == null) {
              // The panel class is resolved by its own name and kept in panelClassCache, so only
              // the first handler triggers a lookup.
              c = loadClass("oracle.jdeveloper.dbmodeler.diagram.ui.RelationUsageOptionsPanel"); // $NON-NLS-1$
              panelClassCache = c;
            }
            return c;
        }} //PanelContentHandler class
    // Resolves a class by name, reporting a missing class as NoClassDefFoundError.
    static Class loadClass(String name) {
        try {
            // A missing class surfaces as ClassNotFoundException, which is turned into an
            // unchecked error below.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
