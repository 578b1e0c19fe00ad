/*
 * Builds the display options panel for entity beans on a diagram: a hint label and five tri-state
 * check boxes. Each box is bound to one oracle.ide.util.Namespace key by a ToggleNamespaceTransfer
 * registered with BasePanel. The constructor creates, lays out and then localizes the components,
 * in that order. The nested PanelContentHandler gives the generic preference code this panel's
 * class and the same five keys. The Namespace class is looked up once and cached in a static field
 * that all instances share.
 */
package oracle.jdeveloper.ejb.modeler.diagram.ui;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JFrame;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.bm.diagrammer.ui.shape.ToggleNamespaceTransfer;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

public class EntityOptionsPanel extends BasePanel {
  private HintLabel m_HintText;
  private TriStateCheckBox m_ShowStereotype;
  private TriStateCheckBox m_ShowExtras;
  private TriStateCheckBox m_ShowExternalOperations;
  private TriStateCheckBox m_ShowHomeOperations;
  private TriStateCheckBox m_ShowProperties;
  private int m_testField;
  /**
   * A static cache that the first createComponents call fills and later instances reuse. Inside
   * that method it is shadowed by a local of the same name and read through this.
   */
  private static Class namespaceClass;

//  -----------------------------------------------------------------------

  public EntityOptionsPanel() {
    setName("EntityOptionsPanel");

    // This must come before layout and localization, which both use the components it creates.
    createComponents();
    layoutComponents();
    // Applies two bundles in turn. A failure in either one makes the constructor throw
    // IllegalStateException.
    localizeComponentsMethod();
  }

//  -----------------------------------------------------------------------

  private void createComponents() {
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");

    m_ShowStereotype = new TriStateCheckBox();
    m_ShowStereotype.setName("ShowStereotype");

    m_ShowExtras = new TriStateCheckBox();
    m_ShowExtras.setName("ShowExtras");

    m_ShowExternalOperations = new TriStateCheckBox();
    m_ShowExternalOperations.setName("ShowExternalOperations");

    m_ShowHomeOperations = new TriStateCheckBox();
    m_ShowHomeOperations.setName("ShowHomeOperations");

    m_ShowProperties = new TriStateCheckBox();
    m_ShowProperties.setName("ShowProperties");

    // Each block takes the cached class, loads it by name only while the cache is null, stores it,
    // and registers one box under one key. Only the first block can actually load the class.
    try {
      Class namespaceClass = this.namespaceClass;
      if (namespaceClass == null) {
        // A failed load throws NoClassDefFoundError, which is not an Exception, so the catch below
        // lets it out of the constructor.
        namespaceClass = loadClass("oracle.ide.util.Namespace");
        this.namespaceClass = namespaceClass;
      }
      // Each of the five boxes is bound to exactly one key, in the order the handler's key array
      // lists them.
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "stereotypeOfClass", m_ShowStereotype));

      namespaceClass = this.namespaceClass;
      if (namespaceClass == null) {
        namespaceClass = loadClass("oracle.ide.util.Namespace");
        this.namespaceClass = namespaceClass;
      }
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "extraValues", m_ShowExtras));

      namespaceClass = this.namespaceClass;
      if (namespaceClass == null) {
        namespaceClass = loadClass("oracle.ide.util.Namespace");
        this.namespaceClass = namespaceClass;
      }
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "externalOperations", m_ShowExternalOperations));

      namespaceClass = this.namespaceClass;
      if (namespaceClass == null) {
        namespaceClass = loadClass("oracle.ide.util.Namespace");
        this.namespaceClass = namespaceClass;
      }
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "homeOperations", m_ShowHomeOperations));

      namespaceClass = this.namespaceClass;
      if (namespaceClass == null) {
        namespaceClass = loadClass("oracle.ide.util.Namespace");
        this.namespaceClass = namespaceClass;
      }
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "propertiesOfClass", m_ShowProperties));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

