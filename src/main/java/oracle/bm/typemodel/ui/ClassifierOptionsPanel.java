/*
 * Builds a Swing options panel of five tri-state check boxes under a hint label. Each box is
 * paired with a string key through a ToggleNamespaceTransfer that is registered on the base panel.
 * The constructor runs three steps in a fixed order: it creates and registers the components,
 * places them with a LayoutBuilder, then localizes them from a resource bundle. The Namespace
 * class object used by every transfer is loaded once by name and cached in a static field shared
 * by all instances. The nested PanelContentHandler hands the panel's class and the same five keys
 * to GenericPanelContentHandler, and main shows the panel alone in a frame.
 */
package oracle.bm.typemodel.ui;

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

public class ClassifierOptionsPanel extends BasePanel {
  //////////////////////////////////////////////////////////////////////
  // Instance Data declaration
  //////////////////////////////////////////////////////////////////////
  private HintLabel m_HintText;
  private TriStateCheckBox m_ShowPackage;
  private TriStateCheckBox m_ShowStereotype;
  private TriStateCheckBox m_ShowAttributes;
  private TriStateCheckBox m_ShowOperations;
  private TriStateCheckBox m_ShowInnerClasses;
  private int m_testField;

  //////////////////////////////////////////////////////////////////////
  // Constructor Method
  //////////////////////////////////////////////////////////////////////


  public ClassifierOptionsPanel() {
    setName("ClassifierOptionsPanel");
    // createComponents must run first, because layoutComponents reads the component fields and
    // they stay null until this call assigns them.
    createComponents();
    layoutComponents();
    // Localization runs last, over components that already exist, are named and are placed; a
    // bundle failure surfaces here as an IllegalStateException, so the constructor throws and no
    // panel is returned.
    localizeComponentsMethod();
  }

  //////////////////////////////////////////////////////////////////////
  // Components creation method
  //////////////////////////////////////////////////////////////////////
  private void createComponents() {

    // Each component is named after its field without the m_ prefix, such as ShowPackage. These
    // fields are assigned before the try below, so they are non-null even when a transfer
    // registration fails.
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");
    m_ShowPackage = new TriStateCheckBox();
    m_ShowPackage.setName("ShowPackage");

    m_ShowStereotype = new TriStateCheckBox();
    m_ShowStereotype.setName("ShowStereotype");

    m_ShowAttributes = new TriStateCheckBox();
    m_ShowAttributes.setName("ShowAttributes");

    m_ShowOperations = new TriStateCheckBox();
    m_ShowOperations.setName("ShowOperations");

    m_ShowInnerClasses = new TriStateCheckBox();
    m_ShowInnerClasses.setName("ShowInnerClasses");

    try {
      // ShowPackage
      if (namespaceClass == null) {
        namespaceClass =
            loadClass("oracle.ide.util.Namespace");
      }
      // Each registration pairs one box with one key; the five keys used here match, in order, the
      // array the nested handler passes to its superclass.
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "pathOfClass", m_ShowPackage));

