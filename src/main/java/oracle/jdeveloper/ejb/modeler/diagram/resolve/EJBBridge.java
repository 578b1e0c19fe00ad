/*
 * Maps diagram element references to EJB model objects and keeps diagrams in step when bean
 * classes are moved. attach stores the context that afterDo later reads, and registers this bridge
 * as a refactoring listener only for EJB 3.0 modules, so attach must run before any afterDo.
 * resolve branches on the reference type. It looks beans up by id in the module engine and returns
 * EJB references as their ID string. It finds relationships by name, either in the deployment
 * descriptor (before 3.0) or in the annotated entity classes (3.0). afterDo turns one kind of
 * class move into a table of old and new element references, and sends it to the stored context as
 * a data change event.
 */
package oracle.jdeveloper.ejb.modeler.diagram.resolve;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;
import oracle.bm.data.event.DataChangeEvent;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.resolve.BaseModelBridge;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.ejb.Ejb3RelInfo;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.ejb.EjbEngine;
import oracle.jdeveloper.ejb.EjbModuleContainer;
import oracle.jdeveloper.ejb.EjbModuleEngine;
import oracle.jdeveloper.ejb.EjbUtils;
import oracle.jdeveloper.ejb.modeler.EJBConstants;
import oracle.jdeveloper.ejb.modeler.EJBUtil;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria;
import oracle.jdeveloper.refactoring.events.RefactoringEvent;
import oracle.jdeveloper.refactoring.events.RefactoringListener;
import oracle.jdeveloper.refactoring.model.SearchCriteria;
import oracle.jdeveloper.xml.j2ee.ejb.EjbJarHelper;
import oracle.jdeveloper.xml.j2ee.ejb.EjbRelation;
import oracle.jdeveloper.xml.j2ee.ejb.Relationships;

/**
 * Resolves the element references generated in the diagramming
 * product and returns the actual model elements.
 */
public class EJBBridge extends BaseModelBridge implements RefactoringListener {
	/**
	 * Set by attach and read by afterDo for the project and for sending change events; it stays
	 * null until attach runs.
	 */
	private AppContext m_currentContext;


	/** 
	 * Remembers the context and, for EJB 3.0 modules, listens for refactorings
	 */  
	public void attach(AppContext appContext) {
		m_currentContext = appContext;
		// When the project has no module engine, or its version is not 3.0, this method registers
		// no listener, so afterDo is not driven from here.
		EjbModuleEngine engine = EjbAppManager.findEjbModuleEngine(
			appContext.getProject());
		if (engine != null && EjbUtils.isEjb30(engine.getEjbVersion()))
			RefactoringManager.getRefactoringManager().addRefactoringListener(this);
	}

	public void activate(AppContext appContext) {
		EJBUtil.ejbRefresh(appContext.getCurrentDiagram());
	}


	/**
	 * Resolves a reference to an EJB to the model object it represents
	 * @param appContext AppContext in which the resolution occurs
	 * @param er ElementReference to an EJB or a relationship
	 * @return object for the EJB or relationship. Possible objects:
	 *             EjbEngine (for beans)
	 *             EjbRelation (for 2.x relations)
	 *             Ejb3RelInfo (for 3.0 relations)
	 *             String (indicates this is a EJBRef or EJBLocalRef)
	 */
	public java.lang.Object resolve(
		AppContext appContext,
		ElementReference er) throws Exception {
		
		// Any type not handled below falls through to the final return of null.
		String elementType = er.getType();
		
		if (elementType.equals(EJBConstants.EJB_SESSION_BEAN) ||
			elementType.equals(EJBConstants.EJB_ENTITY_BEAN) ||
			elementType.equals(EJBConstants.EJB_MESSAGE_BEAN)) {
			EjbModuleContainer ejbModuleContainer = EJBUtil.getModuleContainer(appContext.getProject());
			if (ejbModuleContainer == null)
				return null;				
			EjbModuleEngine ejbModuleEngine = ejbModuleContainer.getEjbModuleEngine();
			// The reference ID may be a CID, whose getID gives the bean id; for any other object
			// its toString is used as the id.
			if (er.getReferenceID() instanceof CID) {
				CID cid = (CID)er.getReferenceID();
				return ejbModuleEngine.getEjbEngineById(cid.getID());
			} else {
				String id = er.getReferenceID().toString();
				return ejbModuleEngine.getEjbEngineById(id);
			}
		} else if (elementType.equals("EJBRef") || elementType.equals("EJBLocalRef")) {
			// No model lookup is done: the reference ID string itself is the result.
			String referenceID = er.getReferenceID().toString();
			return referenceID;
		} else if (elementType.equals("EJBRelationship")) {
			EjbModuleContainer ejbModuleContainer = EJBUtil.getModuleContainer(appContext.getProject());
			if (ejbModuleContainer == null)
				return null;				
			EjbModuleEngine ejbModuleEngine = ejbModuleContainer.getEjbModuleEngine();
			int ejbVersion = ejbModuleEngine.getEjbVersion();
			// Pre-3.0 relations live in the ejb-jar relationships; a missing relationships
			// element, or no derived name equal to the ID, gives null, and the first match wins.
			if (!EjbUtils.isEjb30(ejbVersion)) {
				Relationships relationships = ejbModuleContainer.getEjbJar().getRelationships();
				if (relationships == null)
					return null;
				ElementList relations = relationships.getEjbRelations();
				String nameToMatch = er.getReferenceID().toString();
				Iterator<?> relationIterator = relations.iterator();
				while (relationIterator.hasNext()) {
					EjbRelation rel = (EjbRelation)relationIterator.next();
					String relname = EjbJarHelper.deriveEjbRelationName(rel);
					if (nameToMatch.equals(relname)) {
						return rel;
					}
				}
				return null;
			} else {
				String nameToMatch = er.getReferenceID().toString();
				try {
					// A second container is fetched only to list the annotated bean class URLs;
					// the engine from the first container still does the per-class lookup.
					EjbModuleContainer ejbModuleContainer30 = 
						EjbAppManager.getEjbModuleContainer(appContext.getProject());
					Iterator eEnum = ejbModuleContainer30.getAnnotatedEjbBeanClassUrls().iterator();
					while (eEnum.hasNext()) {
						URL url = (URL)eEnum.next();
						// Each URL's file path becomes a file URL and then an IDE node, which is
						// cast to a Java source node so its 3.0 engine can be looked up.
						Node node = NodeFactory.findOrCreate(URLFactory.newFileURL(url.getFile()));
						EjbEngine eEngine = ejbModuleEngine.getEjb30Engine((JavaSourceNode)node);
						// entity bean
						if (2 == eEngine.getEjbType()) {
							Ejb3RelInfo[] ejb3Rels = eEngine.getEntityEngine().getEjb3Relationships();
							// An entity with a null relationship array is skipped and the search
							// goes on with later entities.
							if (ejb3Rels == null)
								continue;
							// Entities are scanned in URL order, so the first relationship with an
							// equal name across all entities is returned.
							for (int i = 0; i < ejb3Rels.length; i++) {
								String relname = ejb3Rels[i].getName();
								if (nameToMatch.equals(relname))
									return ejb3Rels[i];
							}
						}
					}
					return null;
				} catch (java.lang.IllegalAccessException e) {
					return null;
				}
			}
		}

		return null;
	}
	
