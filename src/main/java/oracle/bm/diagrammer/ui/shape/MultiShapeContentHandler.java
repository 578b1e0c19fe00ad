/*
 * Coordinates tabbed sub-handlers with a list of per-shape handlers. When the page is left, each
 * shape's settings are saved into a fresh map, the sub-handlers' edits are written over that map,
 * and the shape handler reloads from it. Its own saveToStorage does nothing, so the shape handlers
 * are what carry the result.
 */
package oracle.bm.diagrammer.ui.shape;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.ide.util.Namespace;

public class MultiShapeContentHandler extends TabbedPanelContentHandler
{
  private final PanelContentHandler[] m_shapeHandlers;

  public MultiShapeContentHandler(final String namespace, final PanelContentHandler[] subhandlers, final boolean isMulti, final PanelContentHandler[] shapeHandlers)
  {
    super(null, namespace, subhandlers, isMulti);
    // The array is stored as given and not copied, and onDeactivate reads its length, so it must
    // be non-null.
    m_shapeHandlers = shapeHandlers;
  }  

  protected PanelContentHandler[] getShapeHandlers()
  {
    return m_shapeHandlers;
  }

  /**
   * Left empty, so a save through this handler writes nothing itself.
   */
  public void saveToStorage(final Namespace storage, final String[] keys, final boolean bothOn)
  {
  }
  
  public void onDeactivate()
  {
    // The superclass deactivation runs first, before the sub-handlers' state is read below.
    super.onDeactivate();
    final PanelContentHandler[] subhandlers = getSubHandlers();
    for (int i = 0; i < m_shapeHandlers.length; i++)
    {
      final PanelContentHandler handler = m_shapeHandlers[i];
      final InfoMap storage = new InfoMap();
      // The fresh InfoMap gives each shape its own scratch namespace, so values from one shape
      // cannot leak into the next.
      final Namespace ns = new BaseNamespace(storage, null);
      handler.saveToStorage(ns, null, false);
      for (int j = 0; j < subhandlers.length; j++)
      {
        final PanelContentHandler subhandler     = subhandlers[j];
        final String              ns2Key         = subhandler.getNamespace();
        // A sub-handler with a null namespace key writes into the shape's root namespace;
        // otherwise it writes into the entry stored under its key.
        final Object              ns2Preliminary = (ns2Key != null ? ns.get(ns2Key) : ns);
        final Object              ns2InfoMap     = ns2Preliminary;
        // A nested InfoMap is wrapped as a namespace. Any other non-null value is passed on as is
        // and later cast to Namespace.
        final Object              ns2            = (ns2InfoMap instanceof InfoMap ? new BaseNamespace((InfoMap) ns2InfoMap, null) : ns2InfoMap);

        // Sub-handlers whose key has no entry in this shape's saved data are skipped.
        if (ns2 != null)
        {
          subhandler.saveToStorage((Namespace)ns2, null, false);
        }
      }
      // Reloading makes the shape handler take on the merged values.
      handler.loadFromStorage(ns, null, false);
    }
    
  } 
  
}
