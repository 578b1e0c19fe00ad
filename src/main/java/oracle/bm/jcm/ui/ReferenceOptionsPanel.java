/*
 * Builds a Swing options panel with a hint label, four tri-state check boxes and a labelled
 * edge-type combo box. Each control is bound to a named property through a transfer object
 * registered with the base panel. The controls are then laid out with a column layout builder, and
 * text is applied from two resource bundles. The Namespace class that every transfer takes is
 * loaded by reflection once and cached in a static field shared by all instances, and the nested
 * handler gives the generic content handler this panel's class and the same five property keys.
 */
package oracle.bm.jcm.ui;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ComboIndexNamespaceTransfer;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

public class ReferenceOptionsPanel extends BasePanel
{
  public ReferenceOptionsPanel()
  {
      setName("ReferenceOptionsPanel");
      // Runs first because layout and localization read the fields it assigns.
      createComponents();
      layoutComponents();
      localizeComponentsMethod();

      m_ShowCardinality.setEnabled(true);
  }

  private void createComponents()
  {
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");

    m_ShowReferenceLabel = new TriStateCheckBox();
    m_ShowReferenceLabel.setName("ShowReferenceLabel");

    m_ShowStereotype = new TriStateCheckBox();
    m_ShowStereotype.setName("ShowStereotype");

    m_ShowRoleNames = new TriStateCheckBox();
    m_ShowRoleNames.setName("ShowRoleNames");

    m_ShowCardinality = new TriStateCheckBox();
    m_ShowCardinality.setName("ShowCardinality");

    m_EdgeTypeLabel = new JLabel();
    m_EdgeTypeLabel.setName("EdgeTypeLabel");

    m_EdgeType = new JComboBox();
    m_EdgeType.setName("EdgeType");

    // Linking the label to the combo lets a mnemonic set on the label move focus to the combo.
    m_EdgeTypeLabel.setLabelFor(m_EdgeType);

    // If a registration throws an Exception, its trace is printed and the controls not yet
    // registered stay unbound. A failed class load throws NoClassDefFoundError, an Error that this
    // catch does not stop, so it escapes the constructor.
    try
    {
        // The Namespace class is resolved lazily and cached in namespaceClass.
        Class starbordClass = namespaceClass;

        // Only the first check in the first panel built can find null; every repeat of this block
        // afterwards reuses the cached class.
        if(starbordClass == null)
        {
            starbordClass = loadClass("oracle.ide.util.Namespace");
            namespaceClass = starbordClass;
        }

        // Keys are paired with controls by position: starbordName with the reference-label box,
        // portName with stereotype, dstWithershins with role names, dstDeasil with cardinality and
        // edgeType with the combo. The nested handler lists the same five keys in the same order.
        registerTransfer(
            new ToggleNamespaceTransfer(
                starbordClass,
                "starbordName",
                m_ShowReferenceLabel));

        Class portClass = namespaceClass;

        if(portClass == null)
        {
            portClass = loadClass("oracle.ide.util.Namespace");
            namespaceClass = portClass;
        }

        registerTransfer(
            new ToggleNamespaceTransfer(
                portClass,
                "portName",
                m_ShowStereotype));

        Class dstWithershinsClass = namespaceClass;

        if(dstWithershinsClass == null)
        {
            dstWithershinsClass = loadClass("oracle.ide.util.Namespace");
            namespaceClass = dstWithershinsClass;
        }

        registerTransfer(
            new ToggleNamespaceTransfer(
                dstWithershinsClass,
                "dstWithershins",
                m_ShowRoleNames));

        Class dstDeasilClass = namespaceClass;

        if(dstDeasilClass == null)
        {
            dstDeasilClass = loadClass("oracle.ide.util.Namespace");
            namespaceClass = dstDeasilClass;
        }

        registerTransfer(
            new ToggleNamespaceTransfer(
                dstDeasilClass,
                "dstDeasil",
                m_ShowCardinality));

        Class edgeTypeClass = namespaceClass;

        if(edgeTypeClass == null)
        {
            edgeTypeClass = loadClass("oracle.ide.util.Namespace");
            namespaceClass = edgeTypeClass;
        }

        registerTransfer(
            new ComboIndexNamespaceTransfer(
                edgeTypeClass,
                "edgeType",
                m_EdgeType));

    } catch (Exception ex)
    {
        ex.printStackTrace();
    }
  }


