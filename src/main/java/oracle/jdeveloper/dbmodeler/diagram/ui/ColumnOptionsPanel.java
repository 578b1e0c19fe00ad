/*
 * Builds the preference panel with the column display options for table shapes: a hint label, a
 * tri-state toggle for showing column types, and a text field for a name filter. The constructor
 * creates the components and binds the toggle and the field to the keys attributeShowType and
 * attributeFilterName through namespace transfers registered on the base panel. It then places the
 * components one per row with a filler at the bottom, and loads their text from two resource
 * bundles. The nested PanelContentHandler passes this panel class and the same two keys to the
 * generic handler, so the two key lists must stay in step.
 */
package oracle.jdeveloper.dbmodeler.diagram.ui;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.TextComponentNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.MultiCapableTextField;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

/**
 * The ColumnOptionsPanel is used to let the user set the options
 * for displaying columns in table shape
 */
public class ColumnOptionsPanel extends BasePanel {

    private HintLabel m_HintText;
    private TriStateCheckBox m_ShowColumnType;
    private JLabel m_FilterByTextLabel;
    private MultiCapableTextField m_FilterByText;
    private int m_testField;
    /**
     * Static and shared by every instance: the Namespace class is loaded by name on first use and
     * kept here, so later panels skip the lookup.
     */
    private static Class cachedNamespaceClass;

    /**
     * Order matters: layoutComponents reads the fields that createComponents fills, and the
     * bundles are applied only after the components exist and sit in the panel.
     */
    public ColumnOptionsPanel() {
        setName("ColumnOptionsPanel");
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
    }

    private void createComponents() {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");
        m_ShowColumnType = new TriStateCheckBox();
        m_ShowColumnType.setName("ShowColumnType");
        m_FilterByTextLabel = new JLabel();
        m_FilterByTextLabel.setName("FilterByTextLabel");
        m_FilterByText = new MultiCapableTextField();
        m_FilterByText.setName("FilterByText");
        {
            try {
                // The static cache is read first; only a null cache triggers loadClass, and its
                // result is stored for the next check.
                Class pClass = cachedNamespaceClass;
                if (pClass == null) {
                    pClass = loadClass("oracle.ide.util.Namespace");
                    cachedNamespaceClass = pClass;
                }
                // The attributeShowType key here must match the entry in PanelContentHandler's key
                // array.
                registerTransfer(new ToggleNamespaceTransfer(pClass, "attributeShowType", m_ShowColumnType));
                // The cache is checked again before the second transfer; it was filled above, so
                // no second load happens.
                pClass = cachedNamespaceClass;
                if (pClass == null) {
                    pClass = loadClass("oracle.ide.util.Namespace");
                    cachedNamespaceClass = pClass;
                }
                registerTransfer(new TextComponentNamespaceTransfer(pClass, "attributeFilterName", m_FilterByText));
            } catch (Exception e) {
                // Only Exception is caught. A missing Namespace class makes loadClass throw
                // NoClassDefFoundError, an Error, which escapes the constructor. A caught
                // exception leaves any transfer not yet registered unbound.
                e.printStackTrace();
            }
        }
    }

    private void layoutComponents() {
        int i = 2;
        // Two pixels of padding on every side of each component.
        Insets cellInsets = new Insets(i, i, i, i);
        LayoutBuilder builder = new LayoutBuilder();
        {
            JComponent component = m_HintText;
            builder.setDefaultAnchor(18);
            builder.add(component, cellInsets, 2, false, true);
            builder.nl();
        }
        {
            JComponent component = m_ShowColumnType;
            builder.setDefaultAnchor(18);
            builder.add(component, cellInsets, 1, false, true);
            builder.nl();
        }
        {
            JComponent component = m_FilterByTextLabel;
            builder.setDefaultAnchor(18);
            builder.add(component, cellInsets, 2, false, true);
            builder.nl();
        }
        {
            JComponent component = m_FilterByText;
            builder.setDefaultAnchor(18);
            builder.add(component, cellInsets, 2, false, true);
            builder.nl();
        }
        // A vertical filler follows the last component row. addToPanel then installs the finished
        // layout into this panel.
        builder.addVFiller();
        builder.nl();
        builder.addToPanel(this);
    }

    /**
     * The two bundles are applied to this panel one after the other. If either fails, its cause is
     * printed and construction aborts with an IllegalStateException naming that bundle.
     */
    private void localizeComponentsMethod() {
        {
            try {
                // Initialize this object's resources:
                new ResourcePicker(
                    BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource")).start(this);
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalStateException("Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");
            }
        }
        {
            try {
                // Initialize this object's resources:
                new ResourcePicker(
                    BundleLoader.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource")).start(this);
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalStateException("Cannot find resource for oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource");
            }
        }
    }

    /**
     * Get the HintText property.
     * @return m_HintText
     */
    public HintLabel getHintText() {
        return m_HintText;
    }

    /**
     * Get the ShowColumnType property.
     * @return m_ShowColumnType
     */
    public TriStateCheckBox getShowColumnType() {
        return m_ShowColumnType;
    }

    /**
     * Get the FilterByTextLabel property.
     * @return m_FilterByTextLabel
     */
    public JLabel getFilterByTextLabel() {
        return m_FilterByTextLabel;
    }

    /**
     * Get the FilterByText property.
     * @return m_FilterByText
     */
    public MultiCapableTextField getFilterByText() {
        return m_FilterByText;
    }

    /**
     * Shows the panel alone in a packed frame for a manual look.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("Test");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", new ColumnOptionsPanel());
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Loads a class by name and turns the checked ClassNotFoundException into an unchecked
     * NoClassDefFoundError with the same message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Passes the generic content handler this panel's class and the preference keys it edits,
     * together with a base key, a content key and a flag.
     */
    public static class PanelContentHandler extends GenericPanelContentHandler {

        private static Class cachedPanelClass;

        /**
         * Uses displayPreference as the base key and false as the flag.
         */
        public PanelContentHandler(String contentKey) {this("displayPreference", contentKey, false);}

        public PanelContentHandler(String baseKey, String contentKey) {this(baseKey, contentKey, false);}

        public PanelContentHandler(String baseKey, String contentKey, boolean flag) {
            // The keys must be the same as those registered as transfers in createComponents.
            super(panelClass(),
                  new String[] {
                    "attributeShowType",
                    "attributeFilterName",
                  },
                  baseKey, contentKey, flag);
        }

        /**
         * Loads the panel class by name once and caches it in a static field, so every handler
         * built later reuses it.
         */
        private static Class panelClass() {
            Class pClass = cachedPanelClass;
            if (pClass == null) {
                pClass = loadClass("oracle.jdeveloper.dbmodeler.diagram.ui.ColumnOptionsPanel");
                cachedPanelClass = pClass;
            }
            return pClass;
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
