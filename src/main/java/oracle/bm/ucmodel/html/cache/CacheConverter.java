/*
 * Converts use case model data elements into TBean objects and turns a cache change event into
 * ordered UpdateGroup batches. The elements are actors, use cases, and the generalization,
 * include, extend, communicate and scope-of relations between them. A converter reads from a
 * current IDataElementView and, when given a previous view, holds a second converter over it, so
 * old and new beans can be built side by side and compared. generateUpdateTasks passes each
 * changed element through assignToGroups, which collects UpdateTask lists in a map keyed by the
 * owning actor or use case, or by a rename key; convertGroupToUpdateGroup then folds each list
 * into one group. The convertClassifier overloads, createReferenceList, createReferenceByList and
 * convertReferences build the beans, and every classifier reached through a relation is built at
 * level 1.
 */
package oracle.bm.ucmodel.html.cache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.event.CacheChangeEvent;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaReferenceList;
import oracle.bm.ucmodel.html.bean.TActor;
import oracle.bm.ucmodel.html.bean.TBean;
import oracle.bm.ucmodel.html.bean.TClassifier;
import oracle.bm.ucmodel.html.bean.TPackage;
import oracle.bm.ucmodel.html.bean.TReference;
import oracle.bm.ucmodel.html.bean.TScope;
import oracle.bm.ucmodel.html.bean.TUseCase;
import oracle.bm.ucmodel.html.update.ActionEnumeration;
import oracle.bm.ucmodel.html.update.UpdateGroup;
import oracle.bm.ucmodel.html.update.UpdateTask;
import oracle.bm.ucmodel.html.update.Util;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMCommunicate;
import oracle.bm.uml.metamodel.MMExtend;
import oracle.bm.uml.metamodel.MMInclude;
import oracle.bm.uml.metamodel.MMInternalContainer;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMScopeOf;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.bm.uml.metamodel.MMUseCase;

public class CacheConverter {
	
	/**
	 * View that every conversion and lookup of this converter reads from; inside the nested
	 * previous converter this holds the previous view.
	 */
	private IDataElementView m_cache;
	/**
	 * Used to find the old version of a changed element by id. It stays null when no previous
	 * cache was given, and the update, rename and delete paths dereference it, so those paths need
	 * a converter built with a previous cache.
	 */
	private IDataElementView m_previousCache;
	/**
	 * Converter over the previous view, itself built without a previous view, so it is only used
	 * to build the "before" beans.
	 */
	private CacheConverter m_previousView;

	/**
	 * Map key under which rename tasks are gathered; it shares the groups map with DataElement
	 * keys and is removed before the DataElement keys are walked.
	 */
	private static String s_RENAME = "Rename";

    /**
     * The nested converter is only created when previousCache is non-null, which stops the chain
     * after one level.
     */
    public CacheConverter(IDataElementView cache, IDataElementView previousCache) {
	    m_cache = cache;
	    if (previousCache != null) {
		    m_previousView = new CacheConverter(previousCache, null);
		    m_previousCache = previousCache;
	    }
    }
	
	/**
	 * Builds a bare level-1 classifier from a CID alone, for when the far end of a relation cannot
	 * be resolved to a data element. Only actors and use cases (by isTypeOf) are accepted, others
	 * throw; the result has no references and its package bean comes from the path text with a
	 * null element.
	 */
	public TClassifier convertClassifier(CID cid
            ) throws UnresolvedElementException {
		
        MetaElement me = cid.getMetaType();
        if (!(me.isTypeOf(MMActor.ME$) || me.isTypeOf(MMUseCase.ME$)))
            throw new IllegalStateException("This is not of the correct type : " + me.getName());
        
		// Splits the UML path at its last dot: "a.b.Foo" gives simple name "Foo" and package path
		// "a.b"; a path with no dot, such as "Foo", gives "Foo" and an empty package path.
		String path = cid.getUMLPath();
		int pos = path.lastIndexOf('.');
		
		String simpleName = null;
		String packagePath = null;
		if (pos == -1) {
			simpleName = path;
			packagePath = "";
		} else {
			simpleName = path.substring(pos + 1);
			packagePath = path.substring(0, pos);
		}
        // The full path, not the simple name, is passed as the bean's name argument.
        String name = cid.getUMLPath();
		
        int level = 1;
		
     	// The bean kind is picked by exact meta type equality rather than isTypeOf; a type that
     	// passed the check above but equals neither use case nor Subject falls to the actor
     	// branch.
     	boolean isUseCase = me.equals(MMUseCase.ME$);
     	boolean isScope = !isUseCase && me.equals(MMSubject.ME$);
     	boolean isActor = me.equals(MMActor.ME$); // so far...
     	
        TPackage tPackage = new TPackage(null, packagePath);
		TClassifier tclassifier = null;
		if (isUseCase) {
			// Every reference array is the empty s_NO constant, since nothing around this
			// classifier is resolved here.
			tclassifier = new TUseCase(
			    cid,
			    name, 
			    simpleName, 
			    tPackage, 
			    TReference.TScope.s_NO, 
			    TReference.TSuperType.s_NO, 
			    TReference.TBy.s_NO, 
			    TReference.TExtend.s_NO, 
			    TReference.TCommunicate.s_NO, 
			    TReference.TInclude.s_NO, level);
		} else if (isScope) {
			tclassifier = new TScope(
			    cid,
			    name, 
			    simpleName, 
			    tPackage, 
			    TReference.TScope.s_NO, 
			    TReference.TSuperType.s_NO, 
			    TReference.TScopeOf.s_NO, 
			    TReference.TBy.s_NO, level);
		} else { // Actor
			tclassifier = new TActor(
			    cid,
			    name, 
			    simpleName, 
			    tPackage, 
			    TReference.TScope.s_NO, 
			    TReference.TSuperType.s_NO, 
			    TReference.TBy.s_NO, 
			    level);
		}

		return tclassifier;
	}

