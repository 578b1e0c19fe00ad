package oracle.bm.edit.field;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document to handle the text-based representation of a number.<p>
 * The document only allows digits to be inserted and limits the text to
 * 9 characters. Any insertion breaking these rules is rejected with a beep.
 */
public class NumericDocument extends PlainDocument
{
   /**
    * Tries to insert the given string at the given offset.
    */
   public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
   {
      // A null string is treated as empty, passes both checks and inserts nothing.
      if (str == null)
      {
         str = "";
      }
      // The limit counts the whole resulting text. With 7 characters present, inserting "123" is
      // rejected entirely, not truncated.
      if (str.length() + getLength() > 9)
      {
         Toolkit.getDefaultToolkit().beep();
         return;
      }
      // A single non-digit rejects the whole insertion, so pasting "12a" inserts nothing.
      // Character.isDigit also accepts non-ASCII digits.
      for (int i = str.length() - 1; i >= 0; i--)
      {
         if (!Character.isDigit(str.charAt(i)))
         {
            Toolkit.getDefaultToolkit().beep();
            return;
         }
      }
      super.insertString(offs, str, a);
   }
}
