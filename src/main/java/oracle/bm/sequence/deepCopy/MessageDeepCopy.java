package oracle.bm.sequence.deepCopy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bm.common.Util;
import oracle.bm.common.deepCopy.CacheBaseElementDeepCopy;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMEventOccurrence;
import oracle.bm.uml.metamodel.MMExecutionOccurrence;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * This class is used for making the Deep Copy of the Message
 *
 */
public class MessageDeepCopy extends CacheBaseElementDeepCopy {
    
    /** constructor
     */
    public MessageDeepCopy() {
        // The base class is given its own empty list, so each deep-copier instance starts with a
        // separate list rather than a shared one.
        super(new ArrayList());
    }
    
    /**
     * Creates deep copies of the elements, this is called
     * by the DeepCopyFacility at the first phase of the deep copy
     *
     * @param elmtRefs list of ElementReferences which needs to
     * be deep Copied
     * @param name  the name of the element
     * @param cacheObj A reference to the cache object
     * @param group the project to which the elements belong to
     * @param ctx the Application Context
     * @param dgm the diagram to be deep copied
     * @param results the map of actual ElementReference to their
     * deep copies
     *
     * @return Map Returns the results catalog
     * The resulting data element will need to be fully initialized
     * before deepCreate is called again with the same results catalog.
     */
    public Map deepCreate(List elmtRefs, String name, Object cacheObj,
                          Object group, AppContext ctx, Diagram dgm,
                          DeepCopyFacility.DeepCopyResult results) {
        // The base create phase must run first, because createRelatedElements skips any source
        // reference that has no copy in results.getResults().
        super.deepCreate(elmtRefs, name, cacheObj, group, ctx, dgm, results);
        createRelatedElements(elmtRefs, cacheObj, group, ctx, dgm, results);
        return results.getResults();
    }
    
    /**
     * This Sets the values of properties specified by the prop values
     *
     * @param name  the name of the elment
     * @param cacheObj A reference to the cache object
     * @param group the group of the deep copied element
     * @param ctx the application context
     * @param dgm the diagram to which element is deep copied to
     * @param results DeepCopyResult object containing all the data structures
     * created during the deep copy process.
     */
    public void deepSetProps(String name, Object cacheObj, Object group,
                             AppContext ctx, Diagram dgm,
                             DeepCopyFacility.DeepCopyResult results) {
        // Related occurrences are created empty in deepCreate and filled here. By now every ID map
        // entry exists, so references can be redirected to the copies.
        super.deepSetProps(name, cacheObj, group, ctx, dgm, results);
        setPropsRelatedElements(name, cacheObj, group, ctx, dgm, results);
    }
    
