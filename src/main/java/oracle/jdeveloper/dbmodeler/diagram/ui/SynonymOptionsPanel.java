/*
 * Builds a diagram options panel that holds a hint label and three tri-state checkboxes. Each
 * checkbox is bound through a ToggleNamespaceTransfer to one key of a Namespace-based content
 * object: "pathOfClass", "stereotypeOfClass" and "attributesOfClass". The constructor creates,
 * lays out and then localizes the components, in that fixed order. The nested PanelContentHandler
 * passes this panel's class and the same three keys to GenericPanelContentHandler. The Namespace
 * class and the panel class are loaded by name once and cached in static fields.
 */
package oracle.jdeveloper.dbmodeler.diagram.ui;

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

public class SynonymOptionsPanel extends BasePanel {

  //Components
  private HintLabel m_HintText;
  /**
   * Each checkbox drives one key through the transfer registered for it in createComponents, and
   * that key string also appears in the PanelContentHandler key array.
   */
  private TriStateCheckBox m_ShowSchema;
  private TriStateCheckBox m_ShowStereotype;
  private TriStateCheckBox m_ShowBaseObjects;

  //Component Id Test Field
  private  int m_testField;

  /**
   * Creates new form SynonymOptionsPanel
   */
  public SynonymOptionsPanel() {
    // createComponents must run before layoutComponents, which reads the component fields and
    // would hand null to the builder otherwise. Localization runs last, so every component already
    // exists and is named when the bundles are applied.
    super();

    // Set name for test field
    setName("SynonymOptionsPanel");

    //Construct components
    createComponents();

    //Layout components
    layoutComponents();

    //Localize components
    localizeComponentsMethod();

  }

  //Create components
  private void createComponents() {
    // Set name for test field
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");
    m_ShowSchema = new TriStateCheckBox();
    m_ShowSchema.setName("ShowSchema");
    m_ShowStereotype = new TriStateCheckBox();
    m_ShowStereotype.setName("ShowStereotype");
    m_ShowBaseObjects = new TriStateCheckBox();
    m_ShowBaseObjects.setName("ShowBaseObjects");

    // Add transfer handlers    

    try {

      // Schema

      Class namespace = namespaceClass;
      // namespaceClass is a static cache. The first panel created loads Namespace by name and
      // stores it, so the later checks here, and in every later panel, find it already set.
      if(namespace == null) {      
        namespace = loadClass("oracle.ide.util.Namespace");      
        namespaceClass = namespace;
      } 

      // Pairs the schema checkbox with the "pathOfClass" key. The stereotype and base-object
      // blocks below repeat this pattern with their own keys.
      ToggleNamespaceTransfer schemaTransfer = new ToggleNamespaceTransfer(namespace, "pathOfClass", m_ShowSchema);
      registerTransfer(schemaTransfer);


      // Stereotype

      namespace = namespaceClass;
      if(namespace == null) {      
        namespace = loadClass("oracle.ide.util.Namespace");      
        namespaceClass = namespace;
      } 

      ToggleNamespaceTransfer stereotypeTransfer = new ToggleNamespaceTransfer(namespace, "stereotypeOfClass", m_ShowStereotype);
      registerTransfer(stereotypeTransfer);


      // Base objects

      namespace = namespaceClass;
      if(namespace == null) {      
        namespace = loadClass("oracle.ide.util.Namespace");      
        namespaceClass = namespace;
      } 

      ToggleNamespaceTransfer baseObjectsTransfer = new ToggleNamespaceTransfer(namespace, "attributesOfClass", m_ShowBaseObjects);
      registerTransfer(baseObjectsTransfer);

      
    } catch (Exception e) {
      // One try covers all three registrations, so an exception from any of them is printed, the
      // transfers after it are skipped, and the panel is still built. A NoClassDefFoundError from
      // loadClass is an Error, not an Exception, so it passes this catch and fails the
      // constructor.
      e.printStackTrace();
    }

  }

