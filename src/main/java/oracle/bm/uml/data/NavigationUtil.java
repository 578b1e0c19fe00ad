/*
 * Returns the other end of an association: it resolves the association that the given end
 * references, lists every element referring to that association through the same property, and
 * picks the first whose id differs from the given end's.
 */
package oracle.bm.uml.data;

import java.util.Iterator;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.uml.metamodel.MMAssociationEnd;

public abstract class NavigationUtil
{
  private NavigationUtil()
  {
  }
  
  /**
   * Yields null when no referencing element other than the given end exists.
   */
  public static DataElement otherAssociationEnd(IDataElementView dataService, DataElement end) throws UnresolvedElementException
  {
    List elements = dataService.getReferencingElements(dataService.getDataElementById((CID) end.getProperty(MMAssociationEnd.ASSOCIATION_REFERENCE)), MMAssociationEnd.ASSOCIATION_REFERENCE);
    DataElement other = null;
    CID endCid = end.getId();
    for (Iterator iter = elements.iterator(); iter.hasNext() && (other == null); )
    {
      DataElement current = (DataElement) iter.next();
      if (!endCid.equals(current.getId()))
      {
        other = current;
      }
    }
    return other;
  }

}