    /**
     * This is used to create the relationship nodes if any to a Interface
     * Message
     *
     * @param elmtRefs The list of ElementReferences deep copied
     * @param cacheObj A reference to the cache object
     * @param group the group of the deep copied element
     * @param ctx the application context
     * @param dgm the diagram to which element is deep copied to
     * @param results DeepCopyResult object containing all the data structures
     * created during the deep copy process.
     */
    protected void createRelatedElements(List elmtRefs, Object cacheObj,
                                         Object group,
                                         AppContext ctx, Diagram dgm,
                                         DeepCopyFacility.DeepCopyResult results) {
        IProjectCache cache = (IProjectCache) cacheObj;
        
        // Retrieves the IDMap into which the new object IDs will be stored
        Map map = (Map) results.getResultForGroup(group).get(CacheBaseElementDeepCopy.s_ID_TO_ID_MAP);
        if (map == null) {
            map = new HashMap();
            results.addToGroupResult(group, CacheBaseElementDeepCopy.s_ID_TO_ID_MAP, map);
        }
        
        for (int index = 0; index < elmtRefs.size(); index++) {
            ElementReference srcRef = (ElementReference) elmtRefs.get(index);
            ElementReference destRef = (ElementReference) results.getResults().get(srcRef);
            // Only messages the base phase actually copied get their related occurrences copied.
            if (destRef == null) // skip elements that have no copy
            {
                continue;
            }
            
            try {
                DataElement srcSendMsg = (DataElement) srcRef.getElementReferenced(ctx);
                DataElement destSendMsg = (DataElement) destRef.getElementReferenced(ctx);
                
                //Copy SEND_MESSAGE
                List dataList = cache.getReferencingElements(srcSendMsg,
                                                             MMEventOccurrence.SEND_MESSAGE);
                // Only the first occurrence whose SEND_MESSAGE refers to this message is copied.
                // The message must have at least one, because get(0) on an empty list throws
                // IndexOutOfBoundsException, and the catch below only handles
                // UnresolvedElementException.
                DataElement srcMessage = (DataElement) dataList.get(0);
                DataElement destMessage =
                cache.createDataElement(MMEventOccurrence.ME$);
                
                // Each copy is recorded three ways. The additional result lets
                // setPropsRelatedElements find the destination element. The ID map redirects
                // references. The reference result marks it as copied for later phases.
                results.addToAdditionalResult(srcMessage, destMessage);
                map.put((CID) srcMessage.getId(),
                        (CID) destMessage.getId());
                results.addToResult(Util.makeER(srcMessage),
                                    Util.makeER(destMessage));
                
                //Copy RECEIVE_MESSAGE
                List dataList1 = cache.getReferencingElements(srcSendMsg,
                                                              MMEventOccurrence.RECEIVE_MESSAGE);
                // Only the first receive occurrence is copied, with the same at-least-one
                // requirement as the send side.
                DataElement srcMessage1 = (DataElement) dataList1.get(0);
                DataElement destMessage1 =
                cache.createDataElement(MMEventOccurrence.ME$);
                
                results.addToAdditionalResult(srcMessage1, destMessage1);
                
                map.put((CID) srcMessage1.getId(),
                        (CID) destMessage1.getId());
                results.addToResult(Util.makeER(srcMessage1),
                                    Util.makeER(destMessage1));
                
                //get START ExecSendMsg
                CID cSrcStartExec = (CID) srcMessage.getProperty(MMEventOccurrence.START_EXEC);
                // The start execution comes from the send occurrence's START_EXEC. The finish
                // execution comes from the receive occurrence's FINISH_EXEC.
                DataElement srcStartExec = cache.getDataElementById(cSrcStartExec);
                //Copy START ExecSendMsg
                
                DataElement destStartExec =
                cache.createDataElement(MMExecutionOccurrence.ME$);
                
                results.addToAdditionalResult(srcStartExec, destStartExec);
                
                map.put((CID) srcStartExec.getId(),
                        (CID) destStartExec.getId());
                results.addToResult(Util.makeER(srcStartExec),
                                    Util.makeER(destStartExec));
                
                //get Finish Exec
                CID cSrcFinishExec = (CID) srcMessage1.getProperty(MMEventOccurrence.FINISH_EXEC);
                DataElement srcFinishExec = cache.getDataElementById(cSrcFinishExec);
                //Copy Finish Exec
                
                DataElement destFinishExec =
                cache.createDataElement(MMExecutionOccurrence.ME$);
                
                results.addToAdditionalResult(srcFinishExec, destFinishExec);
                
                map.put((CID) srcFinishExec.getId(),
                        (CID) destFinishExec.getId());
                results.addToResult(Util.makeER(srcFinishExec),
                                    Util.makeER(destFinishExec));
            } catch (UnresolvedElementException ex) {
                // Ignore this Element Reference as it no longer exists.
            }
        }
        
    }
    
