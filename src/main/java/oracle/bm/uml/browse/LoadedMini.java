/*
 * Browser entry wrapping an already loaded data element, whose display name is read live from one
 * descriptor property chosen at construction.
 */
package oracle.bm.uml.browse;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaPropertyList;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public class LoadedMini extends ModelElementMini
{
  public LoadedMini(IModelerProjectContext context, DataElement de)
  {
    super(context);
    if (de == null) {
      throw new IllegalArgumentException("Missing data element");
    }
    this.m_de = de;
    // Picks the first descriptor property that is text or a non-composite reference; if none
    // qualifies, the property stays null and getDisplayName returns an empty string.
    MetaPropertyList mpl = this.m_de.getMetaType().getDescriptorProperties();
    int nMpls = mpl.size();
    for (int n = 0; n < nMpls; n++) {
      MetaProperty mp = mpl.get(n);
      if (((mp instanceof MetaText)) || (
        ((mp instanceof MetaReference)) && 
        (!((MetaReference)mp).isComposite()))) {
        this.m_displayNameProperty = mp;
        break;
      }
    }
  }

  public String getDisplayName()
  {
    if ((this.m_displayNameProperty instanceof MetaText)) {
      return (String)this.m_de.getProperty(
        this.m_displayNameProperty);
    }
    // A reference property shows the referenced element's UML path, or an empty string when the
    // reference is unset.
    if ((this.m_displayNameProperty instanceof MetaReference)) {
      CID cid = (CID)this.m_de.getProperty(
        this.m_displayNameProperty);
      return cid == null ? "" : cid.getUMLPath();
    }
    return "";
  }

  public MetaElement getType() {
    return this.m_de.getMetaType();
  }

  /**
   * The id comes straight from the wrapped element, so unlike LazyMini no cache lookup is made.
   */
  public CID fetchId() {
    return fetchDataElement().getId();
  }

  public DataElement fetchDataElement() {
    return this.m_de;
  }

  private DataElement m_de = null;
  private MetaProperty m_displayNameProperty = null;
}
