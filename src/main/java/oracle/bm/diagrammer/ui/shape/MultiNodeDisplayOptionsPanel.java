/*
 * Builds a panel for node display settings, with two tri-state toggles for "pathOfClass" and
 * "stereotypeOfClass" under a hint label. A third, mixed state lets one panel stand for several
 * nodes that differ. Each toggle is bound to its namespace attribute by a ToggleNamespaceTransfer
 * registered at creation. The nested handler hands the generic handler this panel's class and the
 * same two keys. The constructor order is create, then lay out, then localize.
 */
package oracle.bm.diagrammer.ui.shape;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JFrame;

import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.HintLabel;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

public class MultiNodeDisplayOptionsPanel extends BasePanel
{
  private HintLabel m_HintText;
  private TriStateCheckBox m_ShowPackage;
  private TriStateCheckBox m_ShowStereotype;

  public MultiNodeDisplayOptionsPanel()
  {
    setName("MultiNodeDisplayOptionsPanel");
    createComponents();
    layoutComponents();
    localizeComponentsMethod();
    
  }
  
  private void createComponents()
  {
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");
    m_ShowPackage = new TriStateCheckBox();
    m_ShowPackage.setName("ShowPackage");
    m_ShowStereotype = new TriStateCheckBox();
    m_ShowStereotype.setName("ShowStereotype");
    try {
      // Both transfers share the Namespace class, which is loaded lazily into namespaceClass. An
      // Exception from the first registration skips the second.
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass == null?(namespaceClass = loadClass("oracle.ide.util.Namespace")):namespaceClass, "pathOfClass", m_ShowPackage));
      registerTransfer(new ToggleNamespaceTransfer(namespaceClass == null?(namespaceClass = loadClass("oracle.ide.util.Namespace")):namespaceClass, "stereotypeOfClass", m_ShowStereotype));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void layoutComponents()
  {
    final Insets zeroInsets = new Insets(2, 2, 2, 2);
    LayoutBuilder builder_HintText = new LayoutBuilder();
    builder_HintText.setDefaultAnchor(18);
    // The hint passes 2 because the next row holds two cells side by side.
    builder_HintText.add(m_HintText, zeroInsets, 2, false, true);
    builder_HintText.nl();
    builder_HintText.setDefaultAnchor(18);
    // No nl() follows here, so the package and stereotype toggles share one row.
    builder_HintText.add(m_ShowPackage, zeroInsets, 1, false, true);
    builder_HintText.setDefaultAnchor(18);
    builder_HintText.add(m_ShowStereotype, zeroInsets, 1, false, true);
    builder_HintText.nl();
    // The filler row takes the remaining height under the toggles.
    builder_HintText.addVFiller();
    builder_HintText.nl();
    builder_HintText.addToPanel(this);
  }


  private void localizeComponentsMethod()
  {
    // Resource lookup failure is rethrown as IllegalStateException, so the constructor fails.
    try {
      (new ResourcePicker(BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramPrefResource"))).start(this); 
    } catch (Exception e) {
      e.printStackTrace();
      throw new IllegalStateException("Cannot find resource for oracle.bm.diagrammer.res.DiagramPrefResource");
    }
  }

  public HintLabel getHintText()
  {
    return m_HintText;
  }

  public TriStateCheckBox getShowPackage()
  {
    return m_ShowPackage;
  }

  public TriStateCheckBox getShowStereotype()
  {
    return m_ShowStereotype;
  }

  public static void main(final String[] args)
  {
    JFrame frm = new JFrame("Test");
    frm.getContentPane().setLayout(new BorderLayout());
    frm.getContentPane().add("Center", new MultiNodeDisplayOptionsPanel());
    frm.pack();
    frm.setVisible(true);
  }

  private static Class namespaceClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }

  public static class PanelContentHandler extends GenericPanelContentHandler
  {
    public PanelContentHandler(String namespace)
    {
      // The namespace is fixed to "displayPreference", and the argument is passed on as the title.
      this("displayPreference", namespace, false);
    }

    public PanelContentHandler(String namespace, String title)
    {
      this(namespace, title, false);
    }

    public PanelContentHandler(String namespace, String title, boolean isMulti)
    {
      // The panel class is loaded by full name and cached. The keys match the attributes the
      // panel's transfers bind, "pathOfClass" then "stereotypeOfClass".
      super(multiNodeDisplayOptionsPanelClass == null?(multiNodeDisplayOptionsPanelClass = loadClass("oracle.bm.diagrammer.ui.shape.MultiNodeDisplayOptionsPanel")):multiNodeDisplayOptionsPanelClass, new String[]{"pathOfClass", "stereotypeOfClass"}, namespace, title, isMulti);
    }

    private static Class multiNodeDisplayOptionsPanelClass;

    /**
     * Converts a missing class into NoClassDefFoundError.
     */
    static Class loadClass(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException localClassNotFoundException) {
        throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
      }
    }

  }
}