    /**
     * This is used to set the properties of the relationship nodes if any to
     * an Interface Message
     *
     * @param name  the name of the elment
     * @param cacheObj A reference to the cache object
     * @param group the group of the deep copied element
     * @param ctx the application context
     * @param dgm the diagram to which element is deep copied to
     * @param results DeepCopyResult object containing all the data structures
     * created during the deep copy process.
     */
    public void setPropsRelatedElements(String name, Object cacheObj, Object group,
                                        AppContext ctx, Diagram dgm, DeepCopyFacility.DeepCopyResult results) {
        // This runs only after createRelatedElements, because every destination is looked up in
        // the additional result that phase filled.
        IProjectCache cache = (IProjectCache) cacheObj;
        
        Map result = results.getResultForType(name);
        List list = (List) result.get(CacheBaseElementDeepCopy.s_DE_TO_DE_LIST);
        Iterator iter = list.iterator();
        Map additonalMap = results.getAdditionalResult();
        
        while (iter.hasNext()) {
            CacheBaseElementDeepCopy.DEToDEResult deResults = (CacheBaseElementDeepCopy.DEToDEResult) iter.next();
            try {
                
                
                // The occurrences are queried again from the source message. The first results
                // must match those chosen at creation, otherwise additonalMap.get returns no
                // destination.
                DataElement src = deResults.getSourceDE();
                
                //CopySEND_MESSAGE
                List dataList = cache.getReferencingElements(src, MMEventOccurrence.SEND_MESSAGE);
                DataElement srcMessage = (DataElement) dataList.get(0);
                // The destination is the element created for this source in createRelatedElements.
                cloneProperties(srcMessage, (DataElement) additonalMap.get(srcMessage), cache, group, results);
                
                //CopyRECEIVE_MESSAGE
                List dataList1 = cache.getReferencingElements(src, MMEventOccurrence.RECEIVE_MESSAGE);
                DataElement srcMessage1 = (DataElement) dataList1.get(0);
                cloneProperties(srcMessage1, (DataElement) additonalMap.get(srcMessage1), cache, group, results);
                //get START ExecSendMsg
                CID cSrcStartExec = (CID) srcMessage.getProperty(MMEventOccurrence.START_EXEC);
                // This resolves through the source send occurrence's START_EXEC, just as the
                // create phase did, so it maps to the same copied execution.
                DataElement srcStartExec = cache.getDataElementById(cSrcStartExec);
                //Copy START ExecSendMsg
                cloneProperties(srcStartExec, (DataElement) additonalMap.get(srcStartExec), cache, group, results);
                
                //get Finish Exec
                CID cSrcFinishExec = (CID) srcMessage1.getProperty(MMEventOccurrence.FINISH_EXEC);
                DataElement srcFinishExec = cache.getDataElementById(cSrcFinishExec);
                //Copy Finish Exec
                cloneProperties(srcFinishExec, (DataElement) additonalMap.get(srcFinishExec), cache, group, results);
            } catch (UnresolvedElementException e) {
                
            }
        }
    }
    
    /**
     * Copies every property except the ID from the source element to the
     * destination element, remapping references to their copied IDs.
     */
    protected void cloneProperties(DataElement srcElmt, DataElement destElmt, IProjectCache cache, Object group, DeepCopyFacility.DeepCopyResult results) {
        // For example, the copied send occurrence's START_EXEC is redirected to the copied
        // execution occurrence, because both IDs were put in this map during creation.
        Map map = (Map) results.getResultForGroup(group).get(CacheBaseElementDeepCopy.s_ID_TO_ID_MAP);
        MetaProperty prop = null;
        MetaElement metaType = srcElmt.getMetaType();
        
        for (int i = 0; i < metaType.getPropertyCount(); i++) {
            prop = metaType.getPropertyAt(i);
            // ID is skipped so the copy keeps the new ID it was created with.
            if (prop.equals(MMModelElement.ID))
                continue;
            Object retVal = srcElmt.getProperty(prop);
            Object retObj = retVal;
            // A reference to something not copied in this operation keeps pointing at the original
            // element.
            if (prop instanceof MetaReference) {
                Object mappedID = map.get(retVal);
                if (mappedID != null) {
                    retObj = mappedID;
                }
            }
            // A value the property rejects is skipped, and the destination keeps its current
            // value.
            if (prop.isValid(retObj)) {
                destElmt.setProperty(prop, retObj);
            }
        }
    }
    /**
     * prechecks to ensure that the name can be set 
     * @param srcDE
     * @param destDE
     * @param cache
     * @throws UnresolvedElementException
     */
    @Override
    public void doNameCheck(DataElement srcDE, DataElement destDE, IProjectCache cache) throws UnresolvedElementException {

      // let this save name if there is one

    }
}