	/**
	 * Builds a classifier bean from a data element. Level 1 gives name, id, template and owning
	 * namespace only; level 2 also gathers scopes, supertypes, back references, the kind-specific
	 * reference lists and the image; any other level throws. Classifiers reached through relations
	 * and a classifier namespace are built at level 1, so they carry no references of their own.
	 */
	public TClassifier convertClassifier(DataElement mm, int level) throws UnresolvedElementException {
		
        MetaElement me = mm.getMetaType();
        if (!(me.isTypeOf(MMActor.ME$) || me.isTypeOf(MMUseCase.ME$)))
            throw new IllegalStateException("This is not of the correct type : " + me.getName());
        
		String name = (String) mm.getProperty(MMClassifier.NAME);
		String id = mm.getId().getID();
		
     	boolean isUseCase = mm.getMetaType().equals(MMUseCase.ME$);
     	boolean isScope = !isUseCase && mm.getMetaType().equals(MMSubject.ME$);
     	boolean isActor = mm.getMetaType().equals(MMActor.ME$); // so far...
     	
        TReference.TScope[] scopes = null;
        TReference.TScopeOf[] scopedBy = null;
        TReference.TSuperType[] superTypes = null;
        TReference.TExtend[] extendsReferences = null;
        TReference.TInclude[] includeReferences = null; 
        TReference.TCommunicate[] communicateReferences = null;
        TReference.TBy[] references = null;
        String template = null;
        String imageRepresentation = null;

		switch(level) {
			case 1: 
				break;
			case 2: 
				// Each list comes from relation elements that point at mm through the first
				// reference, converted through the second reference, which names the far end;
				// toArray with the empty s_NO array gives a correctly typed array.
				scopes = (TReference.TScope[])createReferenceList(
			    	  mm, 
			    	  MMScopeOf.ME$, 
			    	  MMScopeOf.ELEMENT_REFERENCE, 
			    	  MMScopeOf.SUBJECT_REFERENCE).toArray(TReference.TScope.s_NO);
				superTypes = (TReference.TSuperType[])createReferenceList(
					  mm, 
					  MMClassifierGeneralization.ME$, 
					  MMClassifierGeneralization.SUBTYPE_REFERENCE, 
					  MMClassifierGeneralization.SUPERTYPE_REFERENCE).toArray(TReference.TSuperType.s_NO);
				references = (TReference.TBy[])createReferenceByList(mm).toArray(TReference.TBy.s_NO);

				if (isUseCase) {
					// Extend, include and communicate lists are only built for use cases; for
					// other kinds these arrays stay null.
					extendsReferences = (TReference.TExtend[])createReferenceList(
				    	  mm, 
				    	  MMExtend.ME$, 
				    	  MMExtend.EXTENDER, 
				    	  MMExtend.EXTENDEE).toArray(TReference.TExtend.s_NO);
					includeReferences = (TReference.TInclude[])createReferenceList(
					      mm, 
					      MMInclude.ME$, 
					      MMInclude.BASE_REFERENCE, 
					      MMInclude.ADDITION_REFERENCE).toArray(TReference.TInclude.s_NO);
					communicateReferences = (TReference.TCommunicate[])createReferenceList(
							mm, 
							MMCommunicate.ME$, 
							MMCommunicate.USECASE_REFERENCE, 
							MMCommunicate.ACTOR_REFERENCE).toArray(TReference.TCommunicate.s_NO);
				}

				if (isScope) {
					// For a subject the scope-of relation is read the other way round, from its
					// subject end to its element end, giving the elements this subject scopes.
					scopedBy = (TReference.TScopeOf[])createReferenceList(
						  mm, 
						  MMScopeOf.ME$, 
						  MMScopeOf.SUBJECT_REFERENCE,
						  MMScopeOf.ELEMENT_REFERENCE).toArray(TReference.TScopeOf.s_NO);
				}
				
     			imageRepresentation = (String) mm.getProperty(MMModelElement.IMAGE);

				break;
			default:
				throw new IllegalStateException("Should never get here");
			}

		// Read at every level; anything that is not a use case, scopes included, takes the actor
		// template property.
		if (isUseCase) {
			template = (String) mm.getProperty(MMUseCase.TEMPLATE);
		} else { // Actor
			template = (String) mm.getProperty(MMActor.TEMPLATE);
		}

		TBean superTBean = null;
		// The owning namespace decides the parent bean: a classifier becomes a level-1 classifier
		// bean, a UML package a TPackage with its full path, an internal container or no owner an
		// unnamed TPackage; any other owner type throws.
		DataElement superDataElement = m_cache.getReferencedElement(mm, MMClassifier.NAMESPACE_REFERENCE);
        if (superDataElement != null ) {
            if (superDataElement.getMetaType().isTypeOf(MMClassifier.ME$)) {
                superTBean = convertClassifier(superDataElement, 1);                
            } else if (superDataElement.getMetaType().isTypeOf(MMUMLPackage.ME$)) {
                String packPath = PackageUtil.getFullPath(m_cache, superDataElement, PackageUtil.s_JAVA_SEPARATORS_RENDER);
                superTBean = new TPackage(superDataElement, packPath);
            } else if (superDataElement.getMetaType().isTypeOf(MMInternalContainer.ME$)) {
                superTBean = new TPackage(null, "");
            } else {
                throw new IllegalStateException("Don't know what to do with this type " + superDataElement.getMetaType());
            }
        }
        else {
            superTBean = new TPackage(null, "");
        }
			
		TClassifier tclassifier = null;
		if (isUseCase) {
			tclassifier = new TUseCase(
			    mm, 
			    id, 
			    name, 
			    superTBean, 
			    scopes, 
			    superTypes, 
			    references, 
			    extendsReferences, 
			    communicateReferences, 
			    includeReferences, level);
		} else if (isScope) {
			tclassifier = new TScope(
			    mm, 
			    id, 
			    name, 
			    superTBean, 
			    scopes, 
			    superTypes, 
			    scopedBy, 
			    references, level);
		} else { // Actor
			tclassifier = new TActor(
			    mm, 
			    id, 
			    name, 
			    superTBean, 
			    scopes, 
			    superTypes, 
			    references, level);
		}
		
		// Template and image are only applied when present, so null properties leave the bean's
		// own defaults.
		if (template != null)
			tclassifier.setTemplate(template);

		if (imageRepresentation != null) {
			tclassifier.setImageRepresentation(imageRepresentation);
		}
	
		return tclassifier;

	}

