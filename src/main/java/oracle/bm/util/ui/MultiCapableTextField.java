package oracle.bm.util.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Text field whose multi state shows an empty field; typing (or setText) ends the multi state.
 */
public class MultiCapableTextField extends javax.swing.JTextField implements MultiCapable
{
  /**
   * True while setMultiState clears the text, so the document listener does not end the multi
   * state it is entering.
   */
  private boolean m_multi;
  private boolean m_settingMulti;

  public MultiCapableTextField()
  {
    getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e)
      {
        edited();
      }

      public void removeUpdate(DocumentEvent e)
      {
        edited();
      }

      public void changedUpdate(DocumentEvent e)
      {
      }
    });
  }

  private void edited()
  {
    // Any insert or remove made by typing or by setText clears the multi state. Attribute changes
    // are ignored.
    if (!m_settingMulti)
      m_multi = false;
  }

  public boolean isMultiState()
  {
    return m_multi;
  }

  public void setMultiState(boolean multi)
  {
    if (multi)
    {
      m_settingMulti = true;
      try
      {
        setText("");
      }
      finally
      {
        m_settingMulti = false;
      }
    }
    // setMultiState(false) only drops the flag and keeps the current text.
    m_multi = multi;
  }
}