  /**
   * Builds rows with LayoutBuilder, each ended by nl(). The rows are the hint label alone, then
   * schema and stereotype side by side, then base objects followed by a horizontal filler, and
   * last a vertical filler row. addToPanel installs the result on this panel.
   */
  private void layoutComponents() {

    // Margins
    int spacing = 2;
    // All components share the same 2-pixel inset on every side.
    Insets margin = new Insets(spacing, spacing, spacing, spacing);
    // Create the layout
    LayoutBuilder layoutBuilder = new LayoutBuilder();
    HintLabel key1 = m_HintText;
    layoutBuilder.setDefaultAnchor(18);
    layoutBuilder.add(key1, margin, 2, false, true);
    layoutBuilder.nl();
    TriStateCheckBox key2 = m_ShowSchema;
    layoutBuilder.setDefaultAnchor(18);
    layoutBuilder.add(key2, margin, 1, false, true);
    TriStateCheckBox key3 = m_ShowStereotype;
    layoutBuilder.setDefaultAnchor(18);
    layoutBuilder.add(key3, margin, 1, false, true);
    layoutBuilder.nl();
    TriStateCheckBox key4 = m_ShowBaseObjects;
    layoutBuilder.setDefaultAnchor(18);
    layoutBuilder.add(key4, margin, 1, false, true);
    layoutBuilder.addHFiller();
    layoutBuilder.nl();
    layoutBuilder.addVFiller();
    layoutBuilder.nl();
    layoutBuilder.addToPanel(this);

  }

  /**
   * Applies three resource bundles to the panel in turn. Any exception while loading or applying
   * one is printed and rethrown as IllegalStateException, which aborts construction and leaves the
   * later bundles unapplied.
   */
  private void localizeComponentsMethod() {
    try {
      (new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource"))).start(this);
    } catch(Exception e) {
      e.printStackTrace();
      throw new IllegalStateException("Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");
    }

    try {
      (new ResourcePicker(BundleLoader.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource"))).start(this);
    } catch(Exception e) {
      e.printStackTrace();
      throw new IllegalStateException("Cannot find resource for oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource");
    }

    try {
      (new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"))).start(this);
    } catch(Exception e) {
      e.printStackTrace();
      throw new IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
    }

  }

  //Custom component getters

  public HintLabel getHintText() {
    return(m_HintText);
  }

  /**
   * The getters return the live components, not copies, so callers act on the same checkboxes the
   * transfers are bound to.
   */
  public TriStateCheckBox getShowSchema() {
    return(m_ShowSchema);
  }

  public TriStateCheckBox getShowStereotype() {
    return(m_ShowStereotype);
  }

  public TriStateCheckBox getShowBaseObjects() {
    return(m_ShowBaseObjects);
  }

  //Main method
  public static void main(String[] args) {
    // Standalone harness that shows one panel in a packed frame.
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center",new SynonymOptionsPanel());      
    frame.pack();
    frame.setVisible(true);
  }
  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
   * message, so callers need no throws clause.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private static Class namespaceClass;

  // Content Handler
  public static class PanelContentHandler extends GenericPanelContentHandler {
    // content handler for displaying content type objects
    public PanelContentHandler(String title) {
      // With only a title, the content defaults to "displayPreference" and edit to false. Both
      // shorter constructors end in the three-argument form.
      this("displayPreference", title, false);
    }
    // content handler for displaying content type objects
    public PanelContentHandler(String content, String title) {
      this(content, title, false);
    }
    // content handler for either display or edit content types objects
    public PanelContentHandler(String content, String title, boolean edit) {
      // Passes the panel class with the same three keys the transfers use, in the same order.
      super(synonymOptionsPanelClass(), new String[]{"pathOfClass", "stereotypeOfClass", "attributesOfClass"}, content, title, edit);
    }

    private static Class synonymOptionsPanelClass;

    /**
     * Loads this panel's class by name on the first call and caches it, so later calls return the
     * cached class. The loadClass called here is the nested class's own copy.
     */
    private static Class synonymOptionsPanelClass() {
      Class panelClass = synonymOptionsPanelClass;
      if(panelClass == null) {
          panelClass = loadClass("oracle.jdeveloper.dbmodeler.diagram.ui.SynonymOptionsPanel");
          synonymOptionsPanelClass = panelClass;
      }
      return synonymOptionsPanelClass;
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
