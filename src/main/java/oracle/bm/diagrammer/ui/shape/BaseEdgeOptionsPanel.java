package oracle.bm.diagrammer.ui.shape;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

public class BaseEdgeOptionsPanel extends BasePanel
{
    public static class PanelContentHandler extends GenericPanelContentHandler
    {

        /**
         * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
         * callers need no try block.
         */
        static Class loadClass(String s)
        {
            Class class1;
            try
            {
                class1 = Class.forName(s);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
            return class1;
        }

        public PanelContentHandler(String s)
        {
            // The one-argument form uses "displayPreference" as the first argument and false for
            // the flag.
            this("displayPreference", s, false);
        }

        public PanelContentHandler(String s, String s1)
        {
            this(s, s1, false);
        }

        public PanelContentHandler(String s, String s1, boolean flag)
        {
            // The panel class is looked up once and kept in the static field, so later handlers
            // reuse it. Only the "edgeType" key is handed to the base handler.
            super(panelClass != null ? panelClass : (panelClass = loadClass("oracle.bm.diagrammer.ui.shape.BaseEdgeOptionsPanel")), new String[] {
                "edgeType"
            }, s, s1, flag);
        }

        private static Class panelClass;
    }


    static Class loadClass(String s)
    {
        Class class1;
        try
        {
            class1 = Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return class1;
    }

    /**
     * The order matters: components must exist before layout places them. Localization runs last,
     * so every named component is already in the panel.
     */
    public BaseEdgeOptionsPanel()
    {
        setName("BaseEdgeOptionsPanel");
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
    }

    private void createComponents()
    {
        m_EdgeTypeLabel = new JLabel();
        m_EdgeTypeLabel.setName("EdgeTypeLabel");
        m_EdgeType = new JComboBox();
        m_EdgeType.setName("EdgeType");
        m_EdgeTypeLabel.setLabelFor(m_EdgeType);
        try
        {
            // The Namespace class is resolved once and cached in namespaceClass. If building the
            // transfer fails, the error is only printed: the panel still shows, but "edgeType" is
            // never copied to or from the preferences.
            Class class1 = namespaceClass != null ? namespaceClass : (namespaceClass = loadClass("oracle.ide.util.Namespace"));
            registerTransfer(new ComboIndexNamespaceTransfer(class1, "edgeType", m_EdgeType));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private void layoutComponents()
    {
        Insets insets = new Insets(2, 2, 2, 2);
        LayoutBuilder layoutbuilder = new LayoutBuilder();
        JLabel jlabel = m_EdgeTypeLabel;
        // Each add call is preceded by its own anchor setting, so a change to one row's anchor
        // does not carry over to the next.
        layoutbuilder.setDefaultAnchor('\022');
        layoutbuilder.add(jlabel, insets, 1, false, false);
        layoutbuilder.addHGap();
        JComboBox jcombobox = m_EdgeType;
        layoutbuilder.setDefaultAnchor('\022');
        layoutbuilder.add(jcombobox, insets, 1, false, true);
        layoutbuilder.nl();
        // The vertical filler goes in its own row after the edge type row.
        layoutbuilder.addVFiller();
        layoutbuilder.nl();
        layoutbuilder.addToPanel(this);
    }

    private void localizeComponentsMethod()
    {
        try
        {
            ResourcePicker resourcepicker = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"));
            resourcepicker.start(this);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // A missing resource bundle is fatal: the constructor throws, and no panel is created.
            throw new IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
        }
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
     * A standalone launcher that shows the panel alone in a frame.
     */
    public static void main(String args[])
    {
        JFrame jframe = new JFrame("Test");
        jframe.getContentPane().setLayout(new BorderLayout());
        jframe.getContentPane().add("Center", new BaseEdgeOptionsPanel());
        jframe.pack();
        jframe.setVisible(true);
    }

    private JLabel m_EdgeTypeLabel;
    private JComboBox m_EdgeType;
    private int m_testField;
    private static Class namespaceClass = null;



}
