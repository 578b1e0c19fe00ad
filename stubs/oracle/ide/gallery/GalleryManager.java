// Stand-in for the host IDE's gallery manager; only the members this code base calls.
package oracle.ide.gallery;

public class GalleryManager
{
  private static final GalleryManager s_instance = new GalleryManager();
  private final Gallery m_gallery = new Gallery();

  public static GalleryManager getGalleryManager()
  {
    return s_instance;
  }

  public Gallery getGallery()
  {
    return m_gallery;
  }
}
