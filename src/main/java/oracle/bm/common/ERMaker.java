package oracle.bm.common;

import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;

/**
 * Makes the element reference of a model element of one metamodel from its id.
 */
public interface ERMaker
{
  ElementReference makeER(CID cid);
}
