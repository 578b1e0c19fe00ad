/*
 * Builds the preference panel for constraint display in table shapes. It holds a hint label and
 * seven tri-state toggles: primary key, unique keys and their definition, foreign keys and their
 * definition, check constraints and their condition. Three labelled filter fields cover unique,
 * foreign-key and check constraints. The constructor creates the components, registers one
 * namespace transfer per toggle and per field, each tied to one preference key, lays them out, and
 * then loads text from two resource bundles. The nested PanelContentHandler passes this panel
 * class and the same ten keys, in the order the transfers use, so adding or renaming a control
 * means changing both places.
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
 * The ConstraintOptionsPanel is used to let the user set the options
 * for displaying constraints in table shape
 */
public class ConstraintOptionsPanel extends BasePanel {

    private HintLabel m_HintText;
    /**
     * Seven toggles; createComponents binds each one to a single preference key, for example
     * m_ShowPrimaryKey to ShowPK.
     */
    private TriStateCheckBox m_ShowPrimaryKey;
    private TriStateCheckBox m_ShowUniqueKeys;
    private TriStateCheckBox m_ShowUniqueConstraintDefinition;
    private TriStateCheckBox m_ShowForeignKeys;
    private TriStateCheckBox m_ShowForeignKeyDefinition;
    private TriStateCheckBox m_ShowCheckConstraints;
    private TriStateCheckBox m_ShowCheckConstraintDefinition;
    /**
     * Each filter field has its own label above it; the fields are bound to uniqueFilter,
     * foreignKeyFilter and checkFilter.
     */
    private JLabel m_UniqueConstraintFilterByTextLabel;
    private MultiCapableTextField m_UniqueConstraintFilterByText;
    private JLabel m_ForeignKeyFilterByTextLabel;
    private MultiCapableTextField m_ForeignKeyFilterByText;
    private JLabel m_CheckConstraintFilterByTextLabel;
    private MultiCapableTextField m_CheckConstraintFilterByText;
    private int m_testField;
    /**
     * Static and shared by every instance: the Namespace class is loaded by name once and then
     * reused by all ten transfers and by later panels.
     */
    private static Class cachedNamespaceClass;

    /**
     * Order matters: layoutComponents reads the fields that createComponents fills, and the
     * bundles are applied only after the components are created and placed.
     */
    public ConstraintOptionsPanel() {
        setName("ConstraintOptionsPanel");
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
    }