//  -----------------------------------------------------------------------

  private void layoutComponents() {
    // All components share one 2-pixel inset on every side.
    int i = 2;
    Insets insets = new Insets(i, i, i, i);
    LayoutBuilder builder = new LayoutBuilder();

    JComponent m_HintTextc = m_HintText;
    builder.setDefaultAnchor(18);
    // The hint passes 2 in the argument where each check box passes 1, and it takes a row of its
    // own.
    builder.add(m_HintTextc, insets, 2, false, true);
    builder.nl();

    JComponent m_ShowStereotypec = m_ShowStereotype;
    builder.setDefaultAnchor(18);
    builder.add(m_ShowStereotypec, insets, 1, false, true);
    JComponent m_ShowExtrasc = m_ShowExtras;
    builder.setDefaultAnchor(18);
    builder.add(m_ShowExtrasc, insets, 1, false, true);
    builder.nl();

    JComponent m_ShowExternalOperationsc = m_ShowExternalOperations;
    builder.setDefaultAnchor(18);
    builder.add(m_ShowExternalOperationsc, insets, 1, false, true);
    JComponent m_ShowHomeOperationsc = m_ShowHomeOperations;
    builder.setDefaultAnchor(18);
    builder.add(m_ShowHomeOperationsc, insets, 1, false, true);
    builder.nl();

    // With five boxes placed two per row, m_ShowProperties ends up alone on the last row.
    JComponent m_ShowPropertiesc = m_ShowProperties;
    builder.setDefaultAnchor(18);
    builder.add(m_ShowPropertiesc, insets, 1, false, true);
    builder.nl();

    // The layout is installed into this panel only after every row and the filler exist.
    builder.addVFiller();
    builder.nl();
    builder.addToPanel(this);
  }

//  -----------------------------------------------------------------------

  private void localizeComponentsMethod() {
    // Both bundles go to the same panel, one after the other. The first failure prints its trace,
    // skips the second bundle if it was the first, and is rethrown as IllegalStateException naming
    // that bundle.
    try {
      new ResourcePicker(BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramPrefResource")).start(this);
    } catch (Exception e) {
      e.printStackTrace();
      throw new IllegalStateException("Cannot find resource for oracle.bm.typemodel.res.DiagramPrefResource");
    }

    try {
      new ResourcePicker(BundleLoader.getBundle("oracle.jdeveloper.ejb.modeler.diagram.res.DiagramPrefResource")).start(this);
    } catch (Exception e) {
      e.printStackTrace();
      throw new IllegalStateException("Cannot find resource for oracle.jdeveloper.ejb.modeler.diagram.res.DiagramPrefResource");
    }
  }

//  -----------------------------------------------------------------------

  public HintLabel getHintText() {
    // The getters return the panel's own component instances, so changes made through them show on
    // the panel.
    return m_HintText;
  }

  public TriStateCheckBox getShowStereotype() {
    return m_ShowStereotype;
  }

  public TriStateCheckBox getShowExtras() {
    return m_ShowExtras;
  }

  public TriStateCheckBox getShowExternalOperations() {
    return m_ShowExternalOperations;
  }

  public TriStateCheckBox getShowHomeOperations() {
    return m_ShowHomeOperations;
  }

  public TriStateCheckBox getShowProperties() {
    return m_ShowProperties;
  }

  public static void main(String[] args) {
    // Opens the panel on its own in a packed frame, centred in a BorderLayout.
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new EntityOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  }

//  -----------------------------------------------------------------------

  static Class loadClass(String name) {
    // Class.forName signals a missing class with a checked exception. Here it is rethrown
    // unchecked as NoClassDefFoundError with the same message.
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Hands GenericPanelContentHandler this panel's class and the five keys that createComponents
   * binds, in the same order.
   */
  public static class PanelContentHandler extends GenericPanelContentHandler {
    private static Class panelClass;

    public PanelContentHandler(String parentKey) {
      // "displayPreference" is used as the parent key, the given string as the context key, and
      // customizable is false.
      this("displayPreference", parentKey, false);
    }

    public PanelContentHandler(String parentKey, String contextKey) {
      // Defaults customizable to false.
      this(parentKey, contextKey, false);
    }

    public PanelContentHandler(String parentKey, String contextKey, boolean customizable) {
      super(resolvePanelClass(), new String[] {"stereotypeOfClass", "extraValues", "externalOperations", "homeOperations", "propertiesOfClass"}, parentKey, contextKey, customizable);
    }

    private static Class resolvePanelClass() {
      // Resolves the outer class by name once per JVM and caches it. Any later handler then skips
      // the lookup.
      Class panelClass = PanelContentHandler.panelClass;
      if (panelClass == null) {
        panelClass = loadClass("oracle.jdeveloper.ejb.modeler.diagram.ui.EntityOptionsPanel");
        PanelContentHandler.panelClass = panelClass;
      }
      return panelClass;
    }

    static Class loadClass(String name) {
      try {
        return Class.forName(name);
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
  }
}
