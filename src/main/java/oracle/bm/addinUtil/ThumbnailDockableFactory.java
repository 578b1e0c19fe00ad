/*
 * Builds the thumbnail dockable when the dock station asks for it. getDockable answers only
 * ThumbnailDockable's own id, wrapping a newly made ThumbnailDockable in a DockableProxy. The
 * proxy gives the station a fixed id, a context and a title from the resource bundle, and forwards
 * its GUI to the wrapped dockable.
 */
package oracle.bm.addinUtil;

import java.awt.Component;

import oracle.ide.Context;
import oracle.ide.docking.Dockable;
import oracle.ide.docking.DockableFactory;
import oracle.javatools.util.BundleLoader;

/**
 * Makes the thumbnail dockable for the dock station.
 */
public class ThumbnailDockableFactory implements DockableFactory
{
  public Dockable getDockable(String id)
  {
    // Any other id gives null, and every call with the matching id makes a new proxy and a new
    // thumbnail.
    return ThumbnailDockable.VIEW_ID.equals(id) ? new DockableProxy(new ThumbnailDockable()) : null;
  }

  /** The dock station's view of a thumbnail dockable. */
  public static class DockableProxy extends Dockable
  {
    private final ThumbnailDockable m_dockable;

    public DockableProxy(ThumbnailDockable dockable)
    {
      m_dockable = dockable;
    }

    public ThumbnailDockable getThumbnailDockable()
    {
      return m_dockable;
    }

    public String getId()
    {
      return ThumbnailDockable.VIEW_ID;
    }

    public Component getGUI()
    {
      return m_dockable.getGUI();
    }

    public Context getContext()
    {
      return new Context(this, null, null, null);
    }

    public String getTitleName()
    {
      // The title is looked up in the bundle each time it is asked for; it is not cached.
      return BundleLoader.getBundle("oracle.bm.addinUtil.res.AddinUtilResource").getString("ThumbnailName.text");
    }
  }
}
