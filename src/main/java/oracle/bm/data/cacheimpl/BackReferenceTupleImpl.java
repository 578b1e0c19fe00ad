package oracle.bm.data.cacheimpl;

import java.util.StringTokenizer;

import oracle.bm.data.CID;
import oracle.bm.data.backref.IBackReferenceTuple;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaReference;

/**
 * A DTO class holding values which describes a back reference which is represented by
 * an element (identified through the id pieces) and the opposite reference property which we need the referencing
 * element in order to set the opposite belonging to another element.
 */
class BackReferenceTupleImpl
  implements IBackReferenceTuple
{
  private final MetaReference m_ref;
  private final CID m_elId;
  private final CID m_pacId;

  /**
   * The reference and element id are always required. The owning id is required only when the
   * element's meta type is not primary.
   */
  BackReferenceTupleImpl(MetaReference refProperty, CID elementId, CID packageableOwningId)
  {
    if (refProperty == null)
    {
       throw new IllegalArgumentException("ref must not be null");
    }

    if (elementId == null)
    {
       throw new IllegalArgumentException("elId must not be null");
    }

    if (!elementId.getMetaType().isPrimary() && packageableOwningId == null)
    {
       throw new IllegalArgumentException("pacId must not be null when elId is for a secondary element");
    }

    m_ref  = refProperty;
    m_elId = elementId;
    m_pacId= packageableOwningId;
  }

  /**
   * Parses the toString form "Type.reference,elementId,owningId". A missing token makes
   * StringTokenizer throw NoSuchElementException.
   */
  BackReferenceTupleImpl(String aStr)
  {
    // First build the tokens => split the string
    StringTokenizer strtok = new StringTokenizer(aStr, ",");
    String strRef  =   (String)strtok.nextToken();
    String strElId =   (String)strtok.nextToken();
    String strPacId =  (String)strtok.nextToken();

    // Second resolve the meta reference => meta reference has been stringified as
    // <MetaElementName>.<MetaRefName>
    strtok = new StringTokenizer(strRef, ".");
    String metaElementName = (String)strtok.nextToken();
    String metaRefName = (String)strtok.nextToken();
    // The meta element is fetched by name, and the reference is looked up by property name on it.
    m_ref = (MetaReference)MetaElementFetcher.fetchMetaElement(metaElementName).getProperty(metaRefName);

    // Third, reconstruct the CIDs
    m_elId  = CID.createFromString(strElId);
    // toString always writes an owning id, so after a round trip m_pacId is set, and equals the
    // element id when none was given.
    m_pacId = CID.createFromString(strPacId);
  }

  public MetaElement getReferencedType()
  {
    return m_ref.getDefiningElement();
  }

  public MetaReference getReferenceProperty()
  {
    return m_ref;
  }

  public CID getReferencedId()
  {
    return m_elId;
  }

  /**
   * Falls back to the element id, so the result is never null.
   */
  public CID getReferencedOwningId()
  {
    if (m_pacId == null)
    {
      return m_elId;
    }
    else
    {
      return m_pacId;
    }
  }

  /**
   * Writes the form the string constructor parses; the owning id falls back to the element id.
   */
  public String toString()
  {
    StringBuffer strbuf = new StringBuffer(256);

    strbuf.append(getReferencedType().getName());
    strbuf.append(".");
    strbuf.append(getReferenceProperty().getName());

    strbuf.append(",");
    strbuf.append(getReferencedId().toString());
    strbuf.append(",");
    strbuf.append(getReferencedOwningId().toString());

    return strbuf.toString();
  }

  /**
   * Equality ignores the owning id. hashCode uses only the referenced id, which keeps it
   * consistent with equals.
   */
  public boolean equals(Object obj)
  {
    if (obj instanceof IBackReferenceTuple)
    {
      IBackReferenceTuple ref = (IBackReferenceTuple)obj;
      if ( ref.getReferenceProperty().equals(getReferenceProperty())
          && ref.getReferencedId().equals(getReferencedId()) )
      {
        return true;
      }
    }
    return false;
  }

  public int hashCode()
  {
    return getReferencedId().hashCode();
  }
}
