package oracle.jdeveloper.dbmodeler.data.resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.data.event.DataChangeEvent;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.resolve.BaseModelBridge;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectChange;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBObjectProviderAdapter;
import oracle.javatools.db.Relation;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.SchemaObjectListener;
import oracle.javatools.db.SchemaObjectManager;
import oracle.javatools.db.Table;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/**
 * Singleton that keeps one observer per AppContext. That observer listens both to the project's
 * provider and to each resolved object.
 */
public class DBModelBridge extends BaseModelBridge
{
  private static final DBModelBridge INSTANCE = new DBModelBridge();

  /**
   * Maps each AppContext to its OfflineDatabaseObserver.
   */
  private HashMap m_appCons = new HashMap();
  
  private DBModelBridge()
  {
  }
  
  public static DBModelBridge getInstance()
  {
    return INSTANCE;
  }

  /**
   * {@inheritDoc}
   */
  public void attach(AppContext appCon)
  {
    // Add the db observer to receive notification on change to database;
    DBObjectProvider provider = DBUtil.getProvider(appCon.getProject());

    // findOrCreateObserver gives back the same observer for the same context, so repeated attach
    // calls add that same listener again.
    provider.addProviderListener(findOrCreateObserver(appCon));
  }

  /**
   * {@inheritDoc}
   */
  public void dettach(AppContext appCon)
  {
    // The map entry is dropped and the listeners added in attach and resolve are removed, so a
    // later lookup creates a fresh observer.
    if (m_appCons.containsKey(appCon))
    { 
      OfflineDatabaseObserver observer = (OfflineDatabaseObserver) m_appCons.remove(appCon);
      DBUtil.getProvider(appCon.getProject()).removeProviderListener(observer);
      for (int i = 0; i < observer.m_objects.size(); i++)
        ((SchemaObject) observer.m_objects.get(i)).removeObjectListener(observer);
      observer.m_objects.clear();
    }
    
  }

  /**
   * {@inheritDoc}
   */
  public void activate(AppContext appCon)
  {
  }
  
  /**
   * {@inheritDoc}
   */
  public Object resolve(AppContext appCon, ElementReference elementRef)
      throws Exception
  {
    Object diagrammerObject = null;
    
    Object refId = elementRef.getReferenceID();
    // References whose id is not a DBModelerId resolve to null.
    if (refId instanceof DBModelerId)
      diagrammerObject = ((DBModelerId) refId).resolve(appCon);

    // Add a listener so we can propogate changes in the diagramm.
    if (diagrammerObject instanceof SchemaObject)
    {
      SchemaObject dbObject = (SchemaObject)diagrammerObject;
      OfflineDatabaseObserver observer = findOrCreateObserver(appCon);
        
      assert observer != null : "Null observer in DBModelBridge.resolve()";
      
      if (observer != null)
      {
        // Removing before adding keeps the observer from being registered more than once when the
        // same object is resolved again.
        dbObject.removeObjectListener(observer);
        dbObject.addObjectListener(observer);
        if (!observer.m_objects.contains(dbObject))
          observer.m_objects.add(dbObject);
      }
    }
    
    return diagrammerObject;
  }

  
  private OfflineDatabaseObserver findOrCreateObserver(AppContext appCon)
  {
    OfflineDatabaseObserver observer = null;

    observer = (OfflineDatabaseObserver) m_appCons.get(appCon);
    if (observer == null)
    {
      observer = new OfflineDatabaseObserver(appCon);
      m_appCons.put(appCon, observer);
    }

    return observer;
  }
  
  
  /**
   * Gets a hierarchy of dependent objects.  The given DBObject is guaranteed
   * to be the first element in the hierarchy.  The "dependent" or children
   * objects are those that depend on the given DBObject for their definition.
   * 
   * @param obj               The SchemaObject to get a hierarchy for
   * @param objManager        The object manager facilitating the retrieval
   * @param hierarchy         The list to populate with objects in the hierarchy
   */
  private static void getDependentHierarchy(SchemaObject obj, 
      SchemaObjectManager objManager, List hierarchy)
  {
    // The object itself always comes first. makeER returns null for an object without an ID, so
    // the list may hold nulls.
    hierarchy.add(DBERMaker.makeER(obj));

    // Virtual referers are included.
    DBObjectID[] referers = objManager.getSchemaObjectReferers(obj, /*ignoreVirtual*/false);
    for (int i = 0; i < referers.length; i++)
    {
      DBObjectID ref = referers[i];
      String type = ref.getType();
      
      // Views referring to a relation are added to the hierarchy
      if (obj instanceof Relation && "VIEW".equals(type))
      {
        // Only views that refer to a Relation are added, and their own dependents are not
        // followed. Referers that fail to resolve are skipped.
        try
        {
          hierarchy.add(DBERMaker.makeER(ref.resolveID()));
        }
        catch (DBException e) { }
      }
      
      // Referring synonyms are just like referring objects.  Traverse the 
      // entire synonym hierarchy.
      if ("SYNONYM".equals(type))
      {
        try
        {
          SchemaObject synonym = (SchemaObject) ref.resolveID();
          ElementReference synonymER = DBERMaker.makeER(synonym);
          // A synonym whose reference is already in the list is not traversed again, which ends
          // chains that refer back.
          if (!hierarchy.contains(synonymER))
            getDependentHierarchy(synonym, objManager, hierarchy);
        }
        catch (DBException e) { }
      }
    }
    
    // Add a table's foreign key constraints.
    if (obj instanceof Table)
    {
      // Foreign keys are added without following their own dependents.
      Constraint[] keys = ((Table) obj).getConstraints();
      for (int i = 0; i < keys.length; i++)
        if ("FKConstraint".equals(keys[i].getConstraintType()))
          hierarchy.add(DBERMaker.makeER(keys[i]));
    }
  }
    
