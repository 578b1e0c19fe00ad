/*
 * Builds a diagram options panel with a hint label and four tri-state checkboxes. Schema,
 * stereotype, columns and constraints are each bound through a ToggleNamespaceTransfer to a
 * Namespace key: "pathOfClass", "stereotypeOfClass", "attributesOfClass" and "otherInfoOfClass".
 * Construction creates, lays out and localizes the components in that order, with two resource
 * bundles. The nested PanelContentHandler registers the panel class with the same four keys. The
 * Namespace and panel classes are looked up by name once and kept in static fields.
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

public class TableOptionsPanel extends BasePanel {

  //Components
  private HintLabel m_HintText;
  /**
   * Each checkbox has exactly one registered transfer, and its key string is repeated in the
   * PanelContentHandler key array.
   */
  private TriStateCheckBox m_ShowSchema;
  private TriStateCheckBox m_ShowStereotype;
  private TriStateCheckBox m_ShowColumns;
  private TriStateCheckBox m_ShowConstraints;

  //Component Id Test Field
  private  int m_testField;

  /**
   * Creates new form TableOptionsPanel
   */
  public TableOptionsPanel() {
    // layoutComponents reads the fields that createComponents sets, so that order cannot be
    // swapped. Localization comes last so it sees every created component.
    super();

    // Set name for test field
    setName("TableOptionsPanel");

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
    m_ShowColumns = new TriStateCheckBox();
    m_ShowColumns.setName("ShowColumns");
    m_ShowConstraints = new TriStateCheckBox();
    m_ShowConstraints.setName("ShowConstraints");

    // Add transfer handlers    

    try {

      // Schema

      Class namespace = namespaceClass;
      // The first TableOptionsPanel built loads Namespace and stores it in the static
      // namespaceClass. Every later check, in this call and in later panels, reuses the stored
      // class.
      if(namespace == null) {      
        namespace = loadClass("oracle.ide.util.Namespace");      
        namespaceClass = namespace;
      } 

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


      // Columns

      namespace = namespaceClass;
      if(namespace == null) {      
        namespace = loadClass("oracle.ide.util.Namespace");      
        namespaceClass = namespace;
      } 

      ToggleNamespaceTransfer columnsTransfer = new ToggleNamespaceTransfer(namespace, "attributesOfClass", m_ShowColumns);
      registerTransfer(columnsTransfer);


      // Constraints

      namespace = namespaceClass;
      if(namespace == null) {      
        namespace = loadClass("oracle.ide.util.Namespace");      
        namespaceClass = namespace;
      } 

      // The constraints checkbox maps to "otherInfoOfClass", the one key this panel adds beyond
      // schema, stereotype and columns.
      ToggleNamespaceTransfer constraintsTransfer = new ToggleNamespaceTransfer(namespace, "otherInfoOfClass", m_ShowConstraints);
      registerTransfer(constraintsTransfer);

      
    } catch (Exception e) {
      // An exception from any transfer is printed, and the registrations after it in this block
      // are skipped. A NoClassDefFoundError from loadClass is an Error, so it escapes this catch
      // and fails construction.
      e.printStackTrace();
    }

  }

  /**
   * Lays out the hint label on its own row, schema and stereotype on the next, and columns and
   * constraints on the third, then a vertical filler row. The constraints checkbox is added with 2
   * in the third argument, where the other checkboxes get 1.
   */
  private void layoutComponents() {

    // Margins
    int spacing = 2;
    // Every component uses this same 2-pixel inset on all four sides.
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
    TriStateCheckBox key4 = m_ShowColumns;
    layoutBuilder.setDefaultAnchor(18);
    layoutBuilder.add(key4, margin, 1, false, true);
    TriStateCheckBox key5 = m_ShowConstraints;
    layoutBuilder.setDefaultAnchor(18);
    layoutBuilder.add(key5, margin, 2, false, true);
    layoutBuilder.nl();
    layoutBuilder.addVFiller();
    layoutBuilder.nl();
    layoutBuilder.addToPanel(this);

  }

  /**
   * Applies the typemodel bundle and then the dbmodeler bundle. A failure in either is printed and
   * rethrown as IllegalStateException, so the panel is never returned half-localized, and a
   * failure in the first skips the second.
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
   * The getters hand out the live checkboxes, so any state set through them is the state the
   * transfers see.
   */
  public TriStateCheckBox getShowSchema() {
    return(m_ShowSchema);
  }

  public TriStateCheckBox getShowStereotype() {
    return(m_ShowStereotype);
  }

  public TriStateCheckBox getShowColumns() {
    return(m_ShowColumns);
  }

  public TriStateCheckBox getShowConstraints() {
    return(m_ShowConstraints);
  }

  //Main method
  public static void main(String[] args) {
    // Test harness that puts one panel in the centre of a packed frame.
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center",new TableOptionsPanel());      
    frame.pack();
    frame.setVisible(true);
  }
  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError with the same message, making the lookup
   * failure unchecked.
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
      // A title-only handler uses "displayPreference" as the content and false for edit.
      this("displayPreference", title, false);
    }
    // content handler for displaying content type objects
    public PanelContentHandler(String content, String title) {
      this(content, title, false);
    }
    // content handler for either display or edit content types objects
    public PanelContentHandler(String content, String title, boolean edit) {
      // The key array lists the four transfer keys in the same order they are registered in
      // createComponents.
      super(tableOptionsPanelClass(), new String[]{"pathOfClass", "stereotypeOfClass", "attributesOfClass", "otherInfoOfClass"}, content, title, edit);
    }

    private static Class tableOptionsPanelClass;

    /**
     * Resolves TableOptionsPanel by name on the first call, stores it in tableOptionsPanelClass
     * and returns the stored value after that. It uses the nested loadClass.
     */
    private static Class tableOptionsPanelClass() {
      Class panelClass = tableOptionsPanelClass;
      if(panelClass == null) {
          panelClass = loadClass("oracle.jdeveloper.dbmodeler.diagram.ui.TableOptionsPanel");
          tableOptionsPanelClass = panelClass;
      }
      return tableOptionsPanelClass;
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
