/*
 * Diagram-node base for UML classifiers that keeps the edges shown around a classifier in step
 * with the model. notifyChangeFirstAdd and loadConnections resolve the primary element and hand
 * the project cache, that element, a metatype and two reference properties to the inherited
 * verifyConnectionsUsage, one call per relationship kind. verifyAssociationConnections instead
 * walks the association ends that point at the classifier, pairs each with the opposite end, and
 * passes matching neighbour and association references to verifyConnections. loadFromData fills
 * attributes and operations, and openForBusiness reports whether the node state is one of two
 * named states.
 */
package oracle.bm.typemodel.shape;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMConstraintUsage;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;

/**
 * Base class for UML classifier shapes such as classes and interfaces.
 */
public abstract class TMClassifier
     extends TMRawClassifier
{
   public TMClassifier(
                  ElementReference primaryElements)  // the CID of presentation element.
   {
      super(primaryElements);
   }

   public TMClassifier(
                  InfoMap layoutConstraintObject)
   {
      super(layoutConstraintObject);
   }

   public void notifyChangeFirstAdd() throws Exception
   {
      super.notifyChangeFirstAdd();
      // The application context is cast to CmnAppContext because the project cache is reached
      // through its modeler project context.
      CmnAppContext appCntxt = (CmnAppContext)getDiagram().getApplicationContext();
      IProjectCache prjCache = appCntxt.getModelerProjectContext().getCache();

      // Resolves the shape's primary element reference to the model element whose relationships
      // are checked below.
      DataElement clsElt = (DataElement)getPrimaryElement().getElementReferenced(appCntxt);
      // classifier generalization
      verifyConnectionsUsage(prjCache, clsElt, MMClassifierGeneralization.TYPE$, MMClassifierGeneralization.SUPERTYPE_REFERENCE, MMClassifierGeneralization.SUBTYPE_REFERENCE, false);

      // Realizations are checked here only for interfaces, with the interface reference in the
      // first slot and the flag false; loadConnections covers classes with the class reference
      // first and the flag true.
      if(clsElt.getMetaType().isTypeOf(MMUMLInterface.ME$))
      {
         verifyConnectionsUsage(prjCache, clsElt, MMRealization.TYPE$, MMRealization.INTERFACE_REFERENCE, MMRealization.CLASS_REFERENCE, false);
      }
      
      // Classifier constraints
      verifyConnectionsUsage(prjCache, clsElt, MMConstraintUsage.ME$.getName(), MMConstraintUsage.ELEMENT_REFERENCE, MMConstraintUsage.CONSTRAINT_REFERENCE, false);
   }

   protected void loadFromData(
                  IProjectCache prjCache,
                  DataElement       clsElt) throws Exception
   {
      // When getDocument() gives null, the method returns before either load, so nothing is filled
      // in.
      if(getDocument() == null)
         return;
      
      // Attributes are loaded before operations.
      loadAttributesFrom(prjCache, clsElt);
      loadOperationsFrom(prjCache, clsElt);
   }

   protected void loadConnections(
                  IProjectCache prjCache,
                  DataElement       clsElt,
                  boolean           isVariable) throws Exception
   {
      // Associations are verified twice, once with direct true and once with false, so each split
      // made by the sequence test below is covered.
      verifyAssociationConnections(prjCache, clsElt, true);
      verifyAssociationConnections(prjCache, clsElt, false);

      // Each generalization is checked twice with the subtype and supertype references swapped and
      // the last flag true, then false.
      verifyConnectionsUsage(prjCache, clsElt, MMClassifierGeneralization.TYPE$, MMClassifierGeneralization.SUBTYPE_REFERENCE, MMClassifierGeneralization.SUPERTYPE_REFERENCE, true);
      verifyConnectionsUsage(prjCache, clsElt, MMClassifierGeneralization.TYPE$, MMClassifierGeneralization.SUPERTYPE_REFERENCE, MMClassifierGeneralization.SUBTYPE_REFERENCE, false);

      // Only UML classes get the realization check here, with the class reference first.
      if(clsElt.getMetaType().isTypeOf(MMUMLClass.ME$))
      {
         verifyConnectionsUsage(prjCache, clsElt, MMRealization.TYPE$, MMRealization.CLASS_REFERENCE, MMRealization.INTERFACE_REFERENCE, true);
      }
   }

   /**
    * Always false for every classifier shape built on this base.
    */
   public boolean canGotoSource(BaseDiagramView bdv)
   {
      return false;
   }

   // verify the existing assoc. ends
   // direct == true verify the direct assoc. conns for neighbors
   // direct == false verify the pointed assoc. ends
   public void verifyAssociationConnections(
      IProjectCache prjCache, 
      DataElement clsElt, 
      boolean direct)
   throws Exception
   {
      ElementReference[] erContainObj = null;
      // Collects the association ends whose classifier reference points at clsElt.
      Collection collAssociationEnd = 
                prjCache.getReferencingElements(clsElt, 
                                                 MMAssociationEnd.CLASSIFIER_REFERENCE, 
                                                 MMAssociationEnd.TYPE$);
      // A null or empty collection skips the whole block, so verifyConnections is not called.
      if(collAssociationEnd != null && collAssociationEnd.size() > 0)
      {
         // Both arrays are sized to the number of ends as an upper bound; only the first nCnt
         // slots are filled and later copied out.
         ElementReference[] clsr = new ElementReference[collAssociationEnd.size()];
         ElementReference[] asso = new ElementReference[collAssociationEnd.size()];
         int nCnt = 0;
         Iterator it = collAssociationEnd.iterator();
         while(it.hasNext())
         {
            DataElement crnt = (DataElement)it.next();
            // The association that owns this end, used to find its sibling ends.
            DataElement assocElt = (DataElement)prjCache.getReferencedElement(crnt, MMAssociationEnd.ASSOCIATION_REFERENCE);
            List aes = prjCache.getReferencingElements(assocElt, MMAssociationEnd.ASSOCIATION_REFERENCE, MMAssociationEnd.TYPE$);

            // Anything other than exactly two ends throws, so n-ary associations abort the whole
            // verification.
            if(aes.size() != 2)
            {
               throw new IllegalStateException("Association must have exactly two ends");
            }
            // Picks the end that is not crnt: if crnt equals the end at index 0, index 1 is taken,
            // otherwise index 0.
            DataElement aeThere = (DataElement)aes.get(crnt.equals(aes.get(0)) ? 1: 0);
            // Both SEQUENCE values are read as Integer and unboxed.
            int nSeq1 =  ((Integer)crnt.getProperty(MMAssociationEnd.SEQUENCE)).intValue();
            int nSeq2 =  ((Integer)aeThere.getProperty(MMAssociationEnd.SEQUENCE)).intValue();

            // XOR with direct: with sequences 0 here and 1 there, (0 > 1) is false, so the pair is
            // kept only when direct is true; with 1 and 0 it is kept only when direct is false;
            // equal values are kept only when direct is true.
            if((nSeq1 > nSeq2) ^ direct)
            {
               // The opposite end's classifier is the neighbour; clsr and asso are written at the
               // same index so each neighbour stays paired with its association.
               CID cid1 = (CID)aeThere.getProperty(MMAssociationEnd.CLASSIFIER_REFERENCE);
               asso[nCnt]   = oracle.bm.common.Util.makeER(assocElt);
               clsr[nCnt++] = oracle.bm.common.Util.makeER(cid1);
            }
         }  // end while(it.hasNext())
         // Trimmed copies hold exactly the nCnt kept pairs, and may be empty.
         ElementReference[] newclsr = new ElementReference[nCnt];
         ElementReference[] newasso = new ElementReference[nCnt];
         System.arraycopy(clsr, 0, newclsr, 0, nCnt);
         System.arraycopy(asso, 0, newasso, 0, nCnt);
         // Called even when nCnt is 0, with empty arrays.
         verifyConnections(newclsr, newasso, new String[]{MMAssociation.TYPE$}, direct, false);
      } // end if(collAssociationEnd.size() > 0)
   } // end void verifyAssociationConnections(...)

    

   public boolean openForBusiness()
   {
      // Any other node-state string gives false.
      return getNodeState().equals("expanded") || getNodeState().equals("symbolic");
   }

} // end public abstract class TMClassifier extends TMRawClassifier
