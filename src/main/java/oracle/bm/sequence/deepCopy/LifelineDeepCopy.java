package oracle.bm.sequence.deepCopy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bm.common.deepCopy.CacheBaseElementDeepCopy;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.sequence.Util;
import oracle.bm.uml.metamodel.MMLifeline;
import oracle.bm.uml.metamodel.MMProperty;

/**
 * This class is used for making the Deep Copy of the Lifeline
 *
 */
public class LifelineDeepCopy extends CacheBaseElementDeepCopy {
  
  /** constructor
   */
  public LifelineDeepCopy() {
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
    // The base create phase must run first. createRelatedElements looks up each source reference
    // in results.getResults() and skips any that has no copy yet.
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
    // Lifeline properties are set by the base class first. Only after that is the copied
    // lifeline's represented element filled in from the original's.
    super.deepSetProps(name, cacheObj, group, ctx, dgm, results);
    IProjectCache cache = (IProjectCache) cacheObj;
    Map result = results.getResultForType(name);
    List list = 
        (List) result.get(CacheBaseElementDeepCopy.s_DE_TO_DE_LIST);
    Iterator iter = list.iterator();
    while (iter.hasNext()) {
      CacheBaseElementDeepCopy.DEToDEResult deResults = 
        (CacheBaseElementDeepCopy.DEToDEResult) iter.next();
      try {
        DataElement src = deResults.getSourceDE();
        DataElement dest = deResults.getTargetDE();
        // The source and destination lifelines each resolve their own REPRESENTS. The
        // destination's REPRESENTS is expected to reach the element made in createRelatedElements,
        // through the ID map entry added there.
        DataElement srcClassifier = 
            cache.getDataElementById((CID) src.getProperty(MMLifeline.REPRESENTS));
        DataElement destClassifier = 
            cache.getDataElementById((CID) dest.getProperty(MMLifeline.REPRESENTS));
        // Only the name, type and namespace are copied. OWNER is not in this list, so the
        // collaboration owner set at creation is kept.
        cloneProperties(srcClassifier, destClassifier, cache, group, results,
                        new MetaProperty[] { MMProperty.NAME, MMProperty.TYPE,
                                             MMProperty.NAMESPACE_REFERENCE });
      } catch (UnresolvedElementException e) {
        
      }
    }
  }
  
  /**
   * Copies the listed properties from the source element to the
   * destination element, remapping references to their copied IDs.
   */
protected void cloneProperties(DataElement srcElmt, DataElement destElmt,
                                 IProjectCache cache, Object group,
                                 DeepCopyFacility.DeepCopyResult results,
                                 MetaProperty[] propList) {
    // This is the group's ID map, which createRelatedElements creates if it is missing.
    Map map = 
      (Map) results.getResultForGroup(group).get(CacheBaseElementDeepCopy.s_ID_TO_ID_MAP);
    MetaProperty prop = null;
    // loop through the property list and retrieve prop values from the
    // source and set the values into the new element
    for (int i = 0; i < propList.length; i++) {
      prop = (MetaProperty) propList[i];
      Object retVal = srcElmt.getProperty(prop);
      Object retObj = retVal;
      // A reference is redirected to the copy's ID only when the referenced element was copied in
      // this operation. Otherwise it keeps pointing at the original. Non-reference values are
      // copied unchanged.
      if (prop instanceof MetaReference) {
        Object mappedID = map.get(retVal);
        if (mappedID != null) {
          retObj = mappedID;
        }
      }
      // A value the property rejects is skipped, and the destination keeps whatever value it
      // already had.
      if (prop.isValid(retObj)) {
        destElmt.setProperty(prop, retObj);
      }
    }
  }
  
  /**
   * This is used to create the relationship nodes if any to a Interface
   * Lifeline
   *
   * @param elmtRefs The list of ElementReferences deep copied
   * @param cacheObj A reference to the cache object
   * @param group the group of the deep copied element
   * @param ctx the application context
   * @param dgm the diagram to which element is deep copied to
   * @param results DeepCopyResult object containing all the data structures
   * created during the deep copy process.
   * 
   */
  protected void createRelatedElements(List elmtRefs, Object cacheObj,
                                       Object group, AppContext ctx,
                                       Diagram dgm,
                                       DeepCopyFacility.DeepCopyResult results) {
    IProjectCache cache = (IProjectCache) cacheObj;
    // Retrieves the IDMap into which the new object IDs will be stored.
    Map map = 
      (Map) results.getResultForGroup(group).get(CacheBaseElementDeepCopy.s_ID_TO_ID_MAP);
    // The new map is registered with the group so that later phases read and write the same
    // instance.
    if (map == null) {
      map = new HashMap();
      results.addToGroupResult(group, CacheBaseElementDeepCopy.s_ID_TO_ID_MAP,
                               map);
    }
    for (int index = 0; index < elmtRefs.size(); index++) {
      ElementReference srcRef = (ElementReference) elmtRefs.get(index);
      ElementReference destRef = 
        (ElementReference) results.getResults().get(srcRef);
      // Lifelines the base phase did not copy get no related elements.
      if (destRef == null) {
        continue;
      }
      try {
        DataElement srcLifeline = (DataElement) srcRef.getElementReferenced(ctx);
        DataElement destLifeline = 
          (DataElement) destRef.getElementReferenced(ctx);
        // Every copied lifeline is placed in the target diagram's interaction. Mapping the source
        // interaction's ID to it makes copied INTERACTION references point there.
        DataElement dgmIntn = Util.getInteractionForDiagram(dgm);
        
        DataElement srcIntn = 
            cache.getDataElementById((CID) srcLifeline.getProperty(MMLifeline.INTERACTION));
        results.addToAdditionalResult(srcIntn, dgmIntn);
        map.put((CID) srcLifeline.getProperty(MMLifeline.INTERACTION),
                (CID) dgmIntn.getId());
        
        DataElement collaboration = 
          Util.getCollaborationForDiagram(dgm);
        // A new property element, owned by the diagram's collaboration, becomes what the copied
        // lifeline represents. Its name, type and namespace are filled from the original in
        // deepSetProps.
        DataElement newElmt = 
            cache.createDataElement(MMProperty.ME$);
        newElmt.setProperty(MMProperty.OWNER,
                            (CID) collaboration.getId());
        // If two lifelines represent the same element, the later put replaces the earlier mapping.
        map.put((CID) srcLifeline.getProperty(MMLifeline.REPRESENTS),
                (CID) newElmt.getId());
      } catch (UnresolvedElementException e) {
        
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
