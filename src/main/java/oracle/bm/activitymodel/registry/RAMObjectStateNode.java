/*
 * Registers the object state node of the activity diagram and builds the model elements behind it.
 * Creating from the palette opens a modeler-cache transaction and calls createElements. That
 * method builds an object, a classifier-in-state naming its state, and an object flow state tying
 * both to the diagram's parent activity. The transaction is then closed, and the flow state's
 * reference is wrapped in an AMObjectStateNode. A dropped classifier-in-state instead goes through
 * the diagram's cacheObjectFlowState. Deleting the node removes the model element too, while
 * removal for a move is refused.
 */
package oracle.bm.activitymodel.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.shape.AMObjectStateNode;
import oracle.bm.baseactivitymodel.registry.RAMBaseObjectStateNode;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Util;
import oracle.bm.common.registry.CRBaseUtil;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.uml.metamodel.MMClassifierInState;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMObject;
import oracle.bm.uml.metamodel.MMObjectFlowState;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

public class RAMObjectStateNode extends RAMBaseObjectStateNode {
    public RAMObjectStateNode() {
        super(lookupAmObjectStateNodeClass());
    }

    private static Class amObjectStateNodeClass;

    /**
     * Resolves AMObjectStateNode by name on first use and keeps it in a static field for later
     * constructions.
     */
    private static Class lookupAmObjectStateNodeClass() {
        Class amObjectStateNodeLocalVar = amObjectStateNodeClass;
        if (amObjectStateNodeLocalVar == null) {
            amObjectStateNodeLocalVar =
                loadClass("oracle.bm.activitymodel.shape.AMObjectStateNode");
            amObjectStateNodeClass = amObjectStateNodeLocalVar;
        }

        return amObjectStateNodeLocalVar;
    }

    public DiagramNode createNode(Frame parent, boolean b,
                                  DiagramElementContainer caller) throws Exception {
        // the three are made in one transaction, so that they get their paths and are kept
        IProjectCache cache = ((CmnAppContext)caller.getDiagram().getApplicationContext()).getModelerCache();
        cache.openTransaction();
        ElementReference flowState;
        try {
            flowState = createElements(caller);
        } catch (Exception e) {
            // A failure may already have ended the transaction, so it is aborted only while one is
            // still open. The exception is then rethrown.
            if (cache.hasTransaction())
                cache.abortTransaction();
            throw e;
        }
        // A null result means an element could not be created. Aborting discards whatever was made
        // before that point, and no node is returned.
        if (flowState == null) {
            cache.abortTransaction();
            return null;
        }
        // The node is built only after the commit, from the reference to the committed flow state.
        cache.closeTransaction();
        return createNode(flowState, caller);
    }