    /* creates the refences of other classifiers to this one */
    private List createReferenceByList(DataElement mm) throws UnresolvedElementException {
        
        // For every meta reference that can point at mm's type, each referencing element is mapped
        // to its owning primary element; owners that are null, mm itself, or neither actor nor use
        // case are skipped, and the rest become TBy references.
        List list = new ArrayList();

        MetaReferenceList refMe = mm.getMetaType().getReferencesToMe();
        int size = refMe.size();
        for (int i=0; i<size; i++) {
            MetaReference ref = refMe.get(i);
            MetaElement me = ref.getDefiningElement();

            List referencingElements = m_cache.getReferencingElements(mm, ref);
            for (Iterator iter=referencingElements.iterator(); iter.hasNext();) {
                DataElement referencingDataElement = (DataElement)iter.next();
                DataElement referencingPrimary = m_cache.getReferencedOwningElement(referencingDataElement);
                if (referencingPrimary == null)
                    continue;
                if (mm.equals(referencingPrimary))
                    continue;
                if (referencingPrimary.getMetaType().isTypeOf(MMActor.ME$)
                    || referencingPrimary.getMetaType().isTypeOf(MMUseCase.ME$)) {
                    TReference.TBy reference = 
                        new TReference.TBy(referencingPrimary, convertClassifier(referencingPrimary, 1));
                    // Relies on TBy equality to drop repeats, for example two relations owned by
                    // the same use case.
                    if (!list.contains(reference))
                        list.add(reference);
                }
                    
            }            
            
            
        }

        return list;
    }
	
	private List createReferenceList(
	    DataElement mm, 
	    MetaElement type, 
	    MetaReference targetRef, 
	    MetaReference remoteRef) throws UnresolvedElementException {
		
		// Empty when nothing references mm through targetRef; otherwise one converted reference
		// per referencing relation, in the order the cache returns them.
		List results = new ArrayList();
		
		TReference tref = null;
		
		List list = m_cache.getReferencingElements(mm, targetRef);
		if (list == null || list.size() <= 0)
		    return results;
		
		for (int i = 0; i < list.size(); i++) {
			DataElement reference = (DataElement) list.get(i);
			
			tref = convertReferences(reference, remoteRef, type);
			if (tref != null)
			    results.add(tref);
		}
		
		return results;
		
	}
	
