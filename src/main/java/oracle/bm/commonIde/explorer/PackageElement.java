/*
 * Holds one child entry of the package explorer tree: a display label, icon, optional type
 * description, URL and cache id, all fixed at construction.
 */
package oracle.bm.commonIde.explorer;

import java.net.URL;

import javax.swing.Icon;

import oracle.bm.data.CID;
import oracle.ide.model.DefaultElement;

/**
 * class so we can set an element with a URL for reference
 *
 */
public class PackageElement  extends DefaultElement
{
    private String  m_label;
    private Icon  m_icon;
    private String  m_description;
    private URL m_url;
    private CID m_id;
    private String m_shortLabel;
    PackageElement (String label, Icon icon, String decription, URL url,CID  id)
    {
        m_label = label;
        m_icon = icon;
        m_description = decription;
        m_url = url;
        m_id = id;

        // The short label is built once here; with description "Class Diagram" and label "Foo" it
        // becomes Class Diagram "Foo", and with no description it is just the label.
        if (m_description == null)
            m_shortLabel = m_label;
        else
        {
            StringBuffer  l = new StringBuffer(m_description);
            l.append(" \"");
            l.append(m_label);
            l.append("\"");
            m_shortLabel = l.toString();
        }
    }

    public CID giveElementId()
    {
        return m_id;
    }

    public URL getURL()
    {
        return m_url;
    }
    public String getShortLabel()
    {
        return m_shortLabel ;
    }
    public Icon  getIcon()
    {
        // A null icon falls back to the superclass icon.
        if (m_icon == null)
            return super.getIcon();
        return m_icon;
    }

}