    private ElementReference createElements(DiagramElementContainer caller) throws Exception {

        AMDiagram diagram = (AMDiagram)caller.getDiagram();
        CmnAppContext objAppContext =
            (CmnAppContext)diagram.getApplicationContext();
        IModelerProjectContext objProjContext =
            objAppContext.getModelerProjectContext();
        IProjectCache objProjectCache = objAppContext.getModelerCache();

        //Create an object instance
        MetaElement objObjectMetaElem =
            MetaElementFetcher.fetchMetaElement(MMObject.TYPE$);
        ResourcePicker objRP =
            new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.DiagramResource"));
        String strDefaultName =
            objRP.getStringResource("ObjectStateName", "text");

        // The object is created with its container set from the diagram. A null result here ends
        // creation before anything else is made.
        DataElement objObjectElement =
            CRBaseUtil.createAndSetContianer(objProjectCache, diagram,
                                             objObjectMetaElem, true);
        if (objObjectElement == null)
            return null;

        // The object's name is the next unique name from the persistence provider. The state below
        // takes the fixed default text from the resource bundle instead.
        String genName =
            objProjectCache.getPersistenceProvider().getNextUniqueNameForElement(objProjContext,
                                                                                 objObjectElement);
        objObjectElement.setProperty(MMModelElement.NAME, genName);

        //Create a state
        MetaElement objCISMeta =
            MetaElementFetcher.fetchMetaElement(MMClassifierInState.TYPE$);
        // The state is a deferred element in the cache. It is placed in the object's namespace and
        // points back to the object by ID.
        DataElement objCISElem =
            objProjectCache.createDeferredDataElement(objCISMeta);
        if (objCISElem == null)
            return null;
        objCISElem.setProperty(MMModelElement.NAME, strDefaultName);
        objCISElem.setProperty(MMClassifierInState.OBJECT_REFERENCE,
                               objObjectElement.getId());
        objCISElem.setProperty(MMModelElement.NAMESPACE_REFERENCE,
                               objObjectElement.getProperty(MMModelElement.NAMESPACE_REFERENCE));


        //Create a state membership
        MetaElement objStateMemberShipMetaElem =
            MetaElementFetcher.fetchMetaElement(MMObjectFlowState.TYPE$);
        // The flow state joins the object to its state by their IDs. It is owned and contained by
        // the parent activity set below.
        DataElement objStateMembershipElem =
            objProjectCache.createDeferredDataElement(objStateMemberShipMetaElem);

        objStateMembershipElem.setProperty(MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE,
                                           objCISElem.getId());
        objStateMembershipElem.setProperty(MMObjectFlowState.OBJECT_REFERENCE,
                                           objObjectElement.getId());

        //Should we check null here?
        DataElement objParentActivity =
            (DataElement)diagram.getParentActivity().getElementReferenced(diagram.getApplicationContext());

        objStateMembershipElem.setProperty(MMObjectFlowState.OWNER_REFERENCE,
                                           objParentActivity.getId());

        objStateMembershipElem.setProperty(MMObjectFlowState.CONTAINER_REFERENCE,
                                           objParentActivity.getId());

        // The sequence number comes from the diagram for flow-state elements keyed by owner
        // reference, and is stored in the sequence property.
        Integer nNextSequencenumber =
            diagram.getNextSacElementSequence(MMObjectFlowState.OWNER_REFERENCE,
                                              MMObjectFlowState.TYPE$,
                                              MMObjectFlowState.SEQUENCE_NUMBER);

        objStateMembershipElem.setProperty(MMObjectFlowState.SEQUENCE_NUMBER,
                                           nNextSequencenumber);

        objStateMembershipElem.setProperty(MMModelElement.NAMESPACE_REFERENCE,
                                           objParentActivity.getProperty(MMModelElement.NAMESPACE_REFERENCE));

        // Only the flow state's reference is returned. The object and the state are reached
        // through its references.
        ElementReference theRE = Util.makeER(objStateMembershipElem);

        return theRE;
    }

    public DiagramNode createNode(ElementReference er,
                                  DiagramElementContainer caller,
                                  Point2D.Float p) throws Exception {

        // A dropped flow state itself yields no node here; only a classifier-in-state is turned
        // into one.
        if(er.getType().equals(MMObjectFlowState.TYPE$))
            return null;

        AMDiagram diagram = (AMDiagram)caller.getDiagram();

        //Fetch the object flow state for the dropped classifier-in-state
        DataElement objDataElement = null;
        if(er.getType().equals(MMClassifierInState.TYPE$)){
            // The diagram supplies a flow state for the dropped classifier-in-state, looked up by
            // its CID. A null result, or any other dropped type, creates no node.
            objDataElement = diagram.cacheObjectFlowState(null, (CID)er.getReferenceID());
        }
        if(objDataElement == null)
            return null;

        return createNode(Util.makeER(objDataElement), caller);
    }


    public DiagramNode createNode(ElementReference er,
                                  DiagramElementContainer caller) throws Exception {

        AMDiagram diagram = (AMDiagram)caller.getDiagram();
        // Every node is built against the diagram's parent activity and its current swimlane
        // setting.
        return new AMObjectStateNode(er, diagram.getParentActivity(),
                                     diagram.isShowSwimlanes());
    }

    
    /**
     * Passes true in the first flag's place, whatever the caller asked, and forwards b in the
     * third position.
     */
    public void removeElement(DiagramElement obj, boolean b,boolean b2)
            throws Exception {
        //Besides deleting the normal diagram element, delete the business element as well.
        super.removeElement(obj, true,b);
    }
    
    public boolean isRemovableFromContext(ShapeSet set, DiagramElement obj,
                                          boolean b) {
      //so as to support dragging object from one Activity to another
      //b==true means Delete is invoked; b==false means move, either
      //dragged directly or cut/paste into another diagram 
      if(b) 
        return super.isRemovableFromContext(set, obj, b);     
      else
        return false;
    }
    
    /**
     * Cutting is allowed for any selection, so the node can be cut and pasted into another
     * diagram.
     */
    public boolean isCutableFromContext(ShapeSet ss, DiagramElement obj){
        return true;
    }
    
    /**
     * Wraps the checked lookup failure in NoClassDefFoundError, keeping its message.
     */
    static Class loadClass(String pClassName) {
        try {
            return Class.forName(pClassName);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
