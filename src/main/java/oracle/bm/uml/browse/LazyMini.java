/*
 * Browser entry that knows only a display name, type and CID, all required to be non-null at
 * construction. The data element is looked up from the project cache by CID on every
 * fetchDataElement call, which can throw UnresolvedElementException once the id no longer
 * resolves.
 */
package oracle.bm.uml.browse;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.meta.MetaElement;

public class LazyMini extends ModelElementMini
{
  public LazyMini(IModelerProjectContext context, String displayName, MetaElement type, CID id)
  {
    super(context);
    if (displayName == null) {
      throw new IllegalArgumentException("Need a display name");
    }
    if (type == null) {
      throw new IllegalArgumentException("Need a type");
    }
    if (id == null) {
      throw new IllegalArgumentException("Missing id");
    }

    this.m_displayName = displayName;
    this.m_type = type;
    this.m_cid = id;
  }

  public String getDisplayName()
  {
    return this.m_displayName;
  }

  public MetaElement getType()
  {
    return this.m_type;
  }

  public CID fetchId() {
    return this.m_cid;
  }

  public DataElement fetchDataElement() throws UnresolvedElementException
  {
    return getCache().getDataElementById(this.m_cid);
  }

  private String m_displayName = null;
  private MetaElement m_type = null;
  private CID m_cid = null;
}
