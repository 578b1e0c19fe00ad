/*
 * Wraps one EJB engine as a browsable leaf element. Its display name is the engine's EJB name, and
 * its meta type comes from the engine's numeric EJB type. Its id is a GUID-based CID built from
 * the engine's id, that type and the name. It exposes no data element and an empty list of
 * referencing elements.
 */
package oracle.jdeveloper.ejb.modeler.addin;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.browse.AbstractMini;
import oracle.jdeveloper.ejb.EjbEngine;
import oracle.jdeveloper.ejb.modeler.metamodel.MMEntityEJB;
import oracle.jdeveloper.ejb.modeler.metamodel.MMMessageEJB;
import oracle.jdeveloper.ejb.modeler.metamodel.MMSessionEJB;

class EJBClassMini extends AbstractMini {

  private EjbEngine m_ejbEngine;

  public EJBClassMini(IModelerProjectContext projContext, EjbEngine ejbEngine) {
    super(projContext);

    // The engine is required because every accessor reads from it.
    if (ejbEngine == null)
      throw new IllegalArgumentException("Missing jot class");
    m_ejbEngine = ejbEngine;
  }

  public String getDisplayName() {
    return m_ejbEngine.getEjbName();
  }

  public MetaElement getType() {
    int type = m_ejbEngine.getEjbType();
    // 1 = session, 2 = entity, 4 = message driven
    switch(type) {
      case 1 : return MMSessionEJB.ME$;
      case 2 : return MMEntityEJB.ME$;
      case 4 : return MMMessageEJB.ME$;
    }
    // Any type code other than 1, 2 or 4 ends here, and since fetchId calls getType, it fails the
    // same way.
    throw new IllegalStateException("Wrong type found");
  }

  public CID fetchId() throws UnresolvedElementException {
    return CID.createGuidBased(m_ejbEngine.getEjbId(), getType(),
        m_ejbEngine.getEjbName());
  }

  public DataElement fetchDataElement() throws UnresolvedElementException {
    return null;
  }

  public List fetchReferencingElements(MetaReference metaRef, MetaElement metaEle) {
    return new ArrayList(0);
  }

}
