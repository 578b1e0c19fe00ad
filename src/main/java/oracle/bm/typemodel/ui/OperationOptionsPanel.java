/*
 * Builds a Swing panel of checkboxes, combo boxes and a text field for the display options of
 * operations, and binds seven of its controls to named preference keys. The constructor creates
 * the components and registers one transfer for each bound control. Each transfer is built against
 * a Namespace class that is loaded by name and cached in a static field. The constructor then lays
 * the components out with a LayoutBuilder and localizes them from a resource bundle. The nested
 * PanelContentHandler gives GenericPanelContentHandler the panel class, also loaded by name, and
 * the same seven keys.
 */
package oracle.bm.typemodel.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ComboIndexNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.ComboSelectionNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.TextComponentNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.MultiCapableTextField;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

/**
 * Options panel for the display of operations.
 */
public class OperationOptionsPanel extends BasePanel {
    /**
     * The hint label and the three JLabels get names but no transfer; only the checkboxes, combo
     * boxes and text field are bound to keys.
     */
    private HintLabel m_HintText;
    private TriStateCheckBox m_ShowVisibility;
    private TriStateCheckBox m_ShowReturnType;
    private TriStateCheckBox m_ShowStatic;
    private JLabel m_ShowParametersLabel;
    private JComboBox m_ShowParameters;
    private JLabel m_FilterByVisbilityLabel;
    private JComboBox m_FilterByVisbility;
    private JLabel m_FilterByTextLabel;
    private MultiCapableTextField m_FilterByText;
    private TriStateCheckBox m_SortAlpha;

    private int m_testField;
    /**
     * Filled on the first createComponents call and then reused by every later instance of this
     * panel, since the field is static.
     */
    private static Class namespaceClass;

    /**
     * Order matters: layoutComponents reads the fields that createComponents assigns, so running
     * it first would hand null components to the layout.
     */
    public OperationOptionsPanel() {
        setName("OperationOptionsPanel");
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
    }

