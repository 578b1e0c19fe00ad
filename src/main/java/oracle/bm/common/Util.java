/*
 * Static helpers that build an ElementReference from a DataElement's id or a CID through the maker
 * held by the ERTypeMakerRegistry singleton.
 */
package oracle.bm.common;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;

public abstract class Util {

  public static ElementReference makeER(DataElement de) {
    return makeER(de.getId());
  }

  public static ElementReference makeER(CID cid) {
    return ERTypeMakerRegistry.getInstance().makeER(cid);
  }
}
