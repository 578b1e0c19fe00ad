/*
 * Swing panel that asks for a palette entry's name and the path of its template file. A 2×3 grid
 * holds the labels, the two text fields and a Browse button that fills the path field from a file
 * chooser. The entered values are read back through getName() and getURL(), and the URL filter
 * lists the accepted template suffixes.
 */
package oracle.bm.ucmodel.palette;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFilter;

/**
 * Asks for the name of a new palette entry and the use case template file it is based on.
 */
public class TemplatePanel extends JPanel
{
  private final JTextField m_name = new JTextField();
  private final JTextField m_path = new JTextField();
  private final URLFilter m_filter;

  public TemplatePanel()
  {
    super(new BorderLayout(5, 5));
    ResourceBundle res = ResourceBundle.getBundle("oracle.bm.ucmodel.res.DialogResource");
    // The filter accepts the same three suffixes the document store reads.
    m_filter = new DefaultURLFilter(res.getString("FilterText.text"), new String[] { ".xhtml_usc", ".xhtml_act", ".xhtml_sub" });
    JTextArea label = new JTextArea(res.getString("Label.text"));
    label.setEditable(false);
    label.setLineWrap(true);
    label.setWrapStyleWord(true);
    label.setOpaque(false);
    add(label, BorderLayout.NORTH);
    JPanel fields = new JPanel(new GridLayout(2, 3, 5, 5));
    fields.add(new JLabel(res.getString("Name.text")));
    fields.add(m_name);
    // An empty label fills the third column, so the Browse button lines up with the path row.
    fields.add(new JLabel());
    fields.add(new JLabel(res.getString("Path.text")));
    fields.add(m_path);
    JButton browse = new JButton(res.getString("Browse.text"));
    browse.addActionListener(e -> {
      // The chooser opens at whatever path is already typed.
      JFileChooser chooser = new JFileChooser(m_path.getText());
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        m_path.setText(chooser.getSelectedFile().getPath());
    });
    fields.add(browse);
    add(fields, BorderLayout.CENTER);
  }

  /** The name of the palette entry. */
  public String getName()
  {
    // This overrides Component.getName, so any caller asking this component for its name gets the
    // entry name.
    return m_name.getText();
  }

  /** The template file, or null when no path is given. */
  public URL getURL()
  {
    String path = m_path.getText().trim();
    // A relative path is resolved against the working directory before becoming a file URL.
    return path.length() == 0 ? null : URLFactory.newFileURL(new File(path).getAbsolutePath());
  }

  /** Accepts the use case, actor and subject templates. */
  public URLFilter getFilter()
  {
    return m_filter;
  }

  public void requestNameFieldFocus()
  {
    m_name.requestFocusInWindow();
  }

  public void requestPathFieldFocus()
  {
    m_path.requestFocusInWindow();
  }
}
