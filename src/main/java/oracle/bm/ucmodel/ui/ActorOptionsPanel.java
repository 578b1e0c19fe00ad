/*
 * Provides a preferences panel with a hint label and two three-state check boxes bound to the
 * "pathOfClass" and "stereotypeOfClass" display keys. The constructor creates the widgets,
 * registers a transfer for each box through a namespace class loaded by name, lays them out, then
 * applies texts from two resource bundles. The nested handler passes this panel class and the same
 * two keys to the generic preferences handler.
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

public class ActorOptionsPanel extends BasePanel
{

    public ActorOptionsPanel()
    {
        setName("ActorOptionsPanel");
        createComponents();
        layoutComponents();
        // Localization runs last, so every component already exists when the bundle texts are
        // applied.
        localizeComponentsMethod();
    }

    private void createComponents()
    {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");
        m_ShowPackage = new TriStateCheckBox();
        m_ShowPackage.setName("ShowPackage");
        m_ShowStereotype = new TriStateCheckBox();
        m_ShowStereotype.setName("ShowStereotype");
        try
        {
            // The namespace class is loaded on first use and cached in a static field, so the
            // second call reuses it. A missing class raises NoClassDefFoundError, an Error that
            // this Exception catch does not intercept.
            registerTransfer(new ToggleNamespaceTransfer(namespaceClass != null ? namespaceClass : (namespaceClass = loadClass("oracle.ide.util.Namespace")), "pathOfClass", m_ShowPackage));
            registerTransfer(new ToggleNamespaceTransfer(namespaceClass != null ? namespaceClass : (namespaceClass = loadClass("oracle.ide.util.Namespace")), "stereotypeOfClass", m_ShowStereotype));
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
        // The hint gets a span of 2 and each box a span of 1; since no row break comes between the
        // two boxes, they share the row below the hint.
        builder.add(m_HintText, insets, 2, false, true);
        builder.nl();
        builder.setDefaultAnchor(18);
        builder.add(m_ShowPackage, insets, 1, false, true);
        builder.setDefaultAnchor(18);
        builder.add(m_ShowStereotype, insets, 1, false, true);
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

    public TriStateCheckBox getShowStereotype()
    {
        return m_ShowStereotype;
    }

    /**
     * Shows the panel alone in a frame for a quick visual check.
     */
    public static void main(String args[])
    {
        JFrame frame = new JFrame("Test");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", new ActorOptionsPanel());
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
    private TriStateCheckBox m_ShowStereotype;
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
            // The key list must match the keys the panel registers transfers for, or those
            // settings are not carried between panel and preferences.
            super(getPanelClass(), new String[] {
                "pathOfClass", "stereotypeOfClass"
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
            return actorOptionsPanelClass != null ? actorOptionsPanelClass : (actorOptionsPanelClass = loadClass("oracle.bm.ucmodel.ui.ActorOptionsPanel"));
        }

        private static Class actorOptionsPanelClass;
    }
}
