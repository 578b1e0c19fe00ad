/*
 * Shows and edits a project's UmlJavadocOptions in a one-column grid. copyUpPanel loads the
 * options into the check box, the format combo box and the pair of radio buttons. copyDownPanel
 * writes the controls back into the options. Both calls take the options from the data passed in
 * when it is a Project, and from the IDE's active project otherwise.
 */
package oracle.bm.javadoc.ui;

import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.bm.javadoc.UmlJavadocOptions;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.javatools.util.BundleLoader;

/**
 * The "Diagrams" page of the Javadoc options: whether the project's diagrams are documented, the
 * image format, and whether a diagram is shown in its page or in a frame of its own.
 */
public class UmlJavadocConfigPanel extends JPanel
{
  private final ResourceBundle m_res = BundleLoader.getBundle("oracle.bm.javadoc.res.JavaDocResource");
  private final JCheckBox m_generate = new JCheckBox(text("GenerateDocForDiagrams.text"));
  /**
   * The selected item's index is stored as the image format, so this order must stay aligned with
   * the format array that JavaDocExtension uses.
   */
  private final JComboBox m_format = new JComboBox(new String[] { "JPEG", "PNG", "SVG", "SVGZ" });
  private final JRadioButton m_inline = new JRadioButton(text("EmbedInLine.text"));
  private final JRadioButton m_frame = new JRadioButton(text("EmbedInFrame.text"));

  public UmlJavadocConfigPanel()
  {
    super(new GridLayout(0, 1));
    // Putting both radio buttons in one group lets only one of them be selected at a time.
    ButtonGroup g = new ButtonGroup();
    g.add(m_inline);
    g.add(m_frame);
    add(m_generate);
    add(new JLabel(text("ImageFormat.text")));
    add(m_format);
    add(new JLabel(text("IntegrateDiagrams.text")));
    add(m_inline);
    add(m_frame);
  }

  private String text(String key)
  {
    return m_res.getString(key).replace("&", "");
  }

  private static UmlJavadocOptions options(Object data)
  {
    Project p = data instanceof Project ? (Project)data : Ide.getActiveProject();
    return UmlJavadocOptions.getInstance(p, p.getURL());
  }

  public void copyUpPanel(Object data)
  {
    UmlJavadocOptions o = options(data);
    m_generate.setSelected(o.isGenDiagramDoc());
    m_format.setSelectedIndex(o.getImageFormat());
    (o.getEmbedDiagram() == UmlJavadocOptions.EMBED_DIAGRAM_IN_FRAME ? m_frame : m_inline).setSelected(true);
  }

  public void copyDownPanel(Object data)
  {
    UmlJavadocOptions o = options(data);
    o.setGenDiagramDoc(m_generate.isSelected());
    o.setImageFormat(m_format.getSelectedIndex());
    o.setEmbedDiagram(m_frame.isSelected() ? UmlJavadocOptions.EMBED_DIAGRAM_IN_FRAME : UmlJavadocOptions.EMBED_DIAGRAM_INLINE);
  }
}
