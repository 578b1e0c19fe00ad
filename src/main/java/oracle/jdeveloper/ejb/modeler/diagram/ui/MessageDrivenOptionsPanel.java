/*
 * Builds the display options panel for message-driven beans: a hint label and one tri-state check
 * box bound to the stereotypeOfClass key of oracle.ide.util.Namespace. Components are created,
 * laid out and then localized from two resource bundles, in that order. The nested
 * PanelContentHandler gives the generic preference code this class and that single key.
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

public class MessageDrivenOptionsPanel extends BasePanel {
  private HintLabel m_HintText;
  private TriStateCheckBox m_ShowStereotype;
  private int m_testField;
  /**
   * Static cache for the Namespace class. It is filled on first construction and reused by later
   * instances.
   */
  private static Class namespaceClass;

//  -----------------------------------------------------------------------

  public MessageDrivenOptionsPanel() {
    setName("MessageDrivenOptionsPanel");

    // Creation must precede layout and localization, which both dereference the fields it sets.
    createComponents();
    layoutComponents();
    localizeComponentsMethod();
  }

//  -----------------------------------------------------------------------

  private void createComponents() {
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");

    m_ShowStereotype = new TriStateCheckBox();
    m_ShowStereotype.setName("ShowStereotype");

    // Looks up the cached Namespace class, loading and storing it only if the cache is still null.
    try {
      Class namespaceClass = this.namespaceClass;
      if (namespaceClass == null) {
        // A missing class becomes NoClassDefFoundError, which the catch (Exception) below does not
        // take.
        namespaceClass = loadClass("oracle.ide.util.Namespace");
        this.namespaceClass = namespaceClass;
      }
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass, "stereotypeOfClass", m_ShowStereotype));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

//  -----------------------------------------------------------------------

  private void layoutComponents() {
    // A 2-pixel inset on every side, with the hint on one row and the check box on the next.
    int i = 2;
    Insets insets = new Insets(i, i, i, i);
    LayoutBuilder builder = new LayoutBuilder();

    JComponent m_HintTextc = m_HintText;
    builder.setDefaultAnchor(18);
    builder.add(m_HintTextc, insets, 2, false, true);
    builder.nl();

    JComponent m_ShowStereotypec = m_ShowStereotype;
    builder.setDefaultAnchor(18);
    builder.add(m_ShowStereotypec, insets, 1, false, true);
    builder.nl();

    builder.addVFiller();
    builder.nl();
    builder.addToPanel(this);
  }

//  -----------------------------------------------------------------------

  private void localizeComponentsMethod() {
    // Applies the two bundles in order. Either failure prints its trace and throws
    // IllegalStateException naming the bundle, which aborts the constructor.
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
    return m_HintText;
  }

  public TriStateCheckBox getShowStereotype() {
    return m_ShowStereotype;
  }

  /**
   * Shows the panel alone in a packed frame.
   */
  public static void main(String[] args) {
    JFrame frame = new JFrame("Test");
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", new MessageDrivenOptionsPanel());
    frame.pack();
    frame.setVisible(true);
  }

//  -----------------------------------------------------------------------

  static Class loadClass(String name) {
    // Rethrows a missing class as NoClassDefFoundError with the same message.
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Passes this panel's class and its one key, stereotypeOfClass, to GenericPanelContentHandler.
   */
  public static class PanelContentHandler extends GenericPanelContentHandler {
    private static Class panelClass;

    public PanelContentHandler(String parentKey) {
      // "displayPreference" becomes the parent key, the argument becomes the context key, and
      // customizable is false.
      this("displayPreference", parentKey, false);
    }

    public PanelContentHandler(String parentKey, String contextKey) {
      this(parentKey, contextKey, false);
    }

    public PanelContentHandler(String parentKey, String contextKey, boolean customizable) {
      super(resolvePanelClass(), new String[] {"stereotypeOfClass"}, parentKey, contextKey, customizable);
    }

    private static Class resolvePanelClass() {
      // Loads the outer class by name on first use and caches it for every later handler.
      Class panelClass = PanelContentHandler.panelClass;
      if (panelClass == null) {
        panelClass = loadClass("oracle.jdeveloper.ejb.modeler.diagram.ui.MessageDrivenOptionsPanel");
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
