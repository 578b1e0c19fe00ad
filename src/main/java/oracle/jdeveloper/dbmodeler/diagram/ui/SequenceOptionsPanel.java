/*
 * Builds a Swing options panel with a hint label and six tri-state checkboxes. Each checkbox is
 * bound to its own namespace key through a registered ToggleNamespaceTransfer. The constructor
 * creates the controls and their transfers, arranges the checkboxes two per row under the hint
 * with a LayoutBuilder, and then runs ResourcePicker with three resource bundles in turn. The
 * nested PanelContentHandler passes GenericPanelContentHandler this panel's class and the same six
 * keys, in the order createComponents registers them. The namespace class and the panel class are
 * each looked up once and cached in static fields.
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

public class SequenceOptionsPanel extends BasePanel {
    private HintLabel m_HintText;
    private TriStateCheckBox m_ShowSchema;
    private TriStateCheckBox m_ShowStereotype;
    private TriStateCheckBox m_ShowIncrement;
    private TriStateCheckBox m_ShowStartWith;
    private TriStateCheckBox m_ShowMinValue;
    private TriStateCheckBox m_ShowMaxValue;
    private int m_testField;
    /**
     * Static and shared by all instances: it is set by the first successful lookup in
     * createComponents and read by every later one.
     */
    private static Class namespaceClassCache;

    /**
     * The three steps must keep this order. The layout needs the fields assigned by
     * createComponents, and localization expects the controls to be on the panel already.
     */
    public SequenceOptionsPanel() {
        super();
        setName("SequenceOptionsPanel");
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
    }

    private void createComponents() {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");
        m_ShowSchema = new TriStateCheckBox();
        m_ShowSchema.setName("ShowSchema");
        m_ShowStereotype = new TriStateCheckBox();
        m_ShowStereotype.setName("ShowStereotype");
        m_ShowIncrement = new TriStateCheckBox();
        m_ShowIncrement.setName("ShowIncrement");
        m_ShowStartWith = new TriStateCheckBox();
        m_ShowStartWith.setName("ShowStartWith");
        m_ShowMinValue = new TriStateCheckBox();
        m_ShowMinValue.setName("ShowMinValue");
        m_ShowMaxValue = new TriStateCheckBox();
        m_ShowMaxValue.setName("ShowMaxValue");
        try {
            // Each of the six bindings repeats this cached lookup. Only the first can call
            // loadClass; the other five find the field already set.
            Class c = namespaceClassCache;
            if (c == null) {
               c = loadClass("oracle.ide.util.Namespace"); // $NON-NLS-1$
               namespaceClassCache = c;
            }
            // The show-schema box is bound to the key "pathOfClass", and the stereotype box to
            // "stereotypeOfClass". The remaining four boxes use "increment", "startWith",
            // "minValue" and "maxValue".
            registerTransfer(new ToggleNamespaceTransfer(c, "pathOfClass", m_ShowSchema)); // $NON-NLS-1$
            Class c1 = namespaceClassCache;
            if (c1 == null) {
               c1 = loadClass("oracle.ide.util.Namespace"); // $NON-NLS-1$
               namespaceClassCache = c1;
            }
            registerTransfer(new ToggleNamespaceTransfer(c1, "stereotypeOfClass", m_ShowStereotype)); // $NON-NLS-1$
            Class c2 = namespaceClassCache;
            if (c2 == null) {
               c2 = loadClass("oracle.ide.util.Namespace"); // $NON-NLS-1$
               namespaceClassCache = c2;
            }
            registerTransfer(new ToggleNamespaceTransfer(c2, "increment", m_ShowIncrement)); // $NON-NLS-1$
            Class c3 = namespaceClassCache;
            if (c3 == null) {
               c3 = loadClass("oracle.ide.util.Namespace"); // $NON-NLS-1$
               namespaceClassCache = c3;
            }
            registerTransfer(new ToggleNamespaceTransfer(c3, "startWith", m_ShowStartWith)); // $NON-NLS-1$
            Class c4 = namespaceClassCache;
            if (c4 == null) {
               c4 = loadClass("oracle.ide.util.Namespace"); // $NON-NLS-1$
               namespaceClassCache = c4;
            }
            registerTransfer(new ToggleNamespaceTransfer(c4, "minValue", m_ShowMinValue)); // $NON-NLS-1$
            Class c5 = namespaceClassCache;
            if (c5 == null) {
               c5 = loadClass("oracle.ide.util.Namespace"); // $NON-NLS-1$
               namespaceClassCache = c5;
            }
            registerTransfer(new ToggleNamespaceTransfer(c5, "maxValue", m_ShowMaxValue)); // $NON-NLS-1$
        } catch (Exception e) {
            // A caught exception is printed and stops the registrations that follow it: if the
            // "startWith" binding threw, "minValue" and "maxValue" would not be registered. A
            // NoClassDefFoundError from loadClass passes through and fails the constructor.
            e.printStackTrace();
        }
    }

    private void layoutComponents() {
        int border = 2;
        Insets insets = new Insets(border, border, border, border);
        LayoutBuilder lb = new LayoutBuilder();
        // The hint spans the first row, added with 2. Below it are three rows of two checkboxes,
        // each added with 1: schema and stereotype, increment and start-with, then min and max
        // value.
        JComponent c = this.m_HintText;
        lb.setDefaultAnchor(18);
        lb.add(c, insets, 2, false, true);
        lb.nl();
        c = this.m_ShowSchema;
        lb.setDefaultAnchor(18);
        lb.add(c, insets, 1, false, true);
        c = this.m_ShowStereotype;
        lb.setDefaultAnchor(18);
        lb.add(c, insets, 1, false, true);
        lb.nl();
        c = this.m_ShowIncrement;
        lb.setDefaultAnchor(18);
        lb.add(c, insets, 1, false, true);
        c = this.m_ShowStartWith;
        lb.setDefaultAnchor(18);
        lb.add(c, insets, 1, false, true);
        lb.nl();
        c = this.m_ShowMinValue;
        lb.setDefaultAnchor(18);
        lb.add(c, insets, 1, false, true);
        c = this.m_ShowMaxValue;
        lb.setDefaultAnchor(18);
        lb.add(c, insets, 1, false, true);
        lb.nl();
        // The filler row follows the last pair of checkboxes, and addToPanel then installs the
        // whole grid on this panel in one step.
        lb.addVFiller();
        lb.nl();
        lb.addToPanel(this);
    }

    private void localizeComponentsMethod() {
        try {
            // Bundles are applied in the order typemodel, dbmodeler, diagrammer. Any failure is
            // printed and rethrown as IllegalStateException, and the constructor does not return a
            // panel.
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

    /**
     * The getters return the instances created in createComponents, each already bound to its
     * namespace key.
     */
    public HintLabel getHintText() {
        return m_HintText;
    }

    public TriStateCheckBox getShowSchema() {
        return m_ShowSchema;
    }

    public TriStateCheckBox getShowStereotype() {
        return m_ShowStereotype;
    }

    public TriStateCheckBox getShowIncrement() {
        return m_ShowIncrement;
    }

    public TriStateCheckBox getShowStartWith() {
        return m_ShowStartWith;
    }

    public TriStateCheckBox getShowMinValue() {
        return m_ShowMinValue;
    }

    public TriStateCheckBox getShowMaxValue() {
        return m_ShowMaxValue;
    }

    /**
     * Places a new panel in the centre of a frame and packs it, which gives a quick view of the
     * layout and the localized text outside the host.
     */
    public static void main(String[] args) {
        JFrame jf = new JFrame("Test");
        jf.getContentPane().setLayout(new java.awt.BorderLayout());
        jf.getContentPane().add( BorderLayout.CENTER, new SequenceOptionsPanel());
        jf.pack();
        jf.setVisible(true);
    }
    public static class PanelContentHandler extends GenericPanelContentHandler {
        private static Class panelClassCache;
        /**
         * The one argument becomes the panel name, "displayPreference" is the category, and
         * singleton is false.
         */
        public PanelContentHandler(String category) {
            this("displayPreference", category, false);
        }
        public PanelContentHandler(String category, String panelName) {
            this(category, panelName, false);
        }
        public PanelContentHandler(String category, String panelName, boolean singleton) {
            // The six keys match the bindings in createComponents entry for entry; the array's
            // order follows the registration order.
            super(getPanelClass(), new String[] {"pathOfClass"
                , "stereotypeOfClass"
                , "increment"
                , "startWith"
                , "minValue"
                , "maxValue"
            }, category, panelName, singleton);
        }
        private static Class getPanelClass() {
            Class c = panelClassCache;
            if (c == null) {
              // The first call resolves this panel class by name through loadClass and stores it
              // in panelClassCache. Later handlers return the stored class without another lookup.
              c = loadClass("oracle.jdeveloper.dbmodeler.diagram.ui.SequenceOptionsPanel"); // $NON-NLS-1$
              panelClassCache = c;
            }
            return c;
        }} //PanelContentHandler class
    // Resolves a class by name, reporting a missing class as NoClassDefFoundError.
    static Class loadClass(String name) {
        try {
            // Class.forName here relies on the defining loader of this class and initialises the
            // class it finds. A ClassNotFoundException becomes a NoClassDefFoundError carrying the
            // same message.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
