package oracle.bm.diagrammer;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Focus listener with empty handlers: focus changes on the panel cause no action here.
 */
public final class PageView$PageViewPanel$4 implements FocusListener {

  public void focusGained(FocusEvent focusevent)
    {
    }

  public void focusLost(FocusEvent focusevent)
    {
    }
    final PageView.PageViewPanel panel;

    public PageView$PageViewPanel$4(PageView.PageViewPanel panel)
    {
        this.panel = panel;
    }
}
