package oracle.bm.diagrammer.ui.shape;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.ide.controls.CustomColorChoice;
import oracle.ide.panels.TraversableContext;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

public class ColorOptionsPanel extends BasePanel
{

    public ColorOptionsPanel()
    {
        setName("ColorOptionsPanel");
        createComponents();
        layoutComponents();
        localizeComponentsMethod();
    }

    private void createComponents()
    {
        m_HintText = new HintLabel();
        m_HintText.setName("HintText");
        m_LineColorLabel = new JLabel();
        m_LineColorLabel.setName("LineColorLabel");
        m_LineColor = new CustomColorChoice();
        m_LineColor.setName("LineColor");
        m_FillColorLabel = new JLabel();
        m_FillColorLabel.setName("FillColorLabel");
        m_FillColor = new CustomColorChoice();
        m_FillColor.setName("FillColor");
        m_SecondaryColorLabel = new JLabel();
        m_SecondaryColorLabel.setName("SecondaryColorLabel");
        m_SecondaryColor = new CustomColorChoice();
        m_SecondaryColor.setName("SecondaryColor");
        m_FontColorLabel = new JLabel();
        m_FontColorLabel.setName("FontColorLabel");
        m_FontColor = new CustomColorChoice();
        m_FontColor.setName("FontColor");
        m_LineColorLabel.setLabelFor(m_LineColor);
        m_FillColorLabel.setLabelFor(m_FillColor);
        m_SecondaryColorLabel.setLabelFor(m_SecondaryColor);
        m_FontColorLabel.setLabelFor(m_FontColor);
        // Registration stops at the first failure: if one transfer throws, the colors after it are
        // not bound. The error is only printed.
        try
        {
            // The Namespace class is resolved once. The later lookups reuse the cached value.
            Class class1 = namespaceClass != null ? namespaceClass : (namespaceClass = loadClass("oracle.ide.util.Namespace"));
            registerTransfer(new ColorNamespaceTransfer(class1, "LINE_COLOR", m_LineColor));
            Class class2 = namespaceClass != null ? namespaceClass : (namespaceClass = loadClass("oracle.ide.util.Namespace"));
            registerTransfer(new ColorNamespaceTransfer(class2, "FILL_COLOR", m_FillColor));
            Class class3 = namespaceClass != null ? namespaceClass : (namespaceClass = loadClass("oracle.ide.util.Namespace"));
            registerTransfer(new ColorNamespaceTransfer(class3, "SECONDARY_COLOR", m_SecondaryColor));
            Class class4 = namespaceClass != null ? namespaceClass : (namespaceClass = loadClass("oracle.ide.util.Namespace"));
            registerTransfer(new ColorNamespaceTransfer(class4, "FONT_COLOR", m_FontColor));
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
        HintLabel hintlabel = m_HintText;
        layoutbuilder.setDefaultAnchor('\022');
        // The hint row is added with 3 where the label and chooser rows use 1, then the row ends.
        layoutbuilder.add(hintlabel, insets, 3, false, true);
        layoutbuilder.nl();
        JLabel jlabel = m_LineColorLabel;
        layoutbuilder.setDefaultAnchor('\022');
        layoutbuilder.add(jlabel, insets, 1, false, false);
        CustomColorChoice customcolorchoice = m_LineColor;
        layoutbuilder.setDefaultAnchor('\022');
        layoutbuilder.add(customcolorchoice, insets, 1, false, false);
        // Each color row ends with a horizontal filler after its chooser.
        layoutbuilder.addHFiller();
        layoutbuilder.nl();
        jlabel = m_FillColorLabel;
        layoutbuilder.setDefaultAnchor('\022');
        layoutbuilder.add(jlabel, insets, 1, false, false);
        customcolorchoice = m_FillColor;
        layoutbuilder.setDefaultAnchor('\022');
        layoutbuilder.add(customcolorchoice, insets, 1, false, false);
        layoutbuilder.addHFiller();
        layoutbuilder.nl();
        jlabel = m_SecondaryColorLabel;
        layoutbuilder.setDefaultAnchor('\022');
        layoutbuilder.add(jlabel, insets, 1, false, false);
        customcolorchoice = m_SecondaryColor;
        layoutbuilder.setDefaultAnchor('\022');
        layoutbuilder.add(customcolorchoice, insets, 1, false, false);
        layoutbuilder.addHFiller();
        layoutbuilder.nl();
        jlabel = m_FontColorLabel;
        layoutbuilder.setDefaultAnchor('\022');
        layoutbuilder.add(jlabel, insets, 1, false, false);
        customcolorchoice = m_FontColor;
        layoutbuilder.setDefaultAnchor('\022');
        layoutbuilder.add(customcolorchoice, insets, 1, false, false);
        layoutbuilder.addHFiller();
        layoutbuilder.nl();
        // A vertical filler row comes after the last color row.
        layoutbuilder.addVFiller();
        layoutbuilder.nl();
        layoutbuilder.addToPanel(this);
    }

    /**
     * Localization runs after layout so every named component exists. A missing bundle is fatal.
     */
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
            throw new IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
        }
    }

    public HintLabel getHintText()
    {
        return m_HintText;
    }

    public JLabel getLineColorLabel()
    {
        return m_LineColorLabel;
    }

    public CustomColorChoice getLineColor()
    {
        return m_LineColor;
    }

    public JLabel getFillColorLabel()
    {
        return m_FillColorLabel;
    }

    public CustomColorChoice getFillColor()
    {
        return m_FillColor;
    }

    public JLabel getSecondaryColorLabel()
    {
        return m_SecondaryColorLabel;
    }

    public CustomColorChoice getSecondaryColor()
    {
        return m_SecondaryColor;
    }

    public JLabel getFontColorLabel()
    {
        return m_FontColorLabel;
    }

    public CustomColorChoice getFontColor()
    {
        return m_FontColor;
    }

    /**
     * Contexts other than TraversableContext are ignored entirely, including the superclass copy.
     * The context must hold a GraphicalProperties under "graphicalProperties".
     */
    public void copyUpPanel(Object obj)
    {
        if(!(obj instanceof TraversableContext))
            return;
        super.copyUpPanel(obj);
        // Each bit of the mask enables one label and chooser pair: 0x01 line, 0x08 fill, 0x10
        // font, 0x80 secondary. For example, a mask of 9 (0x01 | 0x08) enables line and fill and
        // disables font and secondary.
        int i = ((GraphicalProperties)((TraversableContext)obj).find("graphicalProperties")).getPropertyMask();
        setItemEnabled(m_FillColorLabel, m_FillColor, (i & 8) > 0);
        setItemEnabled(m_LineColorLabel, m_LineColor, (i & 1) > 0);
        setItemEnabled(m_FontColorLabel, m_FontColor, (i & 0x10) > 0);
        setItemEnabled(m_SecondaryColorLabel, m_SecondaryColor, (i & 0x80) > 0);
    }

    /**
     * Label and control are always switched together so they never disagree.
     */
    private void setItemEnabled(JLabel jlabel, AbstractButton abstractbutton, boolean flag)
    {
        jlabel.setEnabled(flag);
        abstractbutton.setEnabled(flag);
    }

    /**
     * A standalone launcher that shows the panel alone in a frame.
     */
    public static void main(String args[])
    {
        JFrame jframe = new JFrame("Test");
        jframe.getContentPane().setLayout(new BorderLayout());
        jframe.getContentPane().add("Center", new ColorOptionsPanel());
        jframe.pack();
        jframe.setVisible(true);
    }

    /**
     * Turns ClassNotFoundException into the unchecked NoClassDefFoundError.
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

    private HintLabel m_HintText;
    private JLabel m_LineColorLabel;
    private CustomColorChoice m_LineColor;
    private JLabel m_FillColorLabel;
    private CustomColorChoice m_FillColor;
    private JLabel m_SecondaryColorLabel;
    private CustomColorChoice m_SecondaryColor;
    private JLabel m_FontColorLabel;
    private CustomColorChoice m_FontColor;
    private int m_testField;
    private static Class namespaceClass = null;
}
