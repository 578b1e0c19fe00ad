/*
 * Converts an interface element into a class element by first copying the classifier properties
 * from the old element to the new one and then rewiring every relationship that touched the
 * interface. Relationships are looked up through the old element's cache view. Each element found
 * there is fetched again from the manager by id before it is deleted or used, and new elements are
 * created through the manager. Parent generalizations become realizations owned by the new class,
 * and realizing classes gain a generalization to it. Operations and attributes pointing at the new
 * element are then adjusted, and any unresolved reference aborts the whole conversion with a
 * TransmutationFailedException.
 */
package oracle.bm.uml.transmuters;

import java.util.Iterator;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.meta.MetaElement;
import oracle.bm.transmute.ITransmuter;
import oracle.bm.transmute.TransmutationFailedException;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLOperation;

// Turning a UMLInterface into a UMLClass:
// generalizations to parent interfaces become realizations,
// generalizations to the interface are removed,
// realizations of the interface become generalizations of the realizing classes,
// operations become public and abstract,
// attributes become public, classifier scoped and frozen.

public class FromUMLInterfaceToUMLClass implements ITransmuter {

	private static final MetaElement FROM = MMUMLInterface.ME$;
	private static final MetaElement TO = MMUMLClass.ME$;

	/**
	 * Relationships are read through the old element's view, and writes go through mgr; newObj is
	 * returned after all its relationships and features have been rewired.
	 */
	public DataElement transmute(IDataElementManager mgr, DataElement newObj, DataElement oldObj) throws TransmutationFailedException {

		try {
			// Lookups below go through this view; any element found here is fetched again from mgr
			// by id before it is deleted or modified.
			IDataElementView view = oldObj.getCacheUser();
			
			// 1st copy the classifier properties
			
	        newObj.setProperty(MMClassifier.NAME, oldObj.getProperty(MMClassifier.NAME) );
	        newObj.setProperty(MMClassifier.COMMENT, oldObj.getProperty(MMClassifier.COMMENT) );
	        newObj.setProperty(MMClassifier.VISIBILITY, oldObj.getProperty(MMClassifier.VISIBILITY) );
	        newObj.setProperty(MMClassifier.IS_LEAF, oldObj.getProperty(MMClassifier.IS_LEAF) );
	        newObj.setProperty(MMClassifier.IS_ABSTRACT, oldObj.getProperty(MMClassifier.IS_ABSTRACT) );
	        
	        //get all generalizations of oldObj to its parents
	        List references =
	                view.getReferencingElements(oldObj, MMClassifierGeneralization.SUBTYPE_REFERENCE);
	        // Each generalization with the interface as subtype has its supertype read before the
	        // generalization is deleted, so the new realization can point at that parent.
	        for (int g = 0; g < references.size(); g++ ) {
	            DataElement assoc = (DataElement) references.get(g);
	            DataElement parent =
	                view.getReferencedElement(assoc, MMClassifierGeneralization.SUPERTYPE_REFERENCE);
	            //1. Get needed elements
	            assoc = mgr.getDataElementByIdNoLoad(assoc.getId());
	            parent = mgr.getDataElementByIdNoLoad(parent.getId());
	            //2. Delete parents
	            mgr.deleteDataElement(assoc);
	            //3. Realizations 
                DataElement newReal = mgr.createDataElement(MMRealization.ME$);
                newReal.setProperty(MMRealization.CLASS_REFERENCE, newObj.getId());
                newReal.setProperty(MMRealization.INTERFACE_REFERENCE, parent.getId());
                // Sequence follows the parent's position in the list, so the parents at g = 0, 1
                // and 2 get sequences 0, 10 and 20.
                newReal.setProperty(MMRealization.SEQUENCE, new Integer(g*10));
	            
	        }
            Iterator parents =
                view.getReferencingElements(oldObj,
                                            MMClassifierGeneralization.SUPERTYPE_REFERENCE).iterator();
            // Despite its name, the loop variable holds each generalization whose supertype is the
            // interface; it is deleted with no replacement link for the subtype.
            while (parents.hasNext()) {
                DataElement parent = (DataElement) parents.next();
                //1. Get needed elements 
                parent = mgr.getDataElementByIdNoLoad(parent.getId());
                //2. Delete generalizations to the interface
                mgr.deleteDataElement(parent);

            }
	        
	        
            //get all realizations of oldObj
            references = view.getReferencingElements(oldObj, MMRealization.INTERFACE_REFERENCE);
            for (int g = 0; g < references.size(); g++ ) {
                DataElement assoc = (DataElement) references.get(g);
                DataElement child =
                    view.getReferencedElement(assoc, MMRealization.CLASS_REFERENCE);
                //1. Get needed elements
                assoc = mgr.getDataElementByIdNoLoad(assoc.getId());
                child = mgr.getDataElementByIdNoLoad(child.getId());
                //2. Delete realizations
                mgr.deleteDataElement(assoc);
                //3. Generalizations
                //reuse the generalization to java.lang.Object if it is the only one, create a new one if there is none
                DataElement newGen = null;
                // Choice of generalization: with none, a new one is created with the child as
                // subtype; with exactly one whose supertype path is java.lang.Object, that one is
                // reused; in every other case (one to another supertype, or two or more) newGen
                // stays null and the child gets no link to the new class.
                List generalizations = mgr.getReferencingElements(child,MMClassifierGeneralization.SUBTYPE_REFERENCE);
                if (generalizations.size() == 0) {
                    newGen = mgr.createDataElement(MMClassifierGeneralization.ME$);
                    newGen.setProperty(MMClassifierGeneralization.SUBTYPE_REFERENCE, child.getId());
                } else if (generalizations.size() == 1) {
                    newGen = (DataElement)generalizations.get(0);
                    // The supertype reference is held as a CID, and its UML path is compared with
                    // the text java.lang.Object.
                    boolean isParent = ((CID)newGen.getProperty(MMClassifierGeneralization.SUPERTYPE_REFERENCE)).getUMLPath().equals("java.lang.Object");
                    if (!isParent) {
                        newGen = null;
                    }
                }
                if (newGen != null) {
                    // Both the newly created generalization and the reused one end up pointing at
                    // the new class.
                    newGen.setProperty(MMClassifierGeneralization.SUPERTYPE_REFERENCE, newObj.getId());  
                }
            }
            
            
            // The referencing elements are filtered by the operation type name, so attributes that
            // use the same classifier reference are left to the next loop.
            Iterator ops = mgr.getReferencingElements(newObj, MMUMLOperation.CLASSIFIER_REFERENCE, MMUMLOperation.ME$.getName()).iterator();
            while (ops.hasNext()) {
                DataElement op = (DataElement)ops.next();
                op.setProperty(MMUMLOperation.VISIBILITY, MMUMLOperation.VISIBILITY_val.PUBLIC);
                op.setProperty(MMUMLOperation.IS_ABSTRACT, MMUMLOperation.IS_ABSTRACT_val.TRUE);
                op.setProperty(MMUMLOperation.CLASSIFIER_REFERENCE,newObj.getId());
            }

            // attributes keep the interface semantics: public, classifier scoped and frozen
            ops = mgr.getReferencingElements(newObj, MMUMLAttribute.CLASSIFIER_REFERENCE, MMUMLAttribute.ME$.getName()).iterator();
            // The same iterator variable now walks attributes of the new element, found the same
            // way as the operations but filtered by the attribute type name.
            while (ops.hasNext()) {
                DataElement op = (DataElement)ops.next();
                op.setProperty(MMUMLAttribute.VISIBILITY, MMUMLAttribute.VISIBILITY_val.PUBLIC);
                op.setProperty(MMUMLAttribute.OWNER_SCOPE, MMUMLAttribute.OWNER_SCOPE_val.CLASSIFIER);
                op.setProperty(MMUMLAttribute.CHANGEABILITY, MMUMLAttribute.CHANGEABILITY_val.FROZEN);
                op.setProperty(MMUMLAttribute.CLASSIFIER_REFERENCE,newObj.getId());
            }
            
            return newObj;

		} catch (UnresolvedElementException e) {
			// Only the message is carried over, and the original exception is not attached as the
			// cause.
			throw new TransmutationFailedException(e.getMessage());
		}

	}
	
}