	/**
	 * Turns one relation element into the TReference subtype named by me, pointing at the
	 * classifier found at the end given by ref.
	 */
	private TReference convertReferences(
	    DataElement reference, 
	    MetaReference ref, 
	    MetaElement me) throws UnresolvedElementException {
		
	    TReference tref = null;

		DataElement classifierRef = null;
		// Resolved through the relation's own cache user with the null-object unresolved manager;
		// a null result means that end is not available, and the stored CID property is converted
		// instead.
		classifierRef = reference.getCacheUser().getReferencedElement(reference, ref, IUnresolvedElementManager.s_NULL_OBJECT); 
			
		TClassifier supertype =  null;
		if (classifierRef != null) {
			supertype = convertClassifier(classifierRef, 1); 
		} else {
			CID classifierCID = (CID)reference.getProperty(ref);
            supertype = convertClassifier(classifierCID); 
		}
			
		if (me.isTypeOf(MMInclude.ME$)) {
			tref = new TReference.TInclude (reference, supertype);
		} else if (me.isTypeOf(MMExtend.ME$)) {
			tref = new TReference.TExtend (reference, supertype);
		} else if (me.isTypeOf(MMClassifierGeneralization.ME$)) {
			tref = new TReference.TSuperType(reference, supertype);
		} else if (me.isTypeOf(MMCommunicate.ME$)) {
			tref = new TReference.TCommunicate(reference, supertype);
		} else if (me.isTypeOf(MMScopeOf.ME$)) {
			// Compared by identity: a scope-of relation read through its element end yields
			// TScopeOf, through any other end TScope.
			if (ref == MMScopeOf.ELEMENT_REFERENCE) {
				tref = new TReference.TScopeOf (reference, supertype);
			} else {
				tref = new TReference.TScope (reference, supertype);
			}
		} else {
			throw new IllegalStateException("Unkown type");
		}
		
		return tref;
			
	}
	
    /**
     * Converts a supported element of this converter's view, returning null for null input, for an
     * id not found without loading, or for an unsupported meta type.
     */
    public TBean convertDataElement(DataElement dataE) throws UnresolvedElementException {
        
		if (dataE == null)
		    return null;
		
		// Re-fetched by id in this converter's own view, so the previous-view converter yields the
		// old version of an element handed in from the current cache.
		DataElement mm = m_cache.getDataElementByIdNoLoad(dataE.getId());
		
		if (mm == null)
		    return null;
		
		MetaElement me = mm.getMetaType();
		TBean result = null;
		
		// Actors and use cases are built at level 2; each relation type is converted through the
		// reference naming its far end, the same ends generateUpdateTasks picks for rename back
		// references.
		if (me.isTypeOf(MMActor.ME$)) {
			result = convertClassifier(mm, 2);
		} else if   (me.isTypeOf(MMUseCase.ME$)) {
			result = convertClassifier(mm, 2);
		} else if (me.isTypeOf(MMClassifierGeneralization.ME$)) {
			result = convertReferences(
			    mm, 
			    MMClassifierGeneralization.SUPERTYPE_REFERENCE, 
			    MMClassifierGeneralization.ME$);
		} else if (me.isTypeOf(MMInclude.ME$)) {
			result = convertReferences(
			    mm, 
			    MMInclude.ADDITION_REFERENCE, 
			    MMInclude.ME$);
		} else if (me.isTypeOf(MMExtend.ME$)) {
			result = convertReferences(
			    mm, 
			    MMExtend.EXTENDEE, 
			    MMExtend.ME$);
		} else if (me.isTypeOf(MMCommunicate.ME$)) {
			result = convertReferences(
			    mm, 
			    MMCommunicate.ACTOR_REFERENCE, 
			    MMCommunicate.ME$);
		} else if (me.isTypeOf(MMScopeOf.ME$)) {
			result = convertReferences(
			    mm, 
			    MMScopeOf.ELEMENT_REFERENCE, 
			    MMScopeOf.ME$);
		}
		
		return result;
	}

