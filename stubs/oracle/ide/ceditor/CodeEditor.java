// Stand-in for the host IDE's source code editor on a Swing text area; only the members this code base calls.
package oracle.ide.ceditor;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.ide.editor.Editor;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;

/** Edits the text of a text node; changes go back to the node and mark it dirty. */
public class CodeEditor extends Editor
{
  private final JTextArea m_text = new JTextArea();
  private final JScrollPane m_scroll = new JScrollPane(m_text);

  public CodeEditor()
  {
    m_text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
  }

  public Component getGUI()
  {
    return m_scroll;
  }

  public void open()
  {
    Node node = getContext().getNode();
    if (!(node instanceof TextNode))
      return;
    final TextNode text = (TextNode)node;
    m_text.setText(text.getText());
    m_text.setCaretPosition(0);
    m_text.getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e)
      {
        text.setText(m_text.getText());
      }

      public void removeUpdate(DocumentEvent e)
      {
        text.setText(m_text.getText());
      }

      public void changedUpdate(DocumentEvent e)
      {
      }
    });
  }

  /** Moves the caret to the offset (the column is added to it). */
  public void gotoOffset(int offset, int column)
  {
    setCaretPosition(offset + column);
  }

  public void setCaretPosition(int offset)
  {
    m_text.setCaretPosition(Math.max(0, Math.min(offset, m_text.getDocument().getLength())));
    m_text.requestFocusInWindow();
  }

  /** Selects from the caret to the offset. */
  public void moveCaretPosition(int offset)
  {
    m_text.moveCaretPosition(Math.max(0, Math.min(offset, m_text.getDocument().getLength())));
  }
}
