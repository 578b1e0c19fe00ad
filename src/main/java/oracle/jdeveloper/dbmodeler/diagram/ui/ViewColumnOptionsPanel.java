/*
 * Builds a diagram options panel with a hint label and one tri-state checkbox. The checkbox is
 * bound through a ToggleNamespaceTransfer to the Namespace key "attributeShowType". The
 * constructor creates, lays out and localizes the components, in that order, from two resource
 * bundles. The nested PanelContentHandler registers this panel class with that single key. The
 * Namespace and panel classes are resolved by name once and cached in static fields.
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

public class ViewColumnOptionsPanel extends BasePanel {

  //Components
  private HintLabel m_HintText;
  /**
   * Bound in createComponents to "attributeShowType", the only key in the PanelContentHandler
   * array.
   */
  private TriStateCheckBox m_ShowViewColumnExpression;

  //Component Id Test Field
  private  int m_testField;

  /**
   * Creates new form ViewColumnOptionsPanel
   */
  public ViewColumnOptionsPanel() {
    // Creation must come before layout, since layout reads the component fields. Localization runs
    // last, over components that are already built and named.
    super();

    // Set name for test field
    setName("ViewColumnOptionsPanel");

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
    m_ShowViewColumnExpression = new TriStateCheckBox();
    m_ShowViewColumnExpression.setName("ShowViewColumnExpression");

    // Add transfer handlers    

    // View column expression

    try {

      Class namespace = namespaceClass;
      // The static namespaceClass is filled by the first panel constructed, and later panels skip
      // the lookup.
      if(namespace == null) {      
        namespace = loadClass("oracle.ide.util.Namespace");      
        namespaceClass = namespace;
      } 

      ToggleNamespaceTransfer expressionTransfer = new ToggleNamespaceTransfer(namespace, "attributeShowType", m_ShowViewColumnExpression);
      registerTransfer(expressionTransfer);

      
    } catch (Exception e) {
      // An exception from building or registering the transfer is printed and the panel is still
      // built, without the binding. A NoClassDefFoundError from loadClass is not an Exception and
      // escapes to the caller.
      e.printStackTrace();
    }

  }

  /**
   * Places the hint label on the first row and the checkbox on the second, then a vertical filler
   * row, with a 2-pixel inset around each component.
   */
  private void layoutComponents() {

    // Margins
    int spacing = 2;
    Insets margin = new Insets(spacing, spacing, spacing, spacing);
    // Create the layout
    LayoutBuilder layoutBuilder = new LayoutBuilder();
    HintLabel key1 = m_HintText;
    layoutBuilder.setDefaultAnchor(18);
    layoutBuilder.add(key1, margin, 2, false, true);
    layoutBuilder.nl();
    TriStateCheckBox key2 = m_ShowViewColumnExpression;
    layoutBuilder.setDefaultAnchor(18);
    layoutBuilder.add(key2, margin, 1, false, true);
    layoutBuilder.nl();
    layoutBuilder.addVFiller();
    layoutBuilder.nl();
    layoutBuilder.addToPanel(this);

  }

  /**
   * Applies the typemodel bundle and then the dbmodeler bundle. Any exception is printed and
   * rethrown as IllegalStateException, ending construction before the next bundle.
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

  }

  //Custom component getters

  public HintLabel getHintText() {
    return(m_HintText);
  }

  /**
   * Returns the live checkbox that the transfer is bound to.
   */
  public TriStateCheckBox getShowViewColumnExpression() {
    return(m_ShowViewColumnExpression);
  }

  //Main method
  public static void main(String[] args) {
    // Standalone harness that displays one panel in a packed frame.
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center",new ViewColumnOptionsPanel());      
    frame.pack();
    frame.setVisible(true);
  }
  /**
   * Converts ClassNotFoundException to an unchecked NoClassDefFoundError with the same message.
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
      // A title alone gives content "displayPreference" and edit false, through the three-argument
      // constructor.
      this("displayPreference", title, false);
    }
    // content handler for displaying content type objects
    public PanelContentHandler(String content, String title) {
      this(content, title, false);
    }
    // content handler for either display or edit content types objects
    public PanelContentHandler(String content, String title, boolean edit) {
      super(viewColumnOptionsPanelClass(), new String[]{"attributeShowType"}, content, title, edit);
    }

    private static Class viewColumnOptionsPanelClass;

    /**
     * Loads ViewColumnOptionsPanel by name on the first call, caches it in the static field and
     * returns the cached class on later calls.
     */
    private static Class viewColumnOptionsPanelClass() {
      Class panelClass = viewColumnOptionsPanelClass;
      if(panelClass == null) {
          panelClass = loadClass("oracle.jdeveloper.dbmodeler.diagram.ui.ViewColumnOptionsPanel");
          viewColumnOptionsPanelClass = panelClass;
      }
      return viewColumnOptionsPanelClass;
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