	/**
	 * These listener callbacks ignore their events; of the callbacks, only afterDo acts.
	 */
	public void beforeRefactor(oracle.jdeveloper.refactoring.events.RefactoringEvent event) {
	}
	
	public void nodesPopulated(oracle.jdeveloper.refactoring.events.RefactoringEvent event) {
	}
	
	public void usagesPopulated(oracle.jdeveloper.refactoring.events.RefactoringEvent event) {
	}
	
	public void beforeDo(oracle.jdeveloper.refactoring.events.RefactoringEvent event) {
	}
	
	public void afterDo(oracle.jdeveloper.refactoring.events.RefactoringEvent evt) {
		EjbEngine eEngine = null;
		// The criteria of the finished refactoring; its search type chooses the handling, and any
		// other type does nothing.
		SearchCriteria rfc = evt.getSearchOperation().getCriteria();
		int searchType = rfc.getSearchType();
		switch (searchType) {
		// Move Class to Package
		case -2147483535:
			// The two arrays are read in parallel: new name i is the new name of old class i, so
			// the new array must be at least as long as the old one.
			String[] oldClassNames = ((MoveClassesCriteria)rfc).getFqOldClassesNames();
			String[] newClassNames = ((MoveClassesCriteria)rfc).getFqNewClassesNames();
			try {
				String oldName;
				String newName;
				ElementReference[] oldReferences = new ElementReference[oldClassNames.length];
				HashMap updateTable = new HashMap();
				EjbModuleContainer ejbModuleContainer = EJBUtil.getModuleContainer(m_currentContext.getProject());
				if (ejbModuleContainer == null)
					return;				
				EjbModuleEngine ejbModuleEngine = ejbModuleContainer.getEjbModuleEngine();
				for (int i = 0; i < oldClassNames.length; i++) {
					oldName = oldClassNames[i];
					newName = newClassNames[i];
					int clsIdx = oldName.lastIndexOf('.');
					String id;
					// The bean is looked up by its new name first, and by its old name only if
					// that finds no engine; a class found by neither adds no entry.
					id = ejbModuleContainer.getEjbId(newName);
					eEngine = ejbModuleEngine.getEjbEngineById(id);
					if (eEngine == null) {
						id = ejbModuleContainer.getEjbId(oldName);
						eEngine = ejbModuleEngine.getEjbEngineById(id);
					}
					String starbordIFType = null;
					if (eEngine != null) {
						// Maps the bean type code to the diagram element type. Any other code
						// throws, and the catch below reports it, which skips the remaining
						// classes.
						switch(eEngine.getEjbType()) {
						case 1: // session bean
							starbordIFType = EJBConstants.EJB_SESSION_BEAN;
							break;
						case 2: // entity bean
							starbordIFType = EJBConstants.EJB_ENTITY_BEAN;
							break;
						case 4: // message-driven bean
							starbordIFType = EJBConstants.EJB_MESSAGE_BEAN;
							break;
						default:
							throw new java.lang.IllegalArgumentException("Wrong type");
						}
						// The name is used as both the reference ID and the display value. For
						// example, moving session bean a.B to c.B maps (a.B, session type) to
						// (c.B, session type).
						ElementReference oldRef = ElementReference.createElementReference(
								oldName, starbordIFType, oldName, starbordIFType);
						ElementReference newRef = ElementReference.createElementReference(
								newName, starbordIFType, newName, starbordIFType);
						updateTable.put(oldRef, newRef);
					}
				}
				// One event carries every move, and it is sent even when no class was a bean and
				// the table is empty.
				DataChangeEvent storeChangeEvent = new DataChangeEvent();
				storeChangeEvent.setMovedRenamedElements(updateTable);
				m_currentContext.notifyDataChanged(storeChangeEvent);
			} catch (Exception e) {
				// An exception before the event is sent is printed, and no event goes out for this
				// refactoring.
				e.printStackTrace();
			}
		// Default - do nothing
		default:
		}
	}
	
	public void beforeUndo(oracle.jdeveloper.refactoring.events.RefactoringEvent event) {
	}
	
	public void afterUndo(oracle.jdeveloper.refactoring.events.RefactoringEvent event) {
	}
}