	/**
	 * Output order is the rename group if any, then the groups of owners touched directly by the
	 * event in first-seen order, then groups created on the side, such as far ends of renamed
	 * classifiers, in HashMap order.
	 */
	public UpdateGroup[] generateUpdateTasks(CacheChangeEvent cacheChangeEvent) throws UnresolvedElementException {

	    Map groups = new HashMap();
	    List primaryOwners = new ArrayList();
	    
	    // Created, deleted, updated and type-changed elements are processed in that order into one
	    // shared groups map; type changes get the UPDATE handling.
	    DataElement[] datamodels = cacheChangeEvent.getCreatedDataElements();
	    if (datamodels != null)
	        assignToGroups(datamodels, ActionEnumeration.s_ADD, groups, primaryOwners);
	    datamodels = cacheChangeEvent.getDeletedDataElements();
	    if (datamodels != null)
	        assignToGroups(datamodels, ActionEnumeration.s_DELETE, groups, primaryOwners);
	    datamodels = cacheChangeEvent.getUpdatedDataElements();
	    if (datamodels != null)
	        assignToGroups(datamodels, ActionEnumeration.s_UPDATE, groups, primaryOwners);
	    // same in principal as an update really
	    datamodels = cacheChangeEvent.getTypeChangeDataElements();
	    if (datamodels != null)
	        assignToGroups(datamodels, ActionEnumeration.s_UPDATE, groups, primaryOwners);

	    List updateGroups = new ArrayList();
	    
	    List tasks = (List)groups.get(s_RENAME);
	    
        // The renames go first
	    
	    if (tasks != null) {
	        // Removing the rename key first keeps the later loops, which cast keys to DataElement,
	        // from meeting the String key.
	        groups.remove(s_RENAME);

	        // A null key marks the rename group; convertGroupToUpdateGroup accepts it and the true
	        // flag marks the group as a rename.
	        UpdateGroup group = convertGroupToUpdateGroup(null, tasks, true);
	        if (group != null)
	            updateGroups.add(group);
	    
	        // backward references
	        Set refPos = new HashSet();
	        // Rename tasks are only queued for TClassifier beans, so the cast below holds; each
	        // renamed classifier's own references are re-queued as UPDATE tasks with the same
	        // reference as old and new, under the renamed element's group.
	        for (UpdateTask task : (List<UpdateTask>) tasks) {
	            DataElement dataElement = (DataElement) task.getPrimaryBean().getMappedElement();
	            // We must deal with all the incoming references !
	            List refs = ((TClassifier) task.getPrimaryBean()).getReferences();
	            List newTasks = getListForOwner(dataElement, groups);
	            for (TReference reference : (List<TReference>) refs) {
	                newTasks.add(new UpdateTask(ActionEnumeration.s_UPDATE, reference, reference));
	            }
	            // the back references 
	            MetaReferenceList refMe = dataElement.getMetaType().getReferencesToMe();
	            int size = refMe.size();
	            for (int i=0; i<size; i++) {
	                MetaReference ref = refMe.get(i);
	                MetaElement me = ref.getDefiningElement();
	                
	                List referencingElements = m_cache.getReferencingElements(dataElement, ref);
	                for (Iterator iter=referencingElements.iterator(); iter.hasNext();) {
	                    DataElement referencingDataElement = (DataElement)iter.next();
	                    DataElement primaryDataElement = m_cache.getReferencedOwningElement(referencingDataElement);
	                    
	                    // Relations missing from the previous cache were created by this event and
	                    // are handled by the ADD path instead.
	                    DataElement oldRef = m_previousCache.getDataElementById(referencingDataElement.getId());
	                    
	                    // this is for elements which are added 
	                    if (oldRef == null)
	                        continue;
	                    
	                    // targetRef names the far end of each relation type; for scope-of it
	                    // depends on whether the owner is a Subject.
	                    MetaReference targetRef = null;
	                    MetaElement metaElement = referencingDataElement.getMetaType();
	                    if (metaElement.equals(MMClassifierGeneralization.ME$)) {
	                        targetRef = MMClassifierGeneralization.SUPERTYPE_REFERENCE;
	                    } else if (metaElement.equals(MMExtend.ME$)) {
	                        targetRef = MMExtend.EXTENDEE;        
	                    } else if (metaElement.equals(MMInclude.ME$)) {
	                        targetRef = MMInclude.ADDITION_REFERENCE;                
	                    } else if (metaElement.equals(MMCommunicate.ME$)) {
	                        targetRef = MMCommunicate.ACTOR_REFERENCE;
	                    } else if (metaElement.equals(MMScopeOf.ME$)) {
	                        if (primaryDataElement.getMetaType().equals(MMSubject.ME$))
	                            targetRef = MMScopeOf.ELEMENT_REFERENCE;
	                        else
	                            targetRef = MMScopeOf.SUBJECT_REFERENCE;
	                    } else {
	                        // With assertions disabled an unexpected relation type is simply
	                        // skipped.
	                        assert false : "Wrong type";
	                        continue;
	                    }
	                    
	                    // When the renamed element owns the relation, the far end's group gets a
	                    // TBy update built from the owner's current and previous versions, and for
	                    // scope-of a TScope update as well; nothing is queued if the far end does
	                    // not resolve.
	                    if (primaryDataElement.equals(dataElement)) {
	                        
	                        DataElement myRef = m_cache.getReferencedElement(referencingDataElement, targetRef);
	                        DataElement oldMyRef = m_previousCache.getDataElementById(primaryDataElement.getId());

	                        if (myRef != null) {
	                            // we have the same ref 
	                            // e.g. -- this is the other reference in the pair  
    	                        TClassifier newClassifier = convertClassifier(primaryDataElement, 1);
    	                        TClassifier oldClassifier = convertClassifier(oldMyRef, 1);

    	                        TReference oldReference = new TReference.TBy(primaryDataElement, newClassifier);
    	                        TReference newReference = new TReference.TBy(oldMyRef, oldClassifier);
    	                        UpdateTask updateTask = new UpdateTask(ActionEnumeration.s_UPDATE, oldReference, newReference);

    	                        List myTasks = getListForOwner(myRef, groups);
    	                        myTasks.add(updateTask);
    	                        // we need to generate the scope of now !
    	                        if (metaElement.equals(MMScopeOf.ME$)) {
    	                            oldReference = new TReference.TScope(primaryDataElement, newClassifier);
    	                            newReference = new TReference.TScope(oldMyRef, oldClassifier);
                                    updateTask = new UpdateTask(ActionEnumeration.s_UPDATE, oldReference, newReference);

                                    myTasks.add(updateTask);
    	                        }
	                        } 
                        } else {
	                        // Otherwise the relation is re-queued under its own owner with
	                        // forceUpdate, so it is kept even when its bean compares equal to the
	                        // old one.
	                        assignToGroups(referencingDataElement, primaryDataElement, ActionEnumeration.s_UPDATE, groups, true);
	                            
	                        // if you have a scope you gather for two groups the update !
	                        if (metaElement.equals(MMScopeOf.ME$)) {
	                            // we have a SCOPE 
	                            DataElement myRef = m_cache.getReferencedElement(referencingDataElement, targetRef);
	                            DataElement oldMyRef = m_previousCache.getDataElementById(primaryDataElement.getId());

	                            // For scope-of, the far end's group also receives TBy and TScope
	                            // updates built from the owner's current and previous versions.
	                            if (myRef != null) {
	                                List myTasks = getListForOwner(myRef, groups);

	                                TClassifier newClassifier = convertClassifier(primaryDataElement, 1);
	                                TClassifier oldClassifier = convertClassifier(oldMyRef, 1);

	                                TReference oldReference = new TReference.TBy(primaryDataElement, newClassifier);
	                                TReference newReference = new TReference.TBy(oldMyRef, oldClassifier);
	                                UpdateTask updateTask = new UpdateTask(ActionEnumeration.s_UPDATE, oldReference, newReference);
	                                myTasks.add(updateTask);
	                                
	                                oldReference = new TReference.TScope(primaryDataElement, newClassifier);
	                                newReference = new TReference.TScope(oldMyRef, oldClassifier);
	                                updateTask = new UpdateTask(ActionEnumeration.s_UPDATE, oldReference, newReference);
	                                
	                                myTasks.add(updateTask);
	                            }
	                        }
	                    }
	                }
	            }
	        }
	    }
	    
	    // now we do the users of this classifier 
	    for(DataElement key : (ArrayList<DataElement>)primaryOwners) {
	        // Owners touched directly by the event come out in first-seen order; each key is
	        // removed afterwards so the next loop only sees groups created along the way.
	        List junk = (List)groups.get(key);
	        if (junk != null) {
                UpdateGroup group = convertGroupToUpdateGroup(key, junk, false);
                if (group != null)
                    updateGroups.add(group);
	        }
	        // now we remove this object so that we get the bottom pieces - 
	        groups.remove(key);
	    }
	    
	    // now we run through again the rest of the ones that did not get in.
	    for(Iterator iter=groups.keySet().iterator();iter.hasNext();) {
	        DataElement mm = (DataElement)iter.next();

	        List list = (List)groups.get(mm);
	        if (list != null) {
	            UpdateGroup group = convertGroupToUpdateGroup(mm, list, false);
	            if (group != null)
	                updateGroups.add(group);
	        }
	    }

	    return (UpdateGroup[])updateGroups.toArray(new UpdateGroup[updateGroups.size()]);
	}
	