    private void createComponents() {
        // Each component's name matches the property name of its getter below.
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");
        m_ShowPrimaryKey = new TriStateCheckBox();
        m_ShowPrimaryKey.setName("ShowPrimaryKey");
        m_ShowUniqueKeys = new TriStateCheckBox();
        m_ShowUniqueKeys.setName("ShowUniqueKeys");
        m_ShowUniqueConstraintDefinition = new TriStateCheckBox();
        m_ShowUniqueConstraintDefinition.setName("ShowUniqueConstraintDefinition");
        m_ShowForeignKeys = new TriStateCheckBox();
        m_ShowForeignKeys.setName("ShowForeignKeys");
        m_ShowForeignKeyDefinition = new TriStateCheckBox();
        m_ShowForeignKeyDefinition.setName("ShowForeignKeyDefinition");
        m_ShowCheckConstraints = new TriStateCheckBox();
        m_ShowCheckConstraints.setName("ShowCheckConstraints");
        m_ShowCheckConstraintDefinition = new TriStateCheckBox();
        m_ShowCheckConstraintDefinition.setName("ShowCheckConstraintDefinition");
        m_UniqueConstraintFilterByTextLabel = new JLabel();
        m_UniqueConstraintFilterByTextLabel.setName("UniqueConstraintFilterByTextLabel");
        m_UniqueConstraintFilterByText = new MultiCapableTextField();
        m_UniqueConstraintFilterByText.setName("UniqueConstraintFilterByText");
        m_ForeignKeyFilterByTextLabel = new JLabel();
        m_ForeignKeyFilterByTextLabel.setName("ForeignKeyFilterByTextLabel");
        m_ForeignKeyFilterByText = new MultiCapableTextField();
        m_ForeignKeyFilterByText.setName("ForeignKeyFilterByText");
        m_CheckConstraintFilterByTextLabel = new JLabel();
        m_CheckConstraintFilterByTextLabel.setName("CheckConstraintFilterByTextLabel");
        m_CheckConstraintFilterByText = new MultiCapableTextField();
        m_CheckConstraintFilterByText.setName("CheckConstraintFilterByText");
        {
            // Registers ten transfers in the same order as the PanelContentHandler key array:
            // seven toggles, then three text fields.
            try {
                // The static cache is read first; only a null cache calls loadClass, and its
                // result is stored for every later check.
                Class pClass = cachedNamespaceClass;
                if (pClass == null) {
                    pClass = loadClass("oracle.ide.util.Namespace");
                    cachedNamespaceClass = pClass;
                }
                // ShowPK binds the primary key toggle; the spelling must match the handler's key
                // array exactly.
                registerTransfer(new ToggleNamespaceTransfer(pClass, "ShowPK", m_ShowPrimaryKey));
                // Each repeated check finds the cache already filled by the first load, so the
                // class is looked up only once.
                pClass = cachedNamespaceClass;
                if (pClass == null) {
                    pClass = loadClass("oracle.ide.util.Namespace");
                    cachedNamespaceClass = pClass;
                }
                registerTransfer(new ToggleNamespaceTransfer(pClass, "ShowUKs", m_ShowUniqueKeys));
                pClass = cachedNamespaceClass;
                if (pClass == null) {
                    pClass = loadClass("oracle.ide.util.Namespace");
                    cachedNamespaceClass = pClass;
                }
                // Definition toggles use keys of their own (uniqueShowColumns, foreignShowColumns,
                // checkShowCondition), separate from the keys of the matching show toggles.
                registerTransfer(new ToggleNamespaceTransfer(pClass, "uniqueShowColumns", m_ShowUniqueConstraintDefinition));
                pClass = cachedNamespaceClass;
                if (pClass == null) {
                    pClass = loadClass("oracle.ide.util.Namespace");
                    cachedNamespaceClass = pClass;
                }
                registerTransfer(new ToggleNamespaceTransfer(pClass, "ShowFKs", m_ShowForeignKeys));
                pClass = cachedNamespaceClass;
                if (pClass == null) {
                    pClass = loadClass("oracle.ide.util.Namespace");
                    cachedNamespaceClass = pClass;
                }
                registerTransfer(new ToggleNamespaceTransfer(pClass, "foreignShowColumns", m_ShowForeignKeyDefinition));
                pClass = cachedNamespaceClass;
                if (pClass == null) {
                    pClass = loadClass("oracle.ide.util.Namespace");
                    cachedNamespaceClass = pClass;
                }
                registerTransfer(new ToggleNamespaceTransfer(pClass, "ShowChecks", m_ShowCheckConstraints));
                pClass = cachedNamespaceClass;
                if (pClass == null) {
                    pClass = loadClass("oracle.ide.util.Namespace");
                    cachedNamespaceClass = pClass;
                }
                registerTransfer(new ToggleNamespaceTransfer(pClass, "checkShowCondition", m_ShowCheckConstraintDefinition));
                pClass = cachedNamespaceClass;
                if (pClass == null) {
                    pClass = loadClass("oracle.ide.util.Namespace");
                    cachedNamespaceClass = pClass;
                }
                // The three filter fields use text transfers instead of toggle transfers, bound to
                // uniqueFilter, foreignKeyFilter and checkFilter.
                registerTransfer(new TextComponentNamespaceTransfer(pClass, "uniqueFilter", m_UniqueConstraintFilterByText));
                pClass = cachedNamespaceClass;
                if (pClass == null) {
                    pClass = loadClass("oracle.ide.util.Namespace");
                    cachedNamespaceClass = pClass;
                }
                registerTransfer(new TextComponentNamespaceTransfer(pClass, "foreignKeyFilter", m_ForeignKeyFilterByText));
                pClass = cachedNamespaceClass;
                if (pClass == null) {
                    pClass = loadClass("oracle.ide.util.Namespace");
                    cachedNamespaceClass = pClass;
                }
                registerTransfer(new TextComponentNamespaceTransfer(pClass, "checkFilter", m_CheckConstraintFilterByText));
            } catch (Exception e) {
                // Only Exception is caught. A missing Namespace class makes loadClass throw
                // NoClassDefFoundError, an Error, which escapes the constructor. A caught
                // exception leaves every transfer after the failing one unregistered.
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
            // The hint, the three filter labels and the three filter fields each sit on a row of
            // their own and are added with 3 where the toggles use 1.
            builder.add(component, cellInsets, 3, false, true);
            builder.nl();
        }
        {
            // The primary key row holds its toggle and two horizontal gaps, three items like each
            // paired row below, before nl starts the next row.
            JComponent component = m_ShowPrimaryKey;
            builder.setDefaultAnchor(18);
            builder.add(component, cellInsets, 1, false, false);
            builder.addHGap();
            builder.addHGap();
            builder.nl();
        }
        {
            // The unique keys toggle, a gap and its definition toggle share one row; the foreign
            // key and check constraint rows repeat this pattern.
            JComponent component = m_ShowUniqueKeys;
            builder.setDefaultAnchor(18);
            builder.add(component, cellInsets, 1, false, true);
            // There is no nl here, so the definition toggle added next stays on the same row as
            // its show toggle.
            builder.addHGap();
        }
        {
            JComponent component = m_ShowUniqueConstraintDefinition;
            builder.setDefaultAnchor(18);
            builder.add(component, cellInsets, 1, false, false);
            builder.nl();
        }
        {
            JComponent component = m_ShowForeignKeys;
            builder.setDefaultAnchor(18);
            builder.add(component, cellInsets, 1, false, true);
            // A gap separates the foreign keys toggle from its definition toggle on the same row.
            builder.addHGap();
        }
        {
            JComponent component = m_ShowForeignKeyDefinition;
            builder.setDefaultAnchor(18);
            builder.add(component, cellInsets, 1, false, false);
            builder.nl();
        }
        {
            JComponent component = m_ShowCheckConstraints;
            builder.setDefaultAnchor(18);
            builder.add(component, cellInsets, 1, false, true);
            // A gap separates the check constraints toggle from its condition toggle on the same
            // row.
            builder.addHGap();
        }
        {
            JComponent component = m_ShowCheckConstraintDefinition;
            builder.setDefaultAnchor(18);
            builder.add(component, cellInsets, 1, false, false);
            builder.nl();
        }
        {
            // The filter rows run unique, foreign key, then check, each label directly above its
            // field.
            JComponent component = m_UniqueConstraintFilterByTextLabel;
            builder.setDefaultAnchor(18);
            builder.add(component, cellInsets, 3, false, true);
            builder.nl();
        }
        {
            JComponent component = m_UniqueConstraintFilterByText;
            builder.setDefaultAnchor(18);
            builder.add(component, cellInsets, 3, false, true);
            builder.nl();
        }
        {
            JComponent component = m_ForeignKeyFilterByTextLabel;
            builder.setDefaultAnchor(18);
            builder.add(component, cellInsets, 3, false, true);
            builder.nl();
        }
        {
            JComponent component = m_ForeignKeyFilterByText;
            builder.setDefaultAnchor(18);
            builder.add(component, cellInsets, 3, false, true);
            builder.nl();
        }
        {
            JComponent component = m_CheckConstraintFilterByTextLabel;
            builder.setDefaultAnchor(18);
            builder.add(component, cellInsets, 3, false, true);
            builder.nl();
        }
        {
            JComponent component = m_CheckConstraintFilterByText;
            builder.setDefaultAnchor(18);
            builder.add(component, cellInsets, 3, false, true);
            builder.nl();
        }
        // A vertical filler follows the last filter field. addToPanel then installs the finished
        // layout into this panel.
        builder.addVFiller();
        builder.nl();
        builder.addToPanel(this);
    }

    /**
     * The two bundles are applied to this panel one after the other, in the order written.
     */
    private void localizeComponentsMethod() {
        {
            try {
                // Initialize this object's resources:
                new ResourcePicker(
                    BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource")).start(this);
            } catch (Exception e) {
                e.printStackTrace();
                // The cause is printed, then replaced by an IllegalStateException naming the
                // bundle; construction stops and the second bundle is never applied.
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
                // A failure here comes after the first bundle was already applied, and
                // construction still aborts.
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
     * Get the ShowPrimaryKey property.
     * @return m_ShowPrimaryKey
     */
    public TriStateCheckBox getShowPrimaryKey() {
        return m_ShowPrimaryKey;
    }

    /**
     * Get the ShowUniqueKeys property.
     * @return m_ShowUniqueKeys
     */
    public TriStateCheckBox getShowUniqueKeys() {
        return m_ShowUniqueKeys;
    }

    /**
     * Get the ShowUniqueConstraintDefinition property.
     * @return m_ShowUniqueConstraintDefinition
     */
    public TriStateCheckBox getShowUniqueConstraintDefinition() {
        return m_ShowUniqueConstraintDefinition;
    }

    /**
     * Get the ShowForeignKeys property.
     * @return m_ShowForeignKeys
     */
    public TriStateCheckBox getShowForeignKeys() {
        return m_ShowForeignKeys;
    }

    /**
     * Get the ShowForeignKeyDefinition property.
     * @return m_ShowForeignKeyDefinition
     */
    public TriStateCheckBox getShowForeignKeyDefinition() {
        return m_ShowForeignKeyDefinition;
    }

    /**
     * Get the ShowCheckConstraints property.
     * @return m_ShowCheckConstraints
     */
    public TriStateCheckBox getShowCheckConstraints() {
        return m_ShowCheckConstraints;
    }

    /**
     * Get the ShowCheckConstraintDefinition property.
     * @return m_ShowCheckConstraintDefinition
     */
    public TriStateCheckBox getShowCheckConstraintDefinition() {
        return m_ShowCheckConstraintDefinition;
    }

    /**
     * Get the UniqueConstraintFilterByTextLabel property.
     * @return m_UniqueConstraintFilterByTextLabel
     */
    public JLabel getUniqueConstraintFilterByTextLabel() {
        return m_UniqueConstraintFilterByTextLabel;
    }

    /**
     * Get the UniqueConstraintFilterByText property.
     * @return m_UniqueConstraintFilterByText
     */
    public MultiCapableTextField getUniqueConstraintFilterByText() {
        return m_UniqueConstraintFilterByText;
    }

    /**
     * Get the ForeignKeyFilterByTextLabel property.
     * @return m_ForeignKeyFilterByTextLabel
     */
    public JLabel getForeignKeyFilterByTextLabel() {
        return m_ForeignKeyFilterByTextLabel;
    }

    /**
     * Get the ForeignKeyFilterByText property.
     * @return m_ForeignKeyFilterByText
     */
    public MultiCapableTextField getForeignKeyFilterByText() {
        return m_ForeignKeyFilterByText;
    }

    /**
     * Get the CheckConstraintFilterByTextLabel property.
     * @return m_CheckConstraintFilterByTextLabel
     */
    public JLabel getCheckConstraintFilterByTextLabel() {
        return m_CheckConstraintFilterByTextLabel;
    }

    /**
     * Get the CheckConstraintFilterByText property.
     * @return m_CheckConstraintFilterByText
     */
    public MultiCapableTextField getCheckConstraintFilterByText() {
        return m_CheckConstraintFilterByText;
    }

    /**
     * Shows the panel alone in a packed frame for a manual look.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("Test");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", new ConstraintOptionsPanel());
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
     * Passes the generic content handler this panel's class and the ten preference keys it edits,
     * together with a base key, a content key and a flag.
     */
    public static class PanelContentHandler extends GenericPanelContentHandler {

        private static Class cachedPanelClass;

        /**
         * Uses displayPreference as the base key and false as the flag.
         */
        public PanelContentHandler(String contentKey) {this("displayPreference", contentKey, false);}

        /**
         * Keeps the given base key and uses false as the flag.
         */
        public PanelContentHandler(String baseKey, String contentKey) {this(baseKey, contentKey, false);}

        /**
         * Both shorter constructors end here.
         */
        public PanelContentHandler(String baseKey, String contentKey, boolean flag) {
            // panelClass() runs before the superclass constructor, so a missing panel class throws
            // NoClassDefFoundError before any handler state is set. The key array must list
            // exactly the keys registered in createComponents.
            super(panelClass(),
                  new String[] {
                    "ShowPK",
                    "ShowUKs",
                    "uniqueShowColumns",
                    "ShowFKs",
                    "foreignShowColumns",
                    "ShowChecks",
                    "checkShowCondition",
                    "uniqueFilter",
                    "foreignKeyFilter",
                    "checkFilter",
                  },
                  baseKey, contentKey, flag);
        }

        /**
         * Loads the panel class by name once and caches it in a static field shared by every
         * handler.
         */
        private static Class panelClass() {
            Class pClass = cachedPanelClass;
            if (pClass == null) {
                pClass = loadClass("oracle.jdeveloper.dbmodeler.diagram.ui.ConstraintOptionsPanel");
                cachedPanelClass = pClass;
            }
            return pClass;
        }

        /**
         * This nested copy is the one panelClass calls; it converts a missing class the same way
         * as the outer loadClass.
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
