/*
 * Draws the PageView's diagram without pages or selection, scaled so the whole page extent fits,
 * and outlines the part the main view shows. A listener on the main view's viewport repaints the
 * thumbnail whenever that view scrolls or resizes; it is attached in the constructor and addNotify
 * and detached in removeNotify. Mouse input becomes ThumbnailChangeEvents that track maps through
 * both transforms.
 */
package oracle.bm.diagrammer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

import oracle.bm.diagrammer.event.ThumbnailChangeEvent;
import oracle.bm.render.geom.MRViewportTransform;

/**
 * Overview of a PageView's diagram: the whole page scaled to fit, with the part the view shows
 * outlined. Pressing or dragging in it centres the view on that point.
 */
public class ThumbnailView extends JPanel
{
  private final PageView m_view;
  private final ThumbnailViewPanel m_panel;
  private final MRViewportTransform m_transform = new MRViewportTransform();
  private final ChangeListener m_viewportListener = e -> repaint();

  public ThumbnailView(PageView view)
  {
    super(new BorderLayout());
    m_view = view;
    m_panel = new ThumbnailViewPanel(this);
    add(m_panel, BorderLayout.CENTER);
    viewport().addChangeListener(m_viewportListener);
  }

  private javax.swing.JViewport viewport()
  {
    // The drawing panel sits in a JScrollPane, so its parent is the JViewport the thumbnail
    // follows.
    return (javax.swing.JViewport)m_view.getDrawingPanel().getParent();
  }

  public PageView getView()
  {
    return m_view;
  }

  /** Logical points of the diagram to pixels of this thumbnail. */
  public MRViewportTransform getTransform()
  {
    Rectangle2D.Float page = m_view.getPageExtentLP();
    // The tighter ratio fits the page both ways: 1700 by 1100 in a 170 by 200 panel gives min(0.1,
    // 0.18) = 0.1. Math.max(1, ...) keeps the scale above zero before the panel has a size; the
    // one transform object is updated on each call.
    float scale = Math.min(Math.max(1, m_panel.getWidth()) / page.width, Math.max(1, m_panel.getHeight()) / page.height);
    m_transform.setWindowOrg(page.x, page.y);
    m_transform.setViewportExt(scale, scale);
    return m_transform;
  }

  /** Centres the view on the logical point of the thumbnail event. */
  void track(ThumbnailChangeEvent e)
  {
    Point2D.Float p = e.getPointLP(new Point2D.Float(), true);
    // Maps the point to main-panel pixels and moves the visible rectangle so that point is at its
    // centre.
    m_view.getTransform().LPtoDP(p);
    JComponent panel = (JComponent)m_view.getDrawingPanel();
    Rectangle visible = panel.getVisibleRect();
    visible.x = (int)p.x - visible.width / 2;
    visible.y = (int)p.y - visible.height / 2;
    panel.scrollRectToVisible(visible);
  }

  public void addNotify()
  {
    super.addNotify();
    // Removed first so the listener added in the constructor is not registered twice.
    viewport().removeChangeListener(m_viewportListener);
    viewport().addChangeListener(m_viewportListener);
  }

  public void removeNotify()
  {
    // Detached so a removed thumbnail no longer repaints on scrolling.
    viewport().removeChangeListener(m_viewportListener);
    super.removeNotify();
  }

  /** The drawing surface of a thumbnail. */
  public static class ThumbnailViewPanel extends JPanel
  {
    final ThumbnailView m_thumbnail;

    ThumbnailViewPanel(ThumbnailView thumbnail)
    {
      m_thumbnail = thumbnail;
      setBackground(Color.white);
      addFocusListener(new EmptyFocusListener(this));
      MouseAdapter mouse = new MouseAdapter()
        {
          public void mousePressed(MouseEvent e)
          {
            m_thumbnail.track(new ThumbnailChangeEvent(e, m_thumbnail));
          }

          public void mouseDragged(MouseEvent e)
          {
            m_thumbnail.track(new ThumbnailChangeEvent(e, m_thumbnail));
          }
        };
      // Registered for both kinds so a press and each drag step recentre the view.
      addMouseListener(mouse);
      addMouseMotionListener(mouse);
    }

    protected void paintComponent(Graphics g)
    {
      super.paintComponent(g);
      MRViewportTransform t = m_thumbnail.getTransform();
      m_thumbnail.m_view.paintDiagram((Graphics2D)g, t, false);
      Rectangle visible = ((JComponent)m_thumbnail.m_view.getDrawingPanel()).getVisibleRect();
      Rectangle2D.Float r = new Rectangle2D.Float(visible.x, visible.y, visible.width, visible.height);
      // Visible pixels go to logical points and then to thumbnail pixels: (0, 0, 400, 300) at view
      // scale 2 and page origin 0 is logical (0, 0, 200, 150), drawn as (0, 0, 20, 15) at scale
      // 0.1.
      m_thumbnail.m_view.getTransform().DPtoLP(r);
      t.LPtoDP(r);
      g.setColor(Color.blue);
      g.drawRect((int)r.x, (int)r.y, (int)r.width, (int)r.height);
    }

    /**
     * Focus listener with empty handlers: gaining or losing focus on the panel does nothing here.
     */
    static final class EmptyFocusListener implements FocusListener
    {
      public void focusGained(FocusEvent focusevent)
      {
      }
      public void focusLost(FocusEvent focusevent)
      {
      }
      final ThumbnailView.ThumbnailViewPanel panel;

      public EmptyFocusListener(ThumbnailView.ThumbnailViewPanel panel)
      {
        this.panel = panel;
      }
    }
  }
}