	/**
	 * Maps each changed element to its owning primary element and queues its tasks under that
	 * owner. Primary elements own themselves; other model elements are resolved through their
	 * owning reference; non-model elements, unresolved owners and owners that are neither use case
	 * nor actor are skipped.
	 */
	private void assignToGroups(
	    DataElement[] datamodels, 
	    ActionEnumeration action, 
	    Map groups, 
	    List primaryOwners) throws UnresolvedElementException {

	    Map deletedUsecaseActor = new HashMap();
	    
	    List orderedDatamodels =  Arrays.asList(datamodels);
	    
	    // gather all the refs 
	    if (action == ActionEnumeration.s_DELETE) {
    	    for (int i=0; i<datamodels.length;i++) {
    	        DataElement queryDataModel = datamodels[i];
    	        MetaElement mmDefinition = queryDataModel.getMetaType();
    	        if ((mmDefinition.isTypeOf(MMActor.ME$) 
    	             || mmDefinition.isTypeOf(MMUseCase.ME$)) 
    	             && action == ActionEnumeration.s_DELETE)
    	            deletedUsecaseActor.put(queryDataModel.getId(), queryDataModel);
            }
	    }
	    
	    for (int i=0; i<datamodels.length;i++) {
	        DataElement queryDataModel = datamodels[i];

	        // If this is not a primary, its belongs to another 
            // primary and the context is for this new parent. 
	        MetaElement mmDefinition = queryDataModel.getMetaType();
	        DataElement primaryDataElement = null;
	        if (mmDefinition.isPrimary()) {
	            primaryDataElement = queryDataModel;
	        } else {
	            if (!mmDefinition.isTypeOf(MMModelElement.ME$))
	            	continue;
	            
	            primaryDataElement = m_cache.getReferencedElement(
		            queryDataModel, 
		            mmDefinition.getOwningReference(), 
		            IUnresolvedElementManager.s_NULL_OBJECT);
	        }
	        
	        if (primaryDataElement == null) {
	            continue;
	        }
	        
	        if (!(primaryDataElement.getMetaType().isTypeOf(MMUseCase.ME$)
	            || primaryDataElement.getMetaType().isTypeOf(MMActor.ME$))) 
	            continue;
	        
	        DataElement cacheDataElement = null;
	        
	        // A deleted element is gone from the current view, so it and its owner are looked up
	        // in the previous view before conversion.
	        if (action == ActionEnumeration.s_DELETE) {
	            IDataElementView repos = m_previousView.m_cache;
	            primaryDataElement = repos.getDataElementByIdNoLoad(primaryDataElement.getId());
	            cacheDataElement = repos.getDataElementByIdNoLoad(queryDataModel.getId());
	            assignToGroups(cacheDataElement, primaryDataElement, action, groups, false);
	        } else {	            
	            assignToGroups(queryDataModel, primaryDataElement, action, groups, false);
	        }
	        
	        // The owner is recorded once, and only if a group exists for it, since the
	        // single-element assignToGroups may return without queuing anything.
	        if (!primaryOwners.contains(primaryDataElement) && groups.containsKey(primaryDataElement))	            
	            primaryOwners.add(primaryDataElement);
	    }
	}
	
