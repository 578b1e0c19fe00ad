/*
 * Builds a small options panel with a hint label and two tri-state checkboxes for package display,
 * binding each checkbox to a preference key through a ToggleNamespaceTransfer. The constructor
 * creates and binds the components, lays them out, and then localizes them from the same
 * DiagramPrefResource bundle that OperationOptionsPanel uses. The nested PanelContentHandler
 * passes the panel class and the two keys to GenericPanelContentHandler.
 */
package oracle.bm.typemodel.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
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

/**
 * Options panel for the display of packages.
 */
public class PackageOptionsPanel extends BasePanel {
    private HintLabel m_HintText;
    private TriStateCheckBox m_ShowPackage;
    private TriStateCheckBox m_ShowStereotype;

    private int m_testField;
    /**
     * Caches the Namespace class for all instances of this panel; it is separate from the matching
     * field in OperationOptionsPanel, so each class loads the Namespace class on its own.
     */
    private static Class namespaceClass;

    /**
     * createComponents must run first, since layoutComponents reads the fields it assigns.
     */
    public PackageOptionsPanel() {
        setName("PackageOptionsPanel");
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
    }

    private void createComponents() {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");
        m_ShowPackage = new TriStateCheckBox();
        m_ShowPackage.setName("ShowPackage");
        m_ShowStereotype = new TriStateCheckBox();
        m_ShowStereotype.setName("ShowStereotype");

        // An Exception here is printed and the panel is still built; if the first registration
        // throws, ShowStereotype is left unbound. A NoClassDefFoundError from loadClass is not
        // caught and fails the constructor.
        try {
            Class namespaceType;


            // Create the NamespaceTransfer here.
            namespaceType = namespaceClass;
            if (namespaceType == null) {
                namespaceType = loadClass("oracle.ide.util.Namespace");
                namespaceClass = namespaceType;
            }
            // The keys pathOfClass and stereotypeOfClass must match the array in
            // PanelContentHandler, in the same order.
            registerTransfer(new ToggleNamespaceTransfer(namespaceType, "pathOfClass", m_ShowPackage));
            namespaceType = namespaceClass;
            if (namespaceType == null) {
                namespaceType = loadClass("oracle.ide.util.Namespace");
                namespaceClass = namespaceType;
            }
            registerTransfer(new ToggleNamespaceTransfer(namespaceType, "stereotypeOfClass", m_ShowStereotype));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void layoutComponents() {

        // Create a new LayoutBuilder to layout all the Components
        int pad = 2;
        Insets      pInsets = new Insets(pad, pad, pad, pad);
        LayoutBuilder lb = new LayoutBuilder();

        // Layout the Bean Components
        Component   component;

        component = m_HintText;
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        lb.add(component, pInsets, 2, false, true);
        lb.nl();
        component = m_ShowPackage;
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        // Both checkboxes are added with 1, against 2 for the hint label, and lb.nl() is not
        // called between them.
        lb.add(component, pInsets, 1, false, true);

        component = m_ShowStereotype;
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        lb.add(component, pInsets, 1, false, true);

        lb.nl();

        // Add Vertical Filler 
        lb.addVFiller();
        lb.nl();

        // Layout the components to the panel.
        lb.addToPanel(this);
    }

    private void localizeComponentsMethod() {
        // Perform GUI localization
        try {
            new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource")).start(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("Cannot find resource for " +
                                            "oracle.bm.typemodel.res.DiagramPrefResource");
        }
    }


    public HintLabel getHintText() {
        return m_HintText;
    }

    public TriStateCheckBox getShowPackage() {
        return m_ShowPackage;
    }

    public TriStateCheckBox getShowStereotype() {
        return m_ShowStereotype;
    }


    /**
     * Shows the panel alone in a frame that pack sizes to the panel's preferred size.
     */
    public static void main(String[] args) {
        JFrame j = new JFrame("Test");
        j.getContentPane().setLayout(new BorderLayout());
        j.getContentPane().add("Center", new PackageOptionsPanel());
        j.pack();
        j.setVisible(true);
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error that the catch in
     * createComponents does not intercept.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static class PanelContentHandler extends GenericPanelContentHandler {

        /**
         * Sets category to displayPreference and gtk to false.
         */
        public PanelContentHandler(String title) {
            this("displayPreference", title, false);
        }

        public PanelContentHandler(String category, String title) {
            this(category, title, false);
        }

        public PanelContentHandler(String category, String title, boolean gtk) {
            super(panelClass(),
                  new String[]{"pathOfClass", "stereotypeOfClass"},
                  category,
                  title,
                  gtk);
        }


        private static Class cachedPanelClass;

        /**
         * Loads this outer class by name once and caches the result in a static field; the string
         * must stay equal to the class's real name, or the load throws NoClassDefFoundError.
         */
        private static Class panelClass() {
            Class c = cachedPanelClass;
            if (c == null) {
                c = loadClass("oracle.bm.typemodel.ui.PackageOptionsPanel");
                cachedPanelClass = c;
            }
            return c;
        }

        static Class loadClass(String className) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }


    }
}
