package oracle.bm.util.ui;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * Combo box whose popup list is at least as wide as its widest item, even when the box itself is
 * squeezed (in a table cell or a tight layout). The popup takes its width from getSize(), which
 * here reports the preferred width except while the box lays out its own children.
 */
public class HackFixComboBox extends JComboBox
{
  private boolean m_layingOut;

  public void doLayout()
  {
    m_layingOut = true;
    try
    {
      super.doLayout();
    }
    finally
    {
      m_layingOut = false;
    }
  }

  public Dimension getSize()
  {
    Dimension size = super.getSize();
    if (!m_layingOut)
      size.width = Math.max(size.width, getPreferredSize().width);
    return size;
  }
}