	/**
	 * Builds the tasks for one element under the owner datamodel. For example, an updated use case
	 * whose full name changed gets an UPDATE task followed by the diffs of its back references and
	 * scopes in its own group, plus a RENAME task under the rename key.
	 */
	private void assignToGroups(
	    DataElement cacheUnresolvedDataElement,
	    DataElement datamodel, 
	    ActionEnumeration action, 
	    Map groups, 
	    boolean forceUpdate) 
		    throws UnresolvedElementException {

	    TBean bean = null;
	    TBean cacheBean = null;
	    
	    // A use case under an actor owner produces no task at all.
	    if (datamodel.getMetaType().isTypeOf(MMActor.ME$)
	        && cacheUnresolvedDataElement.getMetaType().isTypeOf(MMUseCase.ME$)) {
	        // this is a problem ...
	        return; 
	    }
	    
	    // Deleted elements are converted by the previous-view converter, all others by this one.
	    if (action == ActionEnumeration.s_DELETE) {
	        bean = m_previousView.convertDataElement(cacheUnresolvedDataElement);
	    } else {
	        bean = convertDataElement(cacheUnresolvedDataElement);
	    }
	    
	    
	    List cacheList = null;
		// For updates the previous version is converted too: present before but not now turns into
		// a DELETE of the old bean, present now but not before into an ADD.
		if (action == ActionEnumeration.s_UPDATE || action == ActionEnumeration.s_RENAME) {
			DataElement cacheDataElement = m_previousCache.getDataElementById(cacheUnresolvedDataElement.getId()); 
			cacheBean = m_previousView.convertDataElement(cacheDataElement);
			if (cacheBean != null && bean == null) {
				action = ActionEnumeration.s_DELETE;
				bean = cacheBean;
				cacheBean = null;
			} else if (cacheBean == null && bean != null) {
				action = ActionEnumeration.s_ADD;
			} else if (bean instanceof TClassifier) {

				// With both versions present, differences in back references, scopes and, for
				// subjects, scoped elements are collected into cacheList; the casts assume the old
				// bean is a classifier whenever the new one is.
				cacheList = new ArrayList();
			    Util.generateUpdates(
			        cacheList, 
			        ((TClassifier)cacheBean).getBackReferences(), 
			        ((TClassifier)bean).getBackReferences());
			    Util.generateUpdates(
	                cacheList, 
	                ((TClassifier)cacheBean).getScopes(), 
	                ((TClassifier)bean).getScopes());

				if (bean instanceof TScope) {
                    Util.generateUpdates(
                        cacheList, 
                        ((TScope)cacheBean).getScopesOf(), 
                        ((TScope)bean).getScopesOf());
                }
			    
			    
			    // A changed full name is stored under the rename key with the new bean as primary
			    // and the old as secondary; generateUpdateTasks handles these before all other
			    // groups.
			    if (!((TClassifier)cacheBean).getFullName().equals(((TClassifier)bean).getFullName())) {
			        // We need to save for later !
			        List list = getListForOwner(s_RENAME, groups);
			        list.add(new UpdateTask(ActionEnumeration.s_RENAME, bean, cacheBean));
			    }
			}

		} else { // ADD or DELETE
			cacheBean = null;
			if (bean instanceof TClassifier) {
			    // Deleting a classifier also deletes what it scopes: each scope element is
			    // converted from the current view, else the previous one, and a DELETE task goes
			    // into the group of that element's owner.
			    if (action == ActionEnumeration.s_DELETE) {
			        // this guy deletes the scoped items
			        TReference.TScope[] scopes = ((TClassifier)bean).getScopes();
			        for (int i = 0; i < scopes.length; i++) {
		                Object obj = scopes[i].getMappedElement();
		                if (obj instanceof DataElement) {
		                
		                    DataElement de = (DataElement)obj;
		                    // now we need to get this object 
		                    TBean classifierBean = convertDataElement(de);
		                    if (classifierBean == null)
		                        classifierBean = m_previousView.convertDataElement(de);

		                    UpdateTask task = new UpdateTask(ActionEnumeration.s_DELETE, classifierBean, null);
		                    List list = getListForOwner(de.getCacheUser().getReferencedOwningElement(de), groups);
		                    list.add(task);
		                }
                    }
			    } else {
    			    // For an added classifier the scopes are diffed against the empty array, so
    			    // every scope is reported.
    			    cacheList = new ArrayList();
    			    Util.generateUpdates(
    			        cacheList, 
    			        TReference.TScope.s_NO, 
    			        ((TClassifier)bean).getScopes());
			    }
			}
		}
		
		// Nothing is queued when neither view could convert the element, for example an
		// unsupported type.
		if (bean == null)
		    return;

		// unchanged updates are skipped unless forced
		if (!forceUpdate) {
		    // An UPDATE whose old and new beans are equal and show no minor differences is dropped
		    // unless forced; ADD and DELETE always pass.
		    if (action == ActionEnumeration.s_UPDATE 
		        && bean.equals(cacheBean)
		        && !bean.isThereMinorDifferences(cacheBean))
				return;
		}
		
		// Tasks are only stored when the owner is an actor or use case; the element's own task
		// comes first, then the collected reference diffs.
		if (datamodel.getMetaType().isTypeOf(MMActor.ME$)
		    || datamodel.getMetaType().isTypeOf(MMUseCase.ME$)) {
		
    		List list = getListForOwner(datamodel, groups);
    		
    		UpdateTask task = new UpdateTask(action, bean, cacheBean);
    		list.add(task);
    		
    		if (cacheList != null)
    		    list.addAll(cacheList);
		}
	}