      // ShowStereotype
      if (namespaceClass == null) {
        namespaceClass =
            loadClass("oracle.ide.util.Namespace");
      }
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "stereotypeOfClass", m_ShowStereotype));

      // ShowAttributes
      if (namespaceClass == null) {
        namespaceClass =
            loadClass("oracle.ide.util.Namespace");
      }
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "attributesOfClass", m_ShowAttributes));

      // ShowOperations
      if (namespaceClass == null) {
        namespaceClass =
            loadClass("oracle.ide.util.Namespace");
      }
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "operationsOfClass", m_ShowOperations));

      // ShowInnerClasses
      if (namespaceClass == null) {
        namespaceClass =
            loadClass("oracle.ide.util.Namespace");
      }
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "otherInfoOfClass", m_ShowInnerClasses));
    }
    catch (Exception e) {
      // Only Exceptions land here. A NoClassDefFoundError from loadClass is an Error and leaves
      // the constructor, and a failure part-way through leaves the later boxes without a transfer.
      e.printStackTrace();
    }

  }

  //////////////////////////////////////////////////////////////////////
  // Panel layout method
  //////////////////////////////////////////////////////////////////////
  private void layoutComponents() {

    int gap = 2;
    Insets insets = new Insets(gap, gap, gap, gap);

    LayoutBuilder builder = new LayoutBuilder();


    builder.setDefaultAnchor(18);
    // Rows holding one component pass 2 and rows holding two pass 1 each: hint alone, package
    // beside stereotype, attributes beside operations, then inner classes alone.
    builder.add(m_HintText, insets, 2, false, true);
    builder.nl();
    builder.setDefaultAnchor(18);
    builder.add(m_ShowPackage, insets, 1, false, true);
    builder.setDefaultAnchor(18);
    builder.add(m_ShowStereotype, insets, 1, false, true);
    builder.nl();
    builder.setDefaultAnchor(18);
    builder.add(m_ShowAttributes, insets, 1, false, true);
    builder.setDefaultAnchor(18);
    builder.add(m_ShowOperations, insets, 1, false, true);
    builder.nl();
    builder.setDefaultAnchor(18);
    builder.add(m_ShowInnerClasses, insets, 2, false, true);
    builder.nl();
    builder.addVFiller();
    builder.nl();

    builder.addToPanel(this);


  }

  //////////////////////////////////////////////////////////////////////
  // Component localization method
  //////////////////////////////////////////////////////////////////////
  private void localizeComponentsMethod() {

    try {
      ResourcePicker picker = new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"));
      picker.start(this);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      throw new IllegalStateException("Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");
    }
  }


  //////////////////////////////////////////////////////////////////////
  // Getter methods
  //////////////////////////////////////////////////////////////////////
  public HintLabel getHintText() {
    // Getters return the field references themselves, so callers act on the panel's own
    // components; each is non-null once the constructor has returned.
    return m_HintText;
  }

  public TriStateCheckBox getShowPackage() {
    return m_ShowPackage;
  }

  public TriStateCheckBox getShowStereotype() {
    return m_ShowStereotype;
  }

  public TriStateCheckBox getShowAttributes() {
    return m_ShowAttributes;
  }

  public TriStateCheckBox getShowOperations() {
    return m_ShowOperations;
  }

  public TriStateCheckBox getShowInnerClasses() {
    return m_ShowInnerClasses;
  }

  //////////////////////////////////////////////////////////////////////
  // Main Method
  //////////////////////////////////////////////////////////////////////
  public static void main(String[] args) {
    JFrame frame = new JFrame("Test");

    frame.getContentPane().setLayout(new BorderLayout());
    // "Center" is BorderLayout's center constraint, and pack sizes the frame to the panel's
    // preferred size.
    frame.getContentPane().add("Center", new ClassifierOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * Turns a missing class into NoClassDefFoundError keeping the lookup message, so callers need no
   * checked handling and the error passes through catch (Exception) blocks.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);

    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Gives GenericPanelContentHandler the panel class and the five option keys; the one- and
   * two-argument constructors both end in the three-argument one.
   */
  public static class PanelContentHandler extends GenericPanelContentHandler {
    public PanelContentHandler(String name) {
      // With one argument, the fixed name "displayPreference" is used, the argument becomes the
      // description, and showContext is false.
      this("displayPreference", name, false);
    }

    public PanelContentHandler(String name, String description) {
      this(name, description, false);
    }

    public PanelContentHandler(String name, String description, boolean showContext) {
      super(panelClass(),
          new String[]{"pathOfClass",
              "stereotypeOfClass",
              "attributesOfClass",
              "operationsOfClass",
              "otherInfoOfClass"},
          name,
          description,
          showContext);
    }

    private static Class classifierOptionsPanelClass;
    /**
     * Loads this panel's class by name on first use and caches it in the static field; later calls
     * return the cached object without another lookup.
     */
    private static Class panelClass() {
      if (classifierOptionsPanelClass == null) {
        classifierOptionsPanelClass =
            loadClass("oracle.bm.typemodel.ui.ClassifierOptionsPanel");
      }
      return classifierOptionsPanelClass;
    }

    static Class loadClass(String className) {
      try {
        return Class.forName(className);

      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
  }

  /**
   * Shared by every instance and filled by the first construction; it stays null until then.
   */
  private static Class namespaceClass;

}
