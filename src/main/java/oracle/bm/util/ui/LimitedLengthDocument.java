package oracle.bm.util.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Plain document that holds at most a given number of characters; an insert is cut to what still
 * fits. A limit of zero or less means no limit.
 */
public class LimitedLengthDocument extends PlainDocument
{
  private final int m_maxLength;

  public LimitedLengthDocument(int maxLength)
  {
    m_maxLength = maxLength;
  }

  public int getMaxLength()
  {
    return m_maxLength;
  }

  public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
  {
    if (text != null && m_maxLength > 0)
    {
      int room = m_maxLength - getLength();
      if (room <= 0)
        return;
      if (text.length() > room)
        text = text.substring(0, room);
    }
    super.insertString(offset, text, attributes);
  }
}
