/*
 * Wraps one usage element as a list entry with text and an icon that can be transferred by its
 * CID. The icon is looked up once, at construction, from the CID's meta type and stays null when
 * no CID is given; fetchId supplies the CID to the transfer base class, and getUsage gives the
 * package the usage element to delete.
 */
package oracle.bm.edit.elementdialog;

import javax.swing.Icon;

import oracle.bm.browse.util.IconNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.uml.browse.AbstractTransferableCID;

public class UsageNode
  extends AbstractTransferableCID
  implements IconNode
{
  private CID         m_cid;
  private String      m_text;
  private DataElement m_usage;
  private Icon        m_icon;


  public UsageNode(String      text,
                   CID         cid,
                   DataElement usage)
  {
    m_text  = text;
    m_cid   = cid;
    m_usage = usage;

    m_icon = (cid == null ? null : IconFetcherRegistry.getInstance().fetchIcon(cid.getMetaType()));
  }

  public Icon getIcon()
  {
    return m_icon;
  }

  public String getText()
  {
    return m_text;
  }

  protected CID fetchId()
  {
    return m_cid;
  }

  DataElement getUsage()
  {
    return m_usage;
  }
}