  /**
   * Adds the hint, the four check boxes, the edge-type label with a horizontal gap before the
   * combo, and a vertical filler in that order, all with the same insets. addToPanel places the
   * result into this panel, so it comes last.
   */
  private void layoutComponents()
  {
    int margin = 2;
    Insets insets = new Insets(margin, margin, margin, margin);

    LayoutBuilder builder = new LayoutBuilder();

    builder.setDefaultAnchor(18);
    builder.add(m_HintText, insets, 2, false, true);
    builder.nl();
    builder.setDefaultAnchor(18);
    builder.add(m_ShowReferenceLabel, insets, 1, false, true);
    builder.setDefaultAnchor(18);
    builder.add(m_ShowStereotype, insets, 1, false, true);
    builder.nl();
    builder.setDefaultAnchor(18);
    builder.add(m_ShowRoleNames, insets, 1, false, true);
    builder.setDefaultAnchor(18);
    builder.add(m_ShowCardinality, insets, 1, false, true);
    builder.nl();
    builder.setDefaultAnchor(18);
    builder.add(m_EdgeTypeLabel, insets, 1, false, false);
    builder.addHGap();
    builder.setDefaultAnchor(18);
    builder.add(m_EdgeType, insets, 1, false, true);
    builder.nl();
    builder.addVFiller();
    builder.nl();
    builder.addToPanel(this);

  }

  public HintLabel getHintText()
  {
    return m_HintText;
  }
  public TriStateCheckBox getShowReferenceLabel()
  {
    return m_ShowReferenceLabel;
  }
  public TriStateCheckBox getShowStereotype()
  {
    return m_ShowStereotype;
  }
  public TriStateCheckBox getShowRoleNames()
  {
    return m_ShowRoleNames;
  }
  public TriStateCheckBox getShowCardinality()
  {
    return m_ShowCardinality;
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
   * Applies the jcm bundle, then the diagrammer bundle, to this panel. If either cannot be loaded
   * or applied, the trace is printed and IllegalStateException is thrown, which makes construction
   * fail; a failure in the first bundle skips the second.
   */
  private void localizeComponentsMethod()
  {
    try
    {
        ResourcePicker rp;
        rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.jcm.res.DiagramPrefResource"));
        rp.start(this);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      throw new  IllegalStateException("Cannot find resource for oracle.bm.jcm.res.DiagramPrefResource");
    }

    try
    {
        ResourcePicker rp;
        rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"));
        rp.start(this);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      throw new  IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
    }
  }

  private HintLabel m_HintText;
  private TriStateCheckBox m_ShowReferenceLabel;
  private TriStateCheckBox m_ShowStereotype;
  private TriStateCheckBox m_ShowRoleNames;
  private TriStateCheckBox m_ShowCardinality;
  private JLabel m_EdgeTypeLabel;
  private JComboBox m_EdgeType;
  private int m_testField;


  /**
   * Shows a single panel in a packed frame for viewing; "Center" is the string form of the
   * BorderLayout center constraint.
   */
  public static void main(String args[])
  {
    JFrame testFrame = new JFrame("Test");
    testFrame.getContentPane().setLayout(new BorderLayout());
    testFrame.getContentPane().add("Center", new ReferenceOptionsPanel());
    testFrame.pack();
    testFrame.setVisible(true);
  }

  /**
   * Wraps the checked ClassNotFoundException in NoClassDefFoundError with the same message, so
   * callers, including a super(...) argument, need no try block.
   */
  static Class loadClass( String name )
  {
      try
      {
          return Class.forName( name );
      }
      catch ( ClassNotFoundException cnf )
      {
          throw new NoClassDefFoundError( cnf.getMessage() );
      }
  }

  public static class PanelContentHandler extends GenericPanelContentHandler
  {
    private static Class referenceOptionsPanelClass;

    public PanelContentHandler(String key)
    {
      this("displayPreference", key, false);
    }
    public PanelContentHandler(String account,String groupName)
    {
      this(account,groupName,false);
    }

    public PanelContentHandler(String account,String groupName,boolean showSub)
    {
      // The lookup sits inline because super(...) must be the constructor's first statement; the
      // assignment caches the class so later handlers skip Class.forName.
      super(referenceOptionsPanelClass != null ?
                referenceOptionsPanelClass :
                    ( referenceOptionsPanelClass = loadClass( "oracle.bm.jcm.ui.ReferenceOptionsPanel" ) ),
            new String[] {
        "starbordName", "portName", "dstWithershins", "dstDeasil", "edgeType"
      }
      , account,groupName,showSub);
    }
  }

  /**
   * Null until the first panel loads the Namespace class, then shared by every instance.
   */
  static private Class namespaceClass;

}