  /**
   * Inner observer for one AppContext. It turns object updates and provider removals into
   * data-change events on the context's current diagram.
   */
  private class OfflineDatabaseObserver extends DBObjectProviderAdapter
    implements SchemaObjectListener
  {
    private AppContext m_appCon = null;
    private List m_objects = new ArrayList();
    public OfflineDatabaseObserver(AppContext appCon)
    {
      super();
      m_appCon = appCon;
    }
    
    public void schemaObjectUpdated(DBObjectChange change)
    {
      // Without a current diagram, there is nothing to notify.
      if (m_appCon != null && m_appCon.getCurrentDiagram() != null)
      {
        DBObjectProvider dbProvider = DBUtil.getProvider(m_appCon.getProject());
        SchemaObject obj = (SchemaObject)change.getDBObject();
        
        // Gather up the dependent objects and add them as notifications.
        SchemaObjectManager objMgr = ((OfflineDBObjectProvider)dbProvider).getObjectManager();
        List dependents = new ArrayList();
        getDependentHierarchy(obj, objMgr, dependents);
        
        // The event lists the changed object first, followed by its dependents.
        ElementReference[] updatedER = (ElementReference[]) 
          dependents.toArray(new ElementReference[dependents.size()]);

        DataChangeEvent e = new DataChangeEvent();
        e.setUpdatedElements(updatedER);
        m_appCon.getCurrentDiagram().notifyDataChanged(e);
      }
    }
    
    
    public void schemaObjectsRemoved(DBObjectProvider provider, Schema schema,
        SchemaObject[] objects)
    {
      // Capture the removal as notification.
      if (m_appCon != null && m_appCon.getCurrentDiagram() != null)
      {
        List dependents = new ArrayList();
        
        for (int i = 0; i < objects.length; i++)
        {
          SchemaObject obj = objects[i];
          // Only objects belonging to the schema passed in are reported.
          if (schema.equals(obj.getSchema()))
            dependents.add(DBERMaker.makeER(obj));
        }

        // No event is sent when nothing matched.
        if (dependents.size() > 0)
        {
          DataChangeEvent e = new DataChangeEvent();
          ElementReference[] deletedER = (ElementReference[]) 
            dependents.toArray(new ElementReference[dependents.size()]);
          
          e.setDeletedElements(deletedER);
          m_appCon.getCurrentDiagram().notifyDataChanged(e);
        }
      }
    }
  }
  
}
