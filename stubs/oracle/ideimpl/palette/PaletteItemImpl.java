// Stand-in for the host IDE's palette item; only the members this code base calls.
package oracle.ideimpl.palette;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.ideimpl.palette.model.Item;

public class PaletteItemImpl
{
  private final Item m_item;

  public PaletteItemImpl(Item item)
  {
    m_item = item;
  }

  public Item getItem()
  {
    return m_item;
  }

  public String getShortLabel()
  {
    return m_item.getShortLabel();
  }

  public String getLongLabel()
  {
    return m_item.getLongLabel();
  }

  /** The icon read from the item's resource path, or null. */
  public Icon getIcon()
  {
    URL u = m_item.getIcon() == null ? null : PaletteItemImpl.class.getResource(m_item.getIcon());
    return u == null ? null : new ImageIcon(u);
  }
}
