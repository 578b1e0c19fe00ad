/*
 * Persisted-types helper for the UML model that points its base class at the addin cfg and images
 * resource folders.
 */
package oracle.bm.uml.addin;

import oracle.bm.meta.MetaModelHandle;
import oracle.bm.persist.APersistedTypesHelper;

class UMLPersistedTypesHelper extends APersistedTypesHelper
{
  UMLPersistedTypesHelper(MetaModelHandle metaModelHandle)
  {
    super(metaModelHandle, "oracle/bm/uml/addin/cfg", 
      "oracle/bm/uml/images");
  }
}
