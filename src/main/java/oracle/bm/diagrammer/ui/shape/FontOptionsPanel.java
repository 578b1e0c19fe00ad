/*
 * Builds a settings panel that stacks a hint label, a font chooser pane and a font preview in one
 * column. It binds the font pane to the "FONT_TYPE" attribute of a namespace through a registered
 * transfer. The constructor's order matters: components are created first, then laid out, then
 * localized from the diagram preference bundle. Only after that is the preview tied to the font
 * pane and the largest selectable size capped at 72.
 */
package oracle.bm.diagrammer.ui.shape;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JFrame;

import oracle.bali.ewt.chooser.font.FontPreviewArea;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.CustomFontPane;
import oracle.bm.util.ui.HintLabel;
import oracle.javatools.columnlayout.LayoutBuilder;
import oracle.javatools.util.BundleLoader;

public class FontOptionsPanel extends BasePanel
{
  private HintLabel m_HintText;
  private CustomFontPane m_FontPanel;
  private FontPreviewArea m_FontPreviewPanel;
  private int m_testField;

  public FontOptionsPanel()
  {
    setName("FontOptionsPanel");
    createComponents();
    layoutComponents();
    localizeComponentsMethod();
    // Both fields exist at this point because createComponents has already run, so the preview can
    // follow the font pane's selection.
    m_FontPreviewPanel.setFontPane(m_FontPanel);
    m_FontPanel.setMaximumFontSize(72);
    
  }
  
  private void createComponents()
  {
    m_HintText = new HintLabel();
    m_HintText.setName("HintText");

    m_FontPanel = new CustomFontPane();
    m_FontPanel.setName("FontPanel");

    m_FontPreviewPanel = new FontPreviewArea();
    m_FontPreviewPanel.setName("FontPreviewPanel");

    try {
      // The Namespace class is loaded by name once and kept in the static field. A missing class
      // raises NoClassDefFoundError, which is an Error and not an Exception, so this catch does
      // not stop it.
      registerTransfer(new FontNamespaceTransfer(namespaceClass == null?(namespaceClass = loadClass("oracle.ide.util.Namespace")):namespaceClass, "FONT_TYPE", m_FontPanel));
    } catch (Exception e) {
      e.printStackTrace();

    }


  }

  private void layoutComponents()
  {
    // Despite the name, each cell gets 2 pixels of inset on every side.
    final Insets zeroInsets = new Insets(2, 2, 2, 2);
    LayoutBuilder builder_HintText = new LayoutBuilder();

    builder_HintText.setDefaultAnchor(18);
    // Rows go top to bottom: hint, then font pane, then preview, each ended by nl().
    builder_HintText.add(m_HintText, zeroInsets, 1, false, true);
    builder_HintText.nl();

    builder_HintText.setDefaultAnchor(18);
    builder_HintText.add(m_FontPanel, zeroInsets, 1, true, true);
    builder_HintText.nl();

    builder_HintText.setDefaultAnchor(18);
    builder_HintText.add(m_FontPreviewPanel, zeroInsets, 1, true, true);
    builder_HintText.nl();

    builder_HintText.addToPanel(this);
  }




  private void localizeComponentsMethod()
  {
    // Assigns the bundle's resources to this panel's named children. A missing bundle is rethrown
    // as IllegalStateException, so construction fails instead of leaving an unlabelled panel.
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

  public CustomFontPane getFontPanel()
  {
    return m_FontPanel;
  }

  public FontPreviewArea getFontPreviewPanel()
  {
    return m_FontPreviewPanel;
  }




  /**
   * Shows the panel alone in a frame, sized by pack().
   */
  public static void main(final String[] args)
  {
    JFrame frm = new JFrame("Test");
    frm.getContentPane().setLayout(new BorderLayout());
    frm.getContentPane().add("Center", new FontOptionsPanel());
    frm.pack();
    frm.setVisible(true);
  }

  private static Class namespaceClass;

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be used inside
   * constructor calls and field initializers without a throws clause.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }

  }

}
