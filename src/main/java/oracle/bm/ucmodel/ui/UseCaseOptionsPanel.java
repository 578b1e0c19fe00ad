/*
 * Provides a preferences panel with a hint label and one three-state check box bound to the
 * "pathOfClass" display key. The constructor first creates the widgets and registers the box's
 * transfer through a namespace class loaded by name. It then lays out two rows and applies texts
 * from two resource bundles. The nested handler passes this panel class and the single key to the
 * generic preferences handler.
 */
package oracle.bm.ucmodel.ui;

import java.awt.BorderLayout;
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

public class UseCaseOptionsPanel extends BasePanel
{

    public UseCaseOptionsPanel()
    {
        setName("UseCaseOptionsPanel");
        createComponents();
        layoutComponents();
        // Localization runs last, so both components already exist when the bundle texts are
        // applied.
        localizeComponentsMethod();
    }

    private void createComponents()
    {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");
        m_ShowPackage = new TriStateCheckBox();
        m_ShowPackage.setName("ShowPackage");

        try
        {
            // The namespace class is loaded on first use and cached in a static field. A missing
            // class raises NoClassDefFoundError, an Error that the Exception catch below does not
            // intercept.
            registerTransfer(new ToggleNamespaceTransfer(namespaceClass != null ? namespaceClass : (namespaceClass = loadClass("oracle.ide.util.Namespace")), "pathOfClass", m_ShowPackage));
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
        // The hint gets a span of 2 on its own row, and the check box gets a span of 1 on the next
        // row.
        builder.add(m_HintText, insets, 2, false, true);
        builder.nl();
        builder.setDefaultAnchor(18);
        builder.add(m_ShowPackage, insets, 1, false, true);
        builder.nl();
        // The vertical filler row takes the spare height below the controls.
        builder.addVFiller();
        builder.nl();
        builder.addToPanel(this);
    }

    private void localizeComponentsMethod()
    {
        // The typemodel bundle is applied before the use-case bundle. A failure prints its trace
        // and is rethrown as IllegalStateException, so the panel constructor fails.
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
    }

    public HintLabel getHintText()
    {
        return m_HintText;
    }

    public TriStateCheckBox getShowPackage()
    {
        return m_ShowPackage;
    }

    /**
     * Shows the panel alone in a frame for a quick visual check.
     */
    public static void main(String args[])
    {
        JFrame frame = new JFrame("Test");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", new UseCaseOptionsPanel());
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
    private TriStateCheckBox m_ShowPackage;
    private int m_testField;
    /**
     * Shared by every instance and set when the first panel registers its transfer.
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
            // The single key must match the "pathOfClass" transfer the panel registers.
            super(getPanelClass(), new String[] {
                "pathOfClass"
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
            return useCaseOptionsPanelClass != null ? useCaseOptionsPanelClass : (useCaseOptionsPanelClass = loadClass("oracle.bm.ucmodel.ui.UseCaseOptionsPanel"));
        }

        private static Class useCaseOptionsPanelClass;
    }
}