    private void createComponents() {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");
        m_ShowVisibility = new TriStateCheckBox();
        m_ShowVisibility.setName("ShowVisibility");
        m_ShowReturnType = new TriStateCheckBox();
        m_ShowReturnType.setName("ShowReturnType");
        m_ShowStatic = new TriStateCheckBox();
        m_ShowStatic.setName("ShowStatic");
        m_ShowParametersLabel = new JLabel();
        m_ShowParametersLabel.setName("ShowParametersLabel");
        m_ShowParameters = new JComboBox();
        m_ShowParameters.setName("ShowParameters");
        m_FilterByVisbilityLabel = new JLabel();
        m_FilterByVisbilityLabel.setName("FilterByVisbilityLabel");
        m_FilterByVisbility = new JComboBox();
        m_FilterByVisbility.setName("FilterByVisbility");
        m_FilterByTextLabel = new JLabel();
        m_FilterByTextLabel.setName("FilterByTextLabel");
        m_FilterByText = new MultiCapableTextField();
        m_FilterByText.setName("FilterByText");
        m_SortAlpha = new TriStateCheckBox();
        m_SortAlpha.setName("SortAlpha");

        // All seven registrations share one try block, so an Exception thrown partway leaves the
        // earlier transfers registered, skips the rest, and the panel is still built.
        try {
            Class namespaceType;


            // Create the NamespaceTransfer here.
            namespaceType = namespaceClass;
            // Each block below rereads the static cache before use. Only the first check in a
            // fresh JVM finds null and calls loadClass; every later check, here or in another
            // instance, reuses the stored Class.
            if (namespaceType == null) {
                // loadClass reports a missing class as NoClassDefFoundError, which is an Error and
                // not an Exception, so it passes through the catch below and aborts the
                // constructor.
                namespaceType = loadClass("oracle.ide.util.Namespace");
                namespaceClass = namespaceType;
            }
            // Each key string must match its entry in PanelContentHandler; for example,
            // operationShowVisibility is first in both lists.
            registerTransfer(new ToggleNamespaceTransfer(namespaceType, "operationShowVisibility", m_ShowVisibility));
            namespaceType = namespaceClass;
            if (namespaceType == null) {
                namespaceType = loadClass("oracle.ide.util.Namespace");
                namespaceClass = namespaceType;
            }
            registerTransfer(new ToggleNamespaceTransfer(namespaceType, "operationShowReturnType", m_ShowReturnType));
            namespaceType = namespaceClass;
            if (namespaceType == null) {
                namespaceType = loadClass("oracle.ide.util.Namespace");
                namespaceClass = namespaceType;
            }
            registerTransfer(new ToggleNamespaceTransfer(namespaceType, "operationShowStatic", m_ShowStatic));
            namespaceType = namespaceClass;
            if (namespaceType == null) {
                namespaceType = loadClass("oracle.ide.util.Namespace");
                namespaceClass = namespaceType;
            }
            registerTransfer(new ComboIndexNamespaceTransfer(namespaceType, "operationShowParameters", m_ShowParameters));
            namespaceType = namespaceClass;
            if (namespaceType == null) {
                namespaceType = loadClass("oracle.ide.util.Namespace");
                namespaceClass = namespaceType;
            }
            registerTransfer(new ComboSelectionNamespaceTransfer(namespaceType, "operationFilterVisibility", m_FilterByVisbility));
            namespaceType = namespaceClass;
            if (namespaceType == null) {
                namespaceType = loadClass("oracle.ide.util.Namespace");
                namespaceClass = namespaceType;
            }
            registerTransfer(new TextComponentNamespaceTransfer(namespaceType, "operationFilterName", m_FilterByText));
            namespaceType = namespaceClass;
            if (namespaceType == null) {
                namespaceType = loadClass("oracle.ide.util.Namespace");
                namespaceClass = namespaceType;
            }
            registerTransfer(new ToggleNamespaceTransfer(namespaceType, "operationSortAlpha", m_SortAlpha));
        } catch (Exception ex) {
            // The failure is only printed; the constructor still goes on to lay out and localize
            // the components.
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
        // The anchor is set to NORTHWEST again before every add, so every component uses that
        // anchor.
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        lb.add(component, pInsets, 2, false, true);
        lb.nl();
        component = m_ShowVisibility;
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        // ShowVisibility and ShowReturnType are each added with 1 where most components use 2, and
        // lb.nl() is not called between them, unlike every other adjacent pair.
        lb.add(component, pInsets, 1, false, true);

        component = m_ShowReturnType;
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        lb.add(component, pInsets, 1, false, true);
        lb.nl();
        component = m_ShowStatic;
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        lb.add(component, pInsets, 2, false, true);
        lb.nl();
        component = m_ShowParametersLabel;
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        lb.add(component, pInsets, 2, false, true);
        lb.nl();
        component = m_ShowParameters;
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        lb.add(component, pInsets, 2, false, true);
        lb.nl();
        component = m_FilterByVisbilityLabel;
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        lb.add(component, pInsets, 2, false, true);
        lb.nl();
        component = m_FilterByVisbility;
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        lb.add(component, pInsets, 2, false, true);
        lb.nl();
        component = m_FilterByTextLabel;
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        lb.add(component, pInsets, 2, false, true);
        lb.nl();
        component = m_FilterByText;
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        lb.add(component, pInsets, 2, false, true);
        lb.nl();
        component = m_SortAlpha;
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


    /**
     * The getters return the panel's own component references, so changes made through them affect
     * the displayed panel.
     */
    public HintLabel getHintText() {
        return m_HintText;
    }

    public TriStateCheckBox getShowVisibility() {
        return m_ShowVisibility;
    }

    public TriStateCheckBox getShowReturnType() {
        return m_ShowReturnType;
    }

    public TriStateCheckBox getShowStatic() {
        return m_ShowStatic;
    }

    public JLabel getShowParametersLabel() {
        return m_ShowParametersLabel;
    }

    public JComboBox getShowParameters() {
        return m_ShowParameters;
    }

    public JLabel getFilterByVisbilityLabel() {
        return m_FilterByVisbilityLabel;
    }

    public JComboBox getFilterByVisbility() {
        return m_FilterByVisbility;
    }

    public JLabel getFilterByTextLabel() {
        return m_FilterByTextLabel;
    }

    public MultiCapableTextField getFilterByText() {
        return m_FilterByText;
    }

    public TriStateCheckBox getSortAlpha() {
        return m_SortAlpha;
    }


    /**
     * Shows one panel by itself in a frame. Adding it under the string "Center" makes it the
     * BorderLayout center component, and pack sizes the frame from the panel's preferred size.
     */
    public static void main(String[] args) {
        JFrame j = new JFrame("Test");
        j.getContentPane().setLayout(new BorderLayout());
        j.getContentPane().add("Center", new OperationOptionsPanel());
        j.pack();
        j.setVisible(true);
    }

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError so callers need no throws
     * clause; only the message is kept, not the original exception as cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Passes GenericPanelContentHandler the panel's Class and its key list rather than a panel
     * instance.
     */
    public static class PanelContentHandler extends GenericPanelContentHandler {

        /**
         * The one-argument form sets category to displayPreference and gtk to false; every
         * constructor ends in the three-argument one.
         */
        public PanelContentHandler(String title) {
            this("displayPreference", title, false);
        }

        public PanelContentHandler(String category, String title) {
            this(category, title, false);
        }

        public PanelContentHandler(String category, String title, boolean gtk) {
            // The key array repeats, in the same order, the seven keys registered in
            // createComponents; a key added or renamed in one list and not the other leaves the
            // two out of step.
            super(panelClass(),
                  new String[]{"operationShowVisibility", "operationShowReturnType",
                               "operationShowStatic", "operationShowParameters",
                               "operationFilterVisibility", "operationFilterName",
                               "operationSortAlpha"},
                  category,
                  title,
                  gtk);
        }


        private static Class cachedPanelClass;

        /**
         * Loads the outer class by its fully qualified name on first use and caches it; if
         * OperationOptionsPanel is renamed or moved without changing this string, the load throws
         * NoClassDefFoundError.
         */
        private static Class panelClass() {
            Class c = cachedPanelClass;
            if (c == null) {
                c = loadClass("oracle.bm.typemodel.ui.OperationOptionsPanel");
                cachedPanelClass = c;
            }
            return c;
        }

        /**
         * Performs the same conversion as the outer loadClass; panelClass resolves to this copy.
         */
        static Class loadClass(String className) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }


    }
}
