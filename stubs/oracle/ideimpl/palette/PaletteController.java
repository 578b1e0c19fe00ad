// Stand-in for the host IDE's palette controller; only the members this code base calls.
package oracle.ideimpl.palette;

import javax.swing.SwingUtilities;

import oracle.ide.palette.PaletteManager;

public class PaletteController
{
  private static final PaletteController s_instance = new PaletteController();
  private volatile PaletteItemImpl m_selected;

  public static PaletteController getInstance()
  {
    return s_instance;
  }

  /** Shows the palette's current content. */
  public void refreshPalette()
  {
    SwingUtilities.invokeLater(() -> PaletteManager.getPaletteManager().refresh());
  }

  public PaletteItemImpl getSelectedItem()
  {
    return m_selected;
  }

  /** Null clears the choice on the palette's pages too. */
  public void setSelectedItem(PaletteItemImpl item)
  {
    m_selected = item;
    if (item == null)
      SwingUtilities.invokeLater(() -> PaletteManager.getPaletteManager().clearSelection());
  }
}
