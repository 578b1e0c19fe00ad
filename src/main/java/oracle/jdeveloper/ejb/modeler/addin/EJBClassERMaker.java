/*
 * Builds the element reference stored for each object when a UML model is persisted, adding the
 * UML path and type name only for primary EJB elements.
 */
package oracle.jdeveloper.ejb.modeler.addin;

import oracle.bm.common.ERMaker;
import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;
import oracle.bm.meta.MetaElement;
import oracle.jdeveloper.ejb.modeler.metamodel.MMEntityEJB;
import oracle.jdeveloper.ejb.modeler.metamodel.MMMessageEJB;
import oracle.jdeveloper.ejb.modeler.metamodel.MMSessionEJB;

/**
 * client's callback to create references when persisting a uml object into
 * bmel format.
 */

public class EJBClassERMaker implements ERMaker {
  public ElementReference makeER(CID cid) {
    MetaElement metaElement = cid.getMetaType();
    // A path equal to the literal text "null" counts as absent, so such elements fall through to
    // the plain reference.
    if (cid.getUMLPath() != null && !cid.getUMLPath().equals("null") && metaElement.isPrimary()) {
      if (metaElement.equals(MMSessionEJB.ME$) || metaElement.equals(MMEntityEJB.ME$) || metaElement.equals(MMMessageEJB.ME$))
        return ElementReference.createElementReference(cid, cid.getType(), cid.getUMLPath(), metaElement.getName());
    }

    return ElementReference.createElementReference(cid, cid.getType());
  }
}
