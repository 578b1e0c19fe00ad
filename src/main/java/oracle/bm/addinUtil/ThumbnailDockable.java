package oracle.bm.addinUtil;

import java.awt.Component;

import oracle.bm.diagrammer.PageView;
import oracle.bm.diagrammer.ThumbnailView;

/**
 * The thumbnail window: a small picture of the whole diagram of the current diagram editor, or a
 * "no diagram" note.
 */
public class ThumbnailDockable
{
  /** The dockable's id; its factory is registered under the same key. */
  public static final String VIEW_ID = "ThumbnailDockable";

  private final ThumbnailViewWrapper m_wrapper = new ThumbnailViewWrapper();

  public ThumbnailDockable()
  {
    m_wrapper.setBlankView();
  }

  public void setView(PageView view)
  {
    if (view == null)
      setBlankView();
    else
      m_wrapper.setView(new ThumbnailView(view));
    m_wrapper.revalidate();
    m_wrapper.repaint();
  }

  public void setBlankView()
  {
    m_wrapper.setBlankView();
    m_wrapper.revalidate();
    m_wrapper.repaint();
  }

  public Component getGUI()
  {
    return m_wrapper;
  }
}
