package oracle.bm.uml.transmuters;

import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.meta.MetaElement;
import oracle.bm.transmute.ITransmuter;
import oracle.bm.transmute.TransmutationFailedException;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLOperation;

/**
 * Turns a UML class into a UML interface. It copies classifier properties, swaps generalizations
 * and realizations, and adapts attributes, operations and association ends to interface rules.
 */
public class FromUMLClassToUMLInterface implements ITransmuter {

  private static final MetaElement FROM = MMUMLClass.ME$;
  private static final MetaElement TO = MMUMLInterface.ME$;

  public DataElement transmute(IDataElementManager manager, DataElement deTarget, DataElement deOriginal) throws TransmutationFailedException {
    try {

      // Relationships of the original are read through its own view. Elements found there are
      // fetched again by id through the manager before they are changed or deleted.
      IDataElementView view = deOriginal.getCacheUser();

      String name = null;

// Get the class name and apply it to the new interface
     name = (String)deOriginal.getProperty(MMClassifier.NAME);
     deTarget.setProperty( MMClassifier.NAME, name );
     deTarget.setProperty( MMClassifier.COMMENT, 
     deOriginal.getProperty( MMClassifier.COMMENT));
     deTarget.setProperty( MMClassifier.VISIBILITY, 
     deOriginal.getProperty( MMClassifier.VISIBILITY));
     deTarget.setProperty( MMClassifier.IS_LEAF, 
     deOriginal.getProperty( MMClassifier.IS_LEAF));
     deTarget.setProperty( MMClassifier.IS_ABSTRACT, 
     deOriginal.getProperty( MMClassifier.IS_ABSTRACT));

// Not allow Subtypes for an interface, so get the list of all generalization relationships that this interface is the subtype of
// and delete them
     List <DataElement> lstGeneral = view.getReferencingElements( deOriginal, MMClassifierGeneralization.SUBTYPE_REFERENCE);
     for( DataElement deGeneral : lstGeneral ) {
     manager.deleteDataElement( manager.getDataElementByIdNoLoad(deGeneral.getId()));
     }

// Delete all the generalizations in which this class is the supertype
// Create a realization relationship for each of them      
     List lstSuperType = view.getReferencingElements( deOriginal, MMClassifierGeneralization.SUPERTYPE_REFERENCE );
     for( int i = 0; i < lstSuperType.size(); ++i ) {
     DataElement deEnd = (DataElement)lstSuperType.get(i);    
     DataElement deSuper = view.getReferencedElement( deEnd, MMClassifierGeneralization.SUBTYPE_REFERENCE );
     DataElement deRealize;
 
     // Both elements are resolved through the manager before the generalization is deleted, while
     // it still references them.
     deEnd = manager.getDataElementByIdNoLoad( deEnd.getId() );
     deSuper = manager.getDataElementByIdNoLoad( deSuper.getId() );
     manager.deleteDataElement(deEnd);      
     deRealize = manager.createDataElement( MMRealization.ME$ );
     deRealize.setProperty( MMRealization.CLASS_REFERENCE, deSuper.getId() );
     deRealize.setProperty( MMRealization.INTERFACE_REFERENCE , deTarget.getId() );
     // Sequence steps by 10: three generalizations give realizations numbered 0, 10 and 20.
     deRealize.setProperty( MMRealization.SEQUENCE, new Integer(i*10) );
      }


// Not allow any realizations in this class, so get the list of them and delete them
     List lstRealize = view.getReferencingElements( deOriginal, MMRealization.CLASS_REFERENCE, MMRealization.ME$.getName() );
     for( int i = 0; i < lstRealize.size(); ++i ) {
     DataElement deRealize = (DataElement)lstRealize.get(i);    
     // The interface is read before the realization that refers to it is deleted.
     DataElement deGen = manager.getReferencedElement( deRealize, MMRealization.INTERFACE_REFERENCE );
     DataElement deNew;
 
// Now delete all realizations in which this is a realizer
// Create a generalization relationship for each of them
     deRealize = manager.getDataElementByIdNoLoad( deRealize.getId() );
     deGen = manager.getDataElementByIdNoLoad( deGen.getId() );
     manager.deleteDataElement(deRealize);      
     deNew = manager.createDataElement( MMClassifierGeneralization.ME$ );
     deNew.setProperty( MMClassifierGeneralization.SUBTYPE_REFERENCE, deTarget.getId() );
     deNew.setProperty( MMClassifierGeneralization.SUPERTYPE_REFERENCE , deGen.getId() );
     // Numbering restarts at 0 for this list and uses the same step of 10.
     deNew.setProperty( MMClassifierGeneralization.SEQUENCE, new Integer(i*10) );
     
     }
// Process any attributes from this class to the new interface
// Make them public, classifier-scoped and frozen
     List lstAttr = manager.getReferencingElements( deTarget, MMUMLAttribute.CLASSIFIER_REFERENCE, MMUMLAttribute.ME$.getName() );

     for( int i = 0; i < lstAttr.size(); ++i ) {
     DataElement deAttribute = (DataElement)lstAttr.get(i);    
     deAttribute.setProperty( MMUMLAttribute.VISIBILITY , MMUMLAttribute.VISIBILITY_val.PUBLIC );
     deAttribute.setProperty( MMUMLAttribute.OWNER_SCOPE , MMUMLAttribute.OWNER_SCOPE_val.CLASSIFIER );
     deAttribute.setProperty( MMUMLAttribute.CHANGEABILITY , MMUMLAttribute.CHANGEABILITY_val.FROZEN );
     deAttribute.setProperty( MMUMLAttribute.CLASSIFIER_REFERENCE, deTarget.getId() );
     }
// Process any operations from this class to the new abstract interface     
     List lstOps = manager.getReferencingElements( deTarget, MMUMLOperation.CLASSIFIER_REFERENCE, MMUMLOperation.ME$.getName() );
     for( int i = 0; i < lstOps.size(); ++i ) {
     DataElement deOperation = (DataElement)lstOps.get(i);    
     String strXName = (String)deOperation.getProperty(MMUMLOperation.NAME);

// If the operation name matches the interface name it is a constructor that should be removed     
     if( strXName.equals(name)) { 
     deOperation.setProperty( MMUMLOperation.CLASSIFIER_REFERENCE, deTarget.getId() );
     manager.deleteDataElement(deOperation);
     }
// else make them public and abstract operations in the new interface
     else {
     deOperation.setProperty( MMUMLOperation.VISIBILITY, MMUMLOperation.VISIBILITY_val.PUBLIC );
     deOperation.setProperty( MMUMLOperation.IS_ABSTRACT, MMUMLOperation.IS_ABSTRACT_val.TRUE );
     deOperation.setProperty( MMUMLOperation.CLASSIFIER_REFERENCE, deTarget.getId() );
     }
     }
 // Go through the list of association ends of this interface
 // Make all other ends in each association public      
     List lstAssocEnd = manager.getReferencingElements( deTarget, MMAssociationEnd.CLASSIFIER_REFERENCE, MMAssociationEnd.ME$.getName() );
     
     // For each association end on the target, all ends of that association are listed, and every
     // end other than this one is made public.
     for( DataElement deEnd : (List<DataElement>)lstAssocEnd ) {
     List lstAssoc = manager.getReferencingElements( manager.getReferencedElement( deEnd, MMAssociationEnd.ASSOCIATION_REFERENCE), MMAssociationEnd.ASSOCIATION_REFERENCE, MMAssociationEnd.ME$.getName() );
     for( DataElement deXEnd : (List<DataElement>)lstAssoc ) {
       if( !deXEnd.equals( deEnd ) ) { // Skip the end attached to this interface
        deXEnd.setProperty( MMAssociationEnd.VISIBILITY, MMAssociationEnd.VISIBILITY_val.PUBLIC);
        }
     }
     
     }
      return deTarget;
    } catch (UnresolvedElementException uee) {
      // Only UnresolvedElementException is wrapped, and only its message is kept; unchecked
      // exceptions pass through unchanged.
      throw new TransmutationFailedException(uee.getMessage());
    }
    
  }
}
