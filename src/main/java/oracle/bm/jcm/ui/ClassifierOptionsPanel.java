/*
 * Builds a display-options panel with a hint label and seven tri-state check boxes, each tied
 * through a ToggleNamespaceTransfer to a shape key of a namespace. The constructor creates and
 * registers the components, then lays them out in rows below the hint, then localizes them from a
 * resource bundle; a failed bundle load throws IllegalStateException. The nested
 * PanelContentHandler gives its base class this panel's class and the same seven keys. Both
 * classes are resolved by name on first use and cached in static fields.
 */
package oracle.bm.jcm.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.jcm.shape.JCMPackage;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

/**
 * A panel class for the classifier display options.
 *
 */
public class ClassifierOptionsPanel
       extends BasePanel
{
    private HintLabel m_HintText;
    private TriStateCheckBox m_ShowPackage;
    private TriStateCheckBox m_ShowStereotype;
    private TriStateCheckBox m_ShowAttributes;
    private TriStateCheckBox m_ShowOperations;
    private TriStateCheckBox m_ShowInnerClasses;
    private TriStateCheckBox m_ShowGenerics;
    private TriStateCheckBox m_ShowEnumValues;
    private int m_testField;

    /**
     * Order matters: layout needs the components already created, and localization runs last, once
     * every component is on the panel.
     */
    public ClassifierOptionsPanel()
    {
        // name this instance
        setName( "ClassifierOptionsPanel" ); // NOI18N

        createComponents();

        layoutComponents();
        // localize with the NLS resource
        this.localizeComponentsMethod();
    }
    
    
    /** 
     * Create the components for the options panel.
     */
    private
    void createComponents()
    {
        // Create any components.
        this.m_HintText = new HintLabel();
        this.m_HintText.setName("HintText");  // NOI18N
        
        this.m_ShowPackage = new TriStateCheckBox();
        this.m_ShowPackage.setName("ShowPackage");  // NOI18N
        
        this.m_ShowStereotype = new TriStateCheckBox();
        this.m_ShowStereotype.setName("ShowStereotype");  // NOI18N
        
        this.m_ShowAttributes = new TriStateCheckBox();
        this.m_ShowAttributes.setName("ShowAttributes");  // NOI18N
        
        this.m_ShowOperations = new TriStateCheckBox();
        this.m_ShowOperations.setName("ShowOperations");  // NOI18N
        
        this.m_ShowInnerClasses = new TriStateCheckBox();
        this.m_ShowInnerClasses.setName("ShowInnerClasses");  // NOI18N
        
        this.m_ShowGenerics = new TriStateCheckBox();
        this.m_ShowGenerics.setName("ShowGenerics");  // NOI18N
        
        this.m_ShowEnumValues = new TriStateCheckBox();
        this.m_ShowEnumValues.setName("ShowEnumValues");  // NOI18N
        
        // All registrations share one try, so an exception is printed and swallowed, and the boxes
        // after the failing one stay unregistered.
        try
        {
            // Set the components to be synced with the namespace.
            this.registerTransfer(new ToggleNamespaceTransfer(namespaceClass(),
                    "pathOfClass",
                    this.m_ShowPackage));
            registerTransfer(new ToggleNamespaceTransfer(namespaceClass(),
                    JCMPackage.s_SHAPE_STEREOTYPE,
                    this.m_ShowStereotype));
            this.registerTransfer(new ToggleNamespaceTransfer(namespaceClass(),
                    "attributesOfClass",
                    this.m_ShowAttributes));
            this.registerTransfer(new ToggleNamespaceTransfer(namespaceClass(),
                    "operationsOfClass",
                    this.m_ShowOperations));
            this.registerTransfer(new ToggleNamespaceTransfer(namespaceClass(),
                    "otherInfoOfClass",
                    this.m_ShowInnerClasses));
            this.registerTransfer(new ToggleNamespaceTransfer(namespaceClass(),
                    "typeParamsOfClass",
                    this.m_ShowGenerics));
            this.registerTransfer(new ToggleNamespaceTransfer(namespaceClass(),
                    "enumValuesOfClass",
                    this.m_ShowEnumValues));
        }

        catch (Exception e)
        {
            // shouldn't happen
            e.printStackTrace();
        }
    }

    /**
     * Rows are the hint, spanning two columns, then three rows of two boxes and one row with a
     * single box; the vertical filler takes up any extra height, so the rows stay at the top.
     */
    private
    void layoutComponents()
    {
        // Lay out the options panel.
        int insets = 2;
        Insets gap = new Insets(insets, insets, insets, insets);
        LayoutBuilder lb = new LayoutBuilder();    
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        lb.add(this.m_HintText, gap, 2, false, true);
        lb.nl();
        
        // First line has 2 check boxes.
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        lb.add(this.m_ShowPackage, gap, 1, false, true);
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        lb.add(this.m_ShowStereotype, gap, 1, false, true);
        lb.nl();
        
        // Second line has two check boxes.
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        lb.add(this.m_ShowAttributes, gap, 1, false, true);
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        lb.add(this.m_ShowOperations, gap, 1, false, true);
        lb.nl();
        
        // Third line has two check boxes.
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        lb.add(this.m_ShowInnerClasses, gap, 1, false, true);
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        lb.add(this.m_ShowGenerics, gap, 1, false, true);
        lb.nl();
        
        // Fourth line has one check box.
        lb.setDefaultAnchor(GridBagConstraints.NORTHWEST);
        lb.add(this.m_ShowEnumValues, gap, 1, false, true);
        lb.nl();
        
        // Add a vertical filler.
        lb.addVFiller();
        lb.nl();
        
        // Add all this to this panel.
        lb.addToPanel ( this );
    }

    /**
     *  Set localized message text on GUI components.
     */
    private
    void localizeComponentsMethod()
    {

        try
        {
            // The bundle is applied to this panel after all components are added; any exception is
            // printed and then rethrown as an IllegalStateException naming the bundle.
            new ResourcePicker( BundleLoader.getBundle( "oracle.bm.jcm.res.DiagramPrefResource" ) ).start( this ); // NOI18N
        }
        catch( Exception e )
        {
            // should not happen.
            e.printStackTrace();
            throw new IllegalStateException(
                    "Cannot find resource for " + "oracle.bm.jcm.res.DiagramPrefResource" ); // NOI18N
        }
    }

    public
    HintLabel getHintText()
    { return this.m_HintText; }

    public
    TriStateCheckBox getShowPackage()
    { return this.m_ShowPackage; }

    public
    TriStateCheckBox getShowStereotype()
    { return this.m_ShowStereotype; }

    public
    TriStateCheckBox getShowAttributes()
    { return this.m_ShowAttributes; }

    public
    TriStateCheckBox getShowOperations()
    { return this.m_ShowOperations; }

    public
    TriStateCheckBox getShowInnerClasses()
    { return this.m_ShowInnerClasses; }

    public
    TriStateCheckBox getShowGenerics()
    { return this.m_ShowGenerics; }

    public
    TriStateCheckBox getShowEnumValues()
    { return this.m_ShowEnumValues; }

    /** For testing purposes. */
    public static
    void main(String[] args)
    {
        javax.swing.JFrame frame = new javax.swing.JFrame("Test");

        frame.getContentPane().setLayout(new java.awt.BorderLayout());
        frame.getContentPane().add("Center", new ClassifierOptionsPanel());

        frame.pack();
        frame.setVisible(true);
    }

    public static
    class PanelContentHandler
           extends GenericPanelContentHandler
    {
        public
        PanelContentHandler(String category)
        {
            // The single argument is passed in the id position, with "displayPreference" as the
            // category.
            this("displayPreference", category, false);
        }

        public
        PanelContentHandler(String category, String id)
        {
            this(category, id, false);
        }

        public
        PanelContentHandler(String category, String id, boolean isInWizard)
        {
            // These keys must be the same seven that createComponents registers transfers for, so
            // adding an option means changing both lists.
            super(classifierOptionsPanelClass(),
                    new String[]
                    { 
                        "pathOfClass",
                        JCMPackage.s_SHAPE_STEREOTYPE,
                        "attributesOfClass",
                        "operationsOfClass",
                        "otherInfoOfClass",
                        "typeParamsOfClass",
                        "enumValuesOfClass"
                    },
                      category,
                      id,
                      isInWizard);
        }
    }

    /**
     * Lazy cache without synchronization; concurrent first calls may both call loadClass before
     * one result is stored.
     */
    private static Class namespaceClass;
    private static
    Class namespaceClass()
    {
        Class c = namespaceClass;
        if (c == null)
            namespaceClass = c = loadClass("oracle.ide.util.Namespace");
        return c;
    }

    private static Class classifierOptionsPanelClass;
    private static
    Class classifierOptionsPanelClass()
    {
        Class c = classifierOptionsPanelClass;
        if (c == null)
            classifierOptionsPanelClass = c = loadClass(
                    "oracle.bm.jcm.ui.ClassifierOptionsPanel");
        return c;
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so constructors and static helpers need not declare it.
     */
    private static
    Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        { throw new NoClassDefFoundError(e.getMessage()); }
    }
};
