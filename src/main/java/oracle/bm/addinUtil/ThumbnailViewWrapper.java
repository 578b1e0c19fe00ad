/*
 * Panel that shows either a thumbnail view or a disabled, centred message saying the thumbnail is
 * inactive. Each setter first removes the recorded child, then adds the new one with no
 * constraint, which BorderLayout places in its centre region, so the panel holds one child at a
 * time.
 */
package oracle.bm.addinUtil;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import oracle.bm.diagrammer.ThumbnailView;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

public class ThumbnailViewWrapper extends JPanel
{
    /**
     * After either setter, at most one of m_view and m_dummyPanel is non-null; clearUp relies on
     * them to know what to remove.
     */
    ThumbnailView m_view;
    JPanel m_dummyPanel;

    ThumbnailViewWrapper()
    {
        this.setLayout(new BorderLayout());
    }

    public void paint( Graphics g )
    {
        super.paint( g );
    }

    public ThumbnailView getView() { return( m_view ); }

    public void setView(ThumbnailView view)
    {
        // Removing the previous child first matters because adding to the centre region would
        // otherwise leave the old component inside the panel.
        clearUp();
        m_view = view;
        m_dummyPanel = null;
        this.add(m_view);
    }

    public void setBlankView()
    {
        // The inactive message is read from the message bundle on each call.
        ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.addinUtil.res.MessageResource")); //$NON-NLS-1$

        clearUp();
        m_view = null;

        String msg = rp.getStringResource("ThumbnailInactive", "text");
        JLabel temp = new JLabel(msg, SwingConstants.CENTER);
        temp.setEnabled(false);
        // A one-by-one grid makes the label fill the panel, so its centred text sits in the
        // middle.
        m_dummyPanel = new JPanel(new GridLayout(1,1));
        m_dummyPanel.add(temp);
        this.add(m_dummyPanel);
    }

    /**
     * Leaves both fields unchanged; the callers reset them after removal.
     */
    private void clearUp() {
        if (m_view != null)
            this.remove(m_view);
        if ( m_dummyPanel != null)
            this.remove(m_dummyPanel);
    }
}
