/*
 * When the dialog initialises it, fills the panel with a non-editable, word-wrapping text area
 * inside a scroll pane whose preferred size is 420 by 240.
 */
package oracle.bm.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.bm.util.ResourcePicker;

/**
 * Dialog panel that shows a read-only text, wrapped at words. Its title key is "Information.title".
 */
public class ObmTextPanel extends ObmDialogPanel
{
  private final String m_text;

  protected ObmTextPanel(String text, ResourcePicker resourcePicker)
  {
    super("Information", new BorderLayout(), resourcePicker);
    m_text = text;
  }

  public void initPanel()
  {
    JTextArea area = new JTextArea(m_text);
    area.setEditable(false);
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    // Starts the view at the first line of the text.
    area.setCaretPosition(0);
    JScrollPane scroll = new JScrollPane(area);
    scroll.setPreferredSize(new Dimension(420, 240));
    add(scroll, BorderLayout.CENTER);
  }
}
