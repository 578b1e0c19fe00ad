// Stand-in for the host IDE's read-only description area; only the members this code base calls.
package oracle.ide.controls;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DescriptionScrollPane extends JScrollPane
{
  private final JTextArea m_text = new JTextArea(4, 30);

  public DescriptionScrollPane()
  {
    m_text.setEditable(false);
    m_text.setLineWrap(true);
    m_text.setWrapStyleWord(true);
    setViewportView(m_text);
  }

  public void setText(String text)
  {
    m_text.setText(text);
    m_text.setCaretPosition(0);
  }

  public String getText()
  {
    return m_text.getText();
  }
}
