/*
 * Turns a UML attribute into an association between its owning classifier and the attribute's
 * type, all inside one cache transaction. The new association copies the owner's namespace and
 * gets a unique name from the persistence provider. Two association ends are created: one on the
 * owner, and one carrying the attribute's name, visibility, changeability, scope and comment. The
 * attribute is then deleted. A validation failure aborts the transaction, so the attribute
 * survives unchanged.
 */
package oracle.bm.acmodel.util;

import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMD_AssociationEndMultiplicity;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMD_ScopeKind;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.util.alert.CWException;

public class CacheAttributeHelper extends oracle.bm.typemodel.util.CacheAttributeHelper {

  /**
   * Converts an attribute into an association.
   * @param   attr Attribute to convert. Must be an instance of UMLAttribute
   * @param   owner The classifier that owns the attribute to be converted.
   */
  static public void convertToAssociation(IProjectCache cache, DataElement attr, DataElement owner)
    throws CWException {
    
    // The null check runs before any transaction is opened, so a missing attribute leaves the
    // cache untouched.
    if (attr == null) {
      throw new IllegalStateException("No Attribute to convert");
    }
    try {
      // Every creation, property change and the final delete happen inside this one transaction,
      // so closing it either commits the whole conversion or validation rejects it.
      cache.getTransactionManager().openTransaction();
      DataElement assoc = cache.createDataElement(MMAssociation.ME$);
      // copy the owner's namespace
      assoc.setProperty(MMModelElement.NAMESPACE_REFERENCE, owner.getProperty(MMModelElement.NAMESPACE_REFERENCE));
      // make a unique name
      String uniqueName = cache.getPersistenceProvider().getNextUniqueNameForElement(cache.getModelerProjectContext(), assoc);
      assoc.setProperty(MMModelElement.NAME, uniqueName);

      DataElement ownerAssocEnd = cache.createDataElement(MMAssociationEnd.ME$);
      DataElement attrAssocEnd = cache.createDataElement(MMAssociationEnd.ME$);
      
      ownerAssocEnd.setProperty(MMAssociationEnd.ASSOCIATION_REFERENCE, assoc.getId());
      attrAssocEnd.setProperty(MMAssociationEnd.ASSOCIATION_REFERENCE, assoc.getId());
      
      ownerAssocEnd.setProperty(MMAssociationEnd.CLASSIFIER_REFERENCE, owner.getId());
      // The attribute-side end points at the attribute's type classifier, so the association links
      // the owner to the type the attribute held.
      attrAssocEnd.setProperty(MMAssociationEnd.CLASSIFIER_REFERENCE, attr.getProperty(MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE));

      ownerAssocEnd.setProperty(MMAssociationEnd.NAME, "");
      attrAssocEnd.setProperty(MMAssociationEnd.NAME, attr.getProperty(MMUMLAttribute.NAME));
      attrAssocEnd.setProperty(MMAssociationEnd.MULTIPLICITY, MMD_AssociationEndMultiplicity.ONE);
      attrAssocEnd.setProperty(MMAssociationEnd.VISIBILITY, attr.getProperty(MMUMLAttribute.VISIBILITY));  
      attrAssocEnd.setProperty(MMAssociationEnd.CHANGEABILITY, attr.getProperty(MMUMLAttribute.CHANGEABILITY));  
      // A null owner scope on the attribute falls back to INSTANCE.
      attrAssocEnd.setProperty(MMAssociationEnd.SCOPE,
                                        attr.getProperty(MMUMLAttribute.OWNER_SCOPE) == null ?
                                                MMD_ScopeKind.INSTANCE : attr.getProperty(MMUMLAttribute.OWNER_SCOPE));                  
      // Only the attribute-side end is navigable, giving a one-way link from owner to type, with
      // multiplicity ONE on the type end.
      ownerAssocEnd.setProperty(MMAssociationEnd.IS_NAVIGABLE, MMD_Boolean.FALSE);
      attrAssocEnd.setProperty(MMAssociationEnd.IS_NAVIGABLE, MMD_Boolean.TRUE);
          
      // Sequence 0 on the owner end and 10 on the attribute end order the owner end first.
      ownerAssocEnd.setProperty(MMAssociationEnd.SEQUENCE, new Integer(0));
      attrAssocEnd.setProperty(MMAssociationEnd.SEQUENCE, new Integer(10));
      attrAssocEnd.setProperty(MMAssociationEnd.COMMENT, attr.getProperty(MMUMLAttribute.COMMENT));

      cache.deleteDataElement(attr);
      cache.getTransactionManager().closeTransaction();
      
    } catch (ValidationException e) {
      // If the abort itself finds no active transaction, the trace is only printed and the
      // validation error is still rethrown.
      try {
        cache.getTransactionManager().abortTransaction();
      } catch (NoActiveTransactionException ex) {
        ex.printStackTrace();
      }
      throw oracle.bm.util.alert.Util.returnException(e);
    } catch (NoActiveTransactionException e) {
      throw oracle.bm.util.alert.Util.returnException(e);
    }
  }
}
