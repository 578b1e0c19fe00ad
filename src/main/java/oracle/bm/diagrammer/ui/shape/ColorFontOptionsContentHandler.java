package oracle.bm.diagrammer.ui.shape;

import java.util.ResourceBundle;

import oracle.bm.diagrammer.ui.BasePanelContentHandler;
import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.PanelContentHandler;

/**
 * The colour and font pages of a shape's options. They edit the "graphicalProperties" object kept
 * in the "graphicalData" namespace (see BaseGraphicalPropertyTransfer).
 */
public class ColorFontOptionsContentHandler extends BasePanelContentHandler
{
  public static final String NAMESPACE = "graphicalData";

  public ColorFontOptionsContentHandler()
  {
    super(NAMESPACE, ResourceBundle.getBundle("oracle.bm.diagrammer.res.ColorFontStyle").getString("ColorFontStyle.title"),
          new PanelContentHandler[] {
            new GenericPanelContentHandler(ColorOptionsPanel.class, null, null, "Color", false),
            new GenericPanelContentHandler(FontOptionsPanel.class, null, null, "Font", false) },
          false);
  }
}
