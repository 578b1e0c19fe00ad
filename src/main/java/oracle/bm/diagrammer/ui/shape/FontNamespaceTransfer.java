/*
 * Converts between a shape's MRFont property and the AWT Font shown in a CustomFontPane. Reading
 * and writing go through the base class's lookup of the graphical properties.
 */
package oracle.bm.diagrammer.ui.shape;

import java.awt.Font;

import oracle.bm.render.MRFont;
import oracle.bm.util.ui.CustomFontPane;

/**
 * Moves a shape's font (an MRFont) between the graphical properties and a font pane.
 */
public class FontNamespaceTransfer extends BaseGraphicalPropertyTransfer
{
  private final CustomFontPane m_component;

  public FontNamespaceTransfer(Class storageClass, String property, CustomFontPane component)
  {
    super(storageClass, property);
    m_component = component;
  }

  public void copyUp(Object storage) throws Exception
  {
    MRFont font = (MRFont)invokeGet(storage);
    // A missing font leaves the pane as it is. The size is rounded to whole points, so 10.6 is
    // shown as 11 and is written back as 11.0 by copyDown.
    if (font != null)
      m_component.setSelectedFont(new Font(font.getName(), font.getStyle(), Math.round(font.getSize())));
  }

  public void copyDown(Object storage) throws Exception
  {
    Font font = m_component.getSelectedFont();
    // If nothing is selected, nothing is written and the stored font stays.
    if (font != null)
      invokeSet(storage, new MRFont(font.getName(), font.getStyle(), font.getSize2D()));
  }
}