	/**
	 * Returns the list for key, creating and storing an empty one on first use; keys are
	 * DataElements, matched by their equals and hashCode, or the rename string.
	 */
	private List getListForOwner(Object key, Map groups) {
	    List list = (List)groups.get(key);
	    if (list == null) {
	        list = new ArrayList();
	        groups.put(key, list);
	    }
	    return list;
	}
	
	/**
	 * Folds one task list into an UpdateGroup; returns null unless key is null, meaning the rename
	 * group, or an actor or use case.
	 */
	private UpdateGroup convertGroupToUpdateGroup(
	    DataElement key, 
	    List list, 
	    boolean rename) throws UnresolvedElementException {
		
		UpdateTask singleTask = null;
		TBean primary = null;
		TBean secondary = null;
		IDataElementView repos = m_cache;
		


		if (key == null 
		    || (key.getMetaType().isTypeOf(MMActor.ME$) || key.getMetaType().isTypeOf(MMUseCase.ME$))) {
			for (Iterator iter2 = list.iterator(); iter2.hasNext();) {
				UpdateTask lST = (UpdateTask) iter2.next();
				
				// Takes the first ADD or DELETE task whose primary bean maps to the key element
				// itself, compared by identity, and removes it from the list; it becomes the
				// group's single task.
				if ((lST.getAction() == ActionEnumeration.s_ADD 
				    || lST.getAction() == ActionEnumeration.s_DELETE) 
				    && lST.getPrimaryBean().getMappedElement() == key) {
					singleTask = lST;
					iter2.remove();
					break;
				}
			}

			if (singleTask != null) {
				// With such a task present, other UPDATE and ADD tasks for the same element are
				// dropped, as the add or delete already covers them; repeated DELETE tasks stay.
				for (Iterator iter2 = list.iterator(); iter2.hasNext();) {
					UpdateTask lST = (UpdateTask) iter2.next();
					if ((lST.getAction() == ActionEnumeration.s_UPDATE 
					    || lST.getAction() == ActionEnumeration.s_ADD) 
					    && lST.getPrimaryBean().getMappedElement() == key)
						iter2.remove();
				}
			}
			
			// all the sub lists
			UpdateTask[] subTasks = (UpdateTask[]) list.toArray(new UpdateTask[list.size()]);
			
			// Group beans come from the single task; otherwise the previous-view bean is primary
			// and the current bean secondary. The rename group without such a task keeps both
			// null.
			if (singleTask != null) {
				primary = singleTask.getPrimaryBean();
				secondary = singleTask.getSecondaryBean();
			} else if (key != null) {
				
				// no add/delete task: take the beans from the previous and the current view
				primary = m_previousView.convertDataElement(m_previousView.m_cache.getDataElementById(key.getId()));
				secondary = convertDataElement(key);
			}
			
			// create the group
			return new UpdateGroup(primary, secondary, singleTask, subTasks, rename);
		}
		
		// not a use case or actor group
		return null;
	}
    
}
