/*
 * Lets diagram persistence recognise CID objects and the o:b:CID tag, and rebuilds element
 * references from the stored CID string, type, library identity and label.
 */
package oracle.bm.common;

import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;
import oracle.bm.persist.diagram.PersistenceRecogniser;
import oracle.bm.uml.metamodel.MMModelElement;

public class PersistenceCIDRecogniser implements PersistenceRecogniser {
  public static final String s_CLASS_TAG = "o:b:CID";

  public boolean recognise(Object object) {
    return object instanceof CID;
  }

  public boolean recogniseTag(String tag) {
    return tag.equals(s_CLASS_TAG);
  }

  public String getClassTag() {
    return s_CLASS_TAG;
  }

  public ElementReference createElementReference(String cid,
                                                 String elemType,
                                                 String libIdent,
                                                 String shallowLabel)
  {
    try {
      CID realCid = CID.createFromString(cid);
      // Generic model elements keep the stored type, plus the library identity and label when the
      // identity is non-empty; other meta types are rebuilt through Util.makeER, which uses only
      // the CID.
      if (realCid.getMetaType().equals(MMModelElement.ME$)) {
        if ((libIdent != null) && (!"".equals(libIdent))) {
          return ElementReference.createElementReference (realCid, elemType,
                                                          libIdent, shallowLabel);
        } else {
          return ElementReference.createElementReference(realCid, elemType);
        }
      } else {
        return Util.makeER(realCid);
      }
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
}
