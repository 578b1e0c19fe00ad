// Stand-in for the host IDE's link entry panel; only the members this code base calls.
package oracle.ide.panels;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A link: its type (the URL scheme), its text and the URL, with a browse button. The
 * first child holds, in order: type label, type box, text label, text field,
 * URL label, URL field, browse button.
 */
public class LinkPanel extends JPanel
{
  private final JComboBox m_type;
  private final JTextField m_text = new JTextField(30);
  private final JTextField m_url = new JTextField(30);
  private final JButton m_browse = new JButton("Browse...");

  public LinkPanel(String[] types, String title)
  {
    super(new BorderLayout());
    m_type = new JComboBox(types);
    JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
    fields.add(new JLabel("Type:"));
    fields.add(m_type);
    fields.add(new JLabel("Text:"));
    fields.add(m_text);
    fields.add(new JLabel("URL:"));
    fields.add(m_url);
    fields.add(m_browse);
    add(fields, BorderLayout.CENTER);
    setName(title);
  }

  public JComboBox getTypeBox()
  {
    return m_type;
  }

  public JButton getBrowseButton()
  {
    return m_browse;
  }

  /** The type's scheme followed by what was typed. */
  public String getURL()
  {
    Object type = m_type.getSelectedItem();
    return (type == null ? "" : type.toString()) + m_url.getText();
  }

  public void setURL(String url)
  {
    m_url.setText(url);
  }

  public void setType(String type)
  {
    m_type.setSelectedItem(type);
  }

  /** The link's text. */
  public String getText()
  {
    return m_text.getText();
  }

  public void setText(String text)
  {
    m_text.setText(text);
  }
}
