package oracle.bm.diagrammer.ui;

/**
 * An options page made of the pages of its sub handlers, shown as tabs.
 */
public class TabbedPanelContentHandler extends BasePanelContentHandler
{
  public TabbedPanelContentHandler(String namespace, String presentationName, PanelContentHandler[] subHandlers,
                                   boolean initialSelection)
  {
    super(namespace, presentationName, subHandlers, initialSelection);
  }
}
