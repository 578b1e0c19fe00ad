package oracle.bm.diagrammer;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Focus listener with empty handlers: gaining or losing focus on the panel does nothing here.
 */
public final class ThumbnailView$ThumbnailViewPanel$2 implements FocusListener {

  public void focusGained(FocusEvent focusevent)
    {
    }
    public void focusLost(FocusEvent focusevent)
    {
    }
    final ThumbnailView.ThumbnailViewPanel panel;

    public ThumbnailView$ThumbnailViewPanel$2(ThumbnailView.ThumbnailViewPanel panel)
    {
        this.panel = panel;
    }
}
