/*
 * Keeps a project's elements in segments and runs nested transactions over them. Lookups search
 * the cache's own segment first and then the manager's segments, and load a primary element from
 * its file only as a last resort. Creation, deletion and type conversion report to the one open
 * TransactionImpl, which is shared by every nesting level and counted by m_depth. Only the
 * outermost closeTransaction commits, in this order: secondary updates in rounds, validation, veto
 * listeners, then plain listeners. Any throwable during the commit rolls the whole transaction
 * back and ends it, and abortTransaction rolls back at any level.
 */
package oracle.bm.data.cacheimpl;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.BMCache;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.CacheSegmentManager;
import oracle.bm.data.cache.GenericCacheSegment;
import oracle.bm.data.cache.HoldingCacheSegment;
import oracle.bm.data.cache.IDefaultPackageProvider;
import oracle.bm.data.cache.IPersistenceBackDoor;
import oracle.bm.data.cache.IPersistenceProvider;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.ISharedInstanceURLPathProvider;
import oracle.bm.data.cache.PersistenceBackedCacheSegment;
import oracle.bm.data.element.ElementFactory;
import oracle.bm.data.element.IPersistable;
import oracle.bm.data.event.CacheChangeEvent;
import oracle.bm.data.event.CacheFlushEvent;
import oracle.bm.data.event.CacheListener;
import oracle.bm.data.event.CacheVetoListener;
import oracle.bm.data.secondary.ISecondaryUpdateEngine;
import oracle.bm.data.transaction.ITransactionChange;
import oracle.bm.data.transaction.ITransactionManager;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.transaction.Transaction;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationEngine;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.net.URLPath;

/**
 * The cache of a project: its elements live in segments (the built-in scalar segment, those of
 * the registered path providers, and one of its own for elements made here when no provider
 * takes them). Changes are made in nested transactions; the outermost close runs secondary
 * updates, validation and the cache listeners (any of which can veto), and an abort or a veto
 * puts everything back.
 */
public class ProjectCacheImpl extends ElementViewBase
  implements IProjectCache, IPersistenceBackDoor
{
  private final IModelerProjectContext m_context;
  private final CacheSegmentManager m_segmentManager;
  private final HoldingCacheSegment m_ownSegment;

  /**
   * When this is null, loadFromFile always returns false, so nothing is read from files.
   */
  private IPersistenceProvider m_persistenceProvider;
  /**
   * When these are null, commit skips validation and secondary updates.
   */
  private ValidationEngine m_validationEngine;
  private IDefaultPackageProvider m_defaultPackageProvider;
  private ISecondaryUpdateEngine m_secondaryUpdateEngine;

  /**
   * Both lists are copied to arrays before they are fired, so a listener may add or remove
   * listeners during the event.
   */
  private final List m_listeners = new ArrayList();
  private final List m_vetoListeners = new ArrayList();

  /**
   * Set while any level is open; it is one object for all levels, and m_depth counts the opens not
   * yet closed or aborted.
   */
  private TransactionImpl m_transaction;
  private int m_depth;
  /**
   * Lets open/close calls made by listeners or secondary updates during a commit nest without
   * starting a second commit.
   */
  private boolean m_committing;
  /**
   * Set when a failed close has already rolled back and ended the transaction, so the opener's
   * following abortTransaction is accepted once without a transaction.
   */
  private boolean m_closeFailed;

  public ProjectCacheImpl(IModelerProjectContext context)
  {
    m_context = context;
    m_segmentManager = new CacheSegmentManager(null);
    m_segmentManager.getScalarCache();
    m_ownSegment = new HoldingCacheSegment(m_segmentManager);
  }

  protected IModelerProjectContext getContext()
  {
    return m_context;
  }

  public IModelerProjectContext getModelerProjectContext()
  {
    return m_context;
  }

  // ---- segments and lookups

  public CacheSegmentManager getSegmentManager()
  {
    return m_segmentManager;
  }

  /**
   * Own segment first, then the manager's segments; the contains check keeps the own segment from
   * being searched twice if the manager lists it too.
   */
  private List segments()
  {
    List result = new ArrayList();
    result.add(m_ownSegment);
    GenericCacheSegment[] all = m_segmentManager.getAllSegments();
    for (int i = 0; i < all.length; i++)
      if (!result.contains(all[i]))
        result.add(all[i]);
    return result;
  }

  /**
   * Two passes: the first asks each segment only for what is already in memory, so an element held
   * by a later segment wins over a load from an earlier one. The second pass may load, and a
   * delete mark in a segment stops the search with null. Example: B is in memory in the second
   * segment, so the first pass returns B without any segment loading.
   */
  protected DataElement lookup(CID id, boolean load)
  {
    List segments = segments();
    for (int i = 0; i < segments.size(); i++)
    {
      GenericCacheSegment s = (GenericCacheSegment)segments.get(i);
      AbstractDataElement e = s.rawGetElementById(id);
      if (e != null)
        return adopt(e);
    }
    if (!load)
      return null;
    for (int i = 0; i < segments.size(); i++)
    {
      GenericCacheSegment s = (GenericCacheSegment)segments.get(i);
      if (s.isDeleted(id))
        return null;
      AbstractDataElement e = s.getElementById(id);
      if (e != null)
        return adopt(e);
    }
    // The retry uses load=false, so a file that loads but does not yield the id cannot recurse.
    return loadFromFile(id) ? lookup(id, false) : null;
  }

  /**
   * Reads the file of a primary element that is not in memory (a reference met in a new session).
   */
  private boolean loadFromFile(CID id)
  {
    // Only GUID-based ids of primary meta types are read from files, and only when a persistence
    // provider is set.
    if (m_persistenceProvider == null || !(id instanceof CID.GuidBased) || !id.getMetaType().isPrimary())
      return false;
    try
    {
      // A return value of 0 counts as a successful load; any other value means the element is
      // still missing.
      return m_persistenceProvider.getPersistInServiceFor(id.getMetaType()).loadElement(m_context, id) == 0;
    }
    catch (RuntimeException e)
    {
      return false; // a context with no project or modelers path has no files
    }
  }

  /**
   * An element met in a segment with no cache user is claimed by this cache; one already claimed
   * keeps its user.
   */
  private AbstractDataElement adopt(AbstractDataElement e)
  {
    if (e.getCacheUser() == null)
      e.setCacheUser(this);
    return e;
  }

  protected Collection allElements()
  {
    // The LinkedHashSet keeps segment order and drops an element that two segments both report.
    LinkedHashSet result = new LinkedHashSet();
    List segments = segments();
    for (int i = 0; i < segments.size(); i++)
    {
      Collection c = ((GenericCacheSegment)segments.get(i)).getAllElements();
      for (java.util.Iterator it = c.iterator(); it.hasNext(); )
        result.add(adopt((AbstractDataElement)it.next()));
    }
    return result;
  }

  /**
   * Resolves a reference for a project context: a CID must name an element here (else
   * UnresolvedElementException); other references go to the resolve helpers.
   */
  public Object resolve(ElementReference reference) throws UnresolvedElementException
  {
    Object id = reference.getReferenceID();
    // References whose id is not a CID are left to the reference itself, with no context given.
    if (!(id instanceof CID))
      return reference.getElementReferenced(null);
    DataElement e = getDataElementById((CID)id);
    if (e == null)
      throw new UnresolvedElementException(
        new UnresolvedElementException.Info(m_context, ((CID)id).getUMLPath(),
                                            ((CID)id).getUMLPath(), ((CID)id).getMetaType(), 0, null));
    return e;
  }

  // ---- creating and deleting

  private GenericCacheSegment segmentFor(MetaElement type)
  {
    // A provider's default segment is used only when there is a context, the type has a model,
    // that model has a path provider, and the manager gives a segment; otherwise the element goes
    // into the own segment.
    if (m_context != null && type.getModel() != null && BMCache.getPathProvider(type.getModel()) != null)
    {
      GenericCacheSegment s = m_segmentManager.getDefaultSegmentFor(m_context, type.getModel());
      if (s != null)
        return s;
    }
    return m_ownSegment;
  }

  private DataElement create(CID id, Object tree)
  {
    MetaElement type = id.getMetaType();
    GenericCacheSegment segment = segmentFor(type);
    AbstractDataElement e = ElementFactory.getInstance().getDataElementFactory(type)
      .createDataElement(segment, id, tree);
    // The cache user is set before the element enters its segment, so adopt never claims it for
    // another cache.
    e.setCacheUser(this);
    segment.addElement(e, true);
    // Outside a transaction the creation is not recorded, so it cannot be rolled back and no
    // change event is fired for it.
    if (m_transaction != null)
      m_transaction.addCreate(e);
    return e;
  }

  public DataElement createDataElement(MetaElement type)
  {
    return create(CID.createGuidBased(type), null);
  }

  public DataElement createDataElement(CID instanceId)
  {
    return create(instanceId, null);
  }

  public DataElement createDataElement(MetaElement type, Object tree)
  {
    return create(CID.createGuidBased(type), tree);
  }

  /**
   * Made like any other, but marks the open transaction as deferred.
   */
  public DataElement createDeferredDataElement(MetaElement type)
  {
    return createDeferredDataElement(type, null);
  }

  public DataElement createDeferredDataElement(MetaElement type, Object tree)
  {
    // Without an open transaction the element is still made, but nothing records the deferral.
    if (m_transaction != null)
      m_transaction.setDeferred(true);
    return createDataElement(type, tree);
  }

  public DataElement copyDataElement(DataElement source, DataElement container)
  {
    return ElementFactory.getInstance().getDataElementFactory(source.getMetaType())
      .copyDataElement(this, source, container);
  }

  /**
   * Outside a transaction the conversion runs in one of its own, so that the type change is
   * recorded, told to the listeners and kept; a veto of its commit is the ValidationException.
   */
  public DataElement convertDataElement(DataElement element, MetaElement targetMetaType)
    throws ValidationException
  {
    // Only a conversion that opened its own transaction aborts or closes it; a caller's
    // transaction stays for the caller to end.
    boolean own = m_transaction == null;
    if (own)
      openTransaction();
    DataElement converted;
    try
    {
      converted = ElementFactory.getInstance().getDataElementFactory(element.getMetaType())
        .convertDataElement(this, this, element, targetMetaType);
    }
    catch (RuntimeException e)
    {
      if (own)
        abortTransaction();
      throw e;
    }
    try
    {
      // A ValidationException or RuntimeException from the close passes through unchanged; by then
      // closeTransaction has already rolled back and ended the transaction.
      if (own)
        closeTransaction();
    }
    catch (UnresolvedElementException e)
    {
      throw new ValidationException(e);
    }
    return converted;
  }

  /**
   * Deletes the element and all it contains through owning references.
   */
  public DataElement deleteDataElement(DataElement element)
  {
    if (element == null)
      return null;
    // Owned children are deleted first, depth-first, so each child's delete is recorded before its
    // owner's.
    List children = getReferencingElements(element, true);
    for (int i = 0; i < children.size(); i++)
      deleteDataElement((DataElement)children.get(i));
    if (element instanceof AbstractDataElement)
    {
      AbstractDataElement e = (AbstractDataElement)element;
      GenericCacheSegment s = e.getCache();
      if (s != null)
      {
        // The delete mark lets a loading lookup return null instead of reading the element back
        // from its file.
        s.removeElement(e, false);
        s.markDeleted(e.getId());
      }
    }
    // The delete is recorded even for elements that are not AbstractDataElement and so are not
    // removed from any segment.
    if (m_transaction != null)
      m_transaction.addDelete(element);
    return element;
  }

  public DataElement loadDataElementByName(String name, String namespace)
  {
    return loadDataElementByName(MMModelElement.ME$, name, namespace);
  }

  public DataElement loadDataElementByName(MetaElement type, String name, String namespace)
  {
    // Example: name "A" with namespace "pkg" becomes "pkg.A"; a null or empty namespace leaves
    // "A".
    String full = (namespace == null || namespace.length() == 0) ? name : namespace + "." + name;
    try
    {
      return findDataElementByName(type, full, ".$");
    }
    catch (UnresolvedElementException e)
    {
      // An unresolved name gives null instead of an exception.
      return null;
    }
  }

  // ---- loading

  /**
   * Takes an element read from a file into the cache; if one with its id is here already, that
   * one is kept and returned.
   */
  public DataElement createDataElementOnLoad(DataElement loaded, URL url)
  {
    // A non-loading lookup, so taking in a loaded element never triggers another file load; when
    // the id is already cached the loaded copy is dropped.
    DataElement existing = lookup(loaded.getId(), false);
    if (existing != null)
      return existing;
    GenericCacheSegment segment = segmentFor(loaded.getMetaType());
    // Loaded elements of another implementation are wrapped in a DataElementImpl bound to the
    // chosen segment.
    AbstractDataElement e = (loaded instanceof AbstractDataElement)
      ? (AbstractDataElement)loaded : new DataElementImpl(segment, loaded);
    e.setCacheUser(this);
    if (url != null)
      e.setLoadedFrom(url);
    // Loading is not recorded in the transaction: it is not a change and a rollback leaves it in
    // place.
    segment.addElement(e, true);
    return e;
  }

  public void elementLoaded(DataElement element, URL url)
  {
    // Only the first URL is kept; an element that already has one is left alone.
    if (element instanceof IPersistable && url != null && ((IPersistable)element).getLoadedFrom() == null)
      ((IPersistable)element).setLoadedFrom(url);
  }

  /**
   * Asks the segment of each path provider that knows the file to read it.
   */
  public boolean loadDataElementFromFile(URL url)
  {
    // The first provider whose segment is persistence-backed and whose reload returns a result
    // ends the search with true.
    List providers = BMCache.getPathProviders();
    for (int i = 0; i < providers.size(); i++)
    {
      GenericCacheSegment s = ((ISharedInstanceURLPathProvider)providers.get(i)).getSegmentForURL(url, m_segmentManager);
      if (s instanceof PersistenceBackedCacheSegment &&
          ((PersistenceBackedCacheSegment)s).reloadFromURL(null, url) != null)
        return true;
    }
    return false;
  }

  public boolean isDataElementDeleted(CID id)
  {
    List segments = segments();
    for (int i = 0; i < segments.size(); i++)
      if (((GenericCacheSegment)segments.get(i)).isDeleted(id))
        return true;
    return false;
  }

  /**
   * Drops the element and what is stored with it from memory (not a delete).
   */
  public List flushPersistableUnit(DataElement element, boolean fireEvent)
  {
    // The element and its contained elements leave their segment, but no delete mark is set and no
    // change is recorded, so a later loading lookup can read them back.
    List dropped = new ArrayList();
    if (!(element instanceof AbstractDataElement))
      return dropped;
    AbstractDataElement e = (AbstractDataElement)element;
    GenericCacheSegment s = e.getCache();
    if (s == null)
      return dropped;
    dropped.add(e);
    dropped.addAll(s.getContainedElements(e));
    for (int i = 0; i < dropped.size(); i++)
      s.removeElement((AbstractDataElement)dropped.get(i), true);
    if (fireEvent)
    {
      CacheFlushEvent.IFlushRecord[] records = new CacheFlushEvent.IFlushRecord[dropped.size()];
      for (int i = 0; i < records.length; i++)
      {
        DataElement flushed = (DataElement)dropped.get(i);
        // Each record captures its own element in the lambda.
        records[i] = () -> flushed;
      }
      CacheFlushEvent event = new CacheFlushEvent(m_context, records, null);
      Object[] listeners = m_listeners.toArray();
      for (int i = 0; i < listeners.length; i++)
        ((CacheListener)listeners[i]).onCacheFlushed(event);
    }
    return dropped;
  }

  public void onProviderPathChanged(IModelerProjectContext context,
                                    ISharedInstanceURLPathProvider provider, URLPath oldPath,
                                    GenericCacheSegment[] oldList, URLPath newPath,
                                    GenericCacheSegment[] newList)
  {
    // Only the old segments are removed from the manager; a null old list counts as empty, and
    // nothing is added for newPath or newList here.
    m_segmentManager.segmentsRemoved(provider, java.util.Arrays.asList(oldList == null ? new GenericCacheSegment[0] : oldList));
  }

  public void shutdown()
  {
    // Rolls back an open transaction before the listeners are dropped, so nothing half-done stays
    // in the segments.
    if (m_transaction != null)
      rollbackAndEnd();
    m_listeners.clear();
    m_vetoListeners.clear();
  }

  // ---- transactions

  public ITransactionManager getTransactionManager()
  {
    return this;
  }

  IModelChangeSink getChangeSink()
  {
    // Null when no transaction is open; elements reporting changes must expect that.
    return m_transaction;
  }

  /**
   * Kept for NonShareableDataElement: moves an element between owners in the owner index.
   */
  void updatePrivateOwningIndex(CID oldOwner, CID newOwner, CID id)
  {
    // Only elements already in memory that still have a segment are re-indexed; nothing is loaded
    // for this.
    DataElement e = lookup(id, false);
    if (e instanceof AbstractDataElement && ((AbstractDataElement)e).getCache() != null)
      ((AbstractDataElement)e).getCache().ownerChanged((AbstractDataElement)e, oldOwner, newOwner);
  }

  public synchronized void openTransaction()
  {
    // Nested opens reuse the one transaction, so every level writes into the same change record.
    if (m_transaction == null)
      m_transaction = new TransactionImpl(this);
    m_depth++;
    m_closeFailed = false;
  }

  public synchronized void closeTransaction() throws ValidationException, UnresolvedElementException
  {
    if (m_transaction == null)
      throw new NoActiveTransactionException();
    // Closing an inner level only lowers the depth. A close made during a commit, for example by a
    // listener that opened and closed a level, returns at once, and the changes of that level join
    // the transaction being committed.
    if (m_depth > 0)
      m_depth--;
    if (m_depth > 0 || m_committing)
      return;
    m_committing = true;
    try
    {
      commit();
    }
    catch (Throwable e)
    {
      // a veto or any failure: nothing of the transaction stays, and the caller's abort of it is
      // taken (a caller that does not abort leaves nothing open)
      rollbackAndEnd();
      // Set after rollbackAndEnd, so the flag survives the end of the transaction and the opener's
      // abortTransaction finds it.
      m_closeFailed = true;
      throw e;
    }
    finally
    {
      m_committing = false;
    }
    // End is reached only after a commit that threw nothing.
    end();
  }

  private void commit() throws ValidationException, UnresolvedElementException
  {
    TransactionImpl t = m_transaction;
    if (m_secondaryUpdateEngine != null)
    {
      try
      {
        // Changes the updates make get their own round; each element is handled once.
        java.util.Set done = new java.util.HashSet();
        // At most 8 rounds. Each round passes only the live changes whose element id has not been
        // handled, and the loop stops when a round finds none. Example: round 0 handles A and B
        // and the updates change C; round 1 handles C; round 2 finds nothing new and breaks. An
        // element changed again after being handled is not passed again.
        for (int round = 0; round < 8; round++)
        {
          List todo = new ArrayList();
          List live = liveChanges(t);
          for (int i = 0; i < live.size(); i++)
            if (done.add(((ITransactionChange)live.get(i)).getElement().getId()))
              todo.add(live.get(i));
          if (todo.isEmpty())
            break;
          m_secondaryUpdateEngine.performSecondaryUpdates(this, todo);
        }
      }
      catch (ValidationException e)
      {
        throw e;
      }
      catch (UnresolvedElementException e)
      {
        throw e;
      }
      catch (RuntimeException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw new ValidationException(e);
      }
    }
    // Taken after the secondary updates, so validation and the listeners see the changes those
    // updates made.
    List changes = liveChanges(t);
    if (m_validationEngine != null && !changes.isEmpty())
    {
      List msgs = m_validationEngine.validate(m_context, changes, ValidationCallPoint.s_COMMIT);
      if (msgs != null && !msgs.isEmpty())
        throw new ValidationException(msgs);
    }
    CacheChangeEvent event = changeEvent(changes);
    // A transaction whose changes all cancelled out fires no event, not even to veto listeners.
    if (event.isEmpty())
      return;
    // Veto listeners go first; one that throws stops the plain listeners from hearing of the
    // change, and closeTransaction then rolls everything back. A plain listener that throws causes
    // the same rollback.
    Object[] vetoers = m_vetoListeners.toArray();
    for (int i = 0; i < vetoers.length; i++)
      ((CacheVetoListener)vetoers[i]).onCacheChanged(event);
    Object[] listeners = m_listeners.toArray();
    for (int i = 0; i < listeners.length; i++)
      ((CacheListener)listeners[i]).onCacheChanged(event);
  }

  /**
   * The changes that still count: an element created and deleted in the same transaction never
   * existed for anyone outside.
   */
  private static List liveChanges(TransactionImpl t)
  {
    List result = new ArrayList();
    List all = t.getChanges();
    for (int i = 0; i < all.size(); i++)
    {
      ITransactionChange c = (ITransactionChange)all.get(i);
      if (!(c.isCreated() && c.isDeleted()))
        result.add(c);
    }
    return result;
  }

  /**
   * A creation outranks everything else: an element created and then updated is listed only as
   * created, and a deleted one only as deleted. An element that is neither can be listed both as
   * type-changed and as updated.
   */
  private CacheChangeEvent changeEvent(List changes)
  {
    List created = new ArrayList(), updated = new ArrayList(), deleted = new ArrayList(), typed = new ArrayList();
    for (int i = 0; i < changes.size(); i++)
    {
      ITransactionChange c = (ITransactionChange)changes.get(i);
      if (c.isCreated())
        created.add(c.getElement());
      else if (c.isDeleted())
        deleted.add(c.getElement());
      else
      {
        if (c.isTypeChanged())
          typed.add(c.getElement());
        if (c.isUpdated())
          updated.add(c.getElement());
      }
    }
    return new CacheChangeEvent(m_context, toArray(created), toArray(updated), toArray(deleted), toArray(typed));
  }

  private static DataElement[] toArray(List l)
  {
    return (DataElement[])l.toArray(new DataElement[l.size()]);
  }

  private void end()
  {
    TransactionImpl t = m_transaction;
    // The transaction is detached before it is cleaned, so hasTransaction is already false while
    // client properties are disposed.
    m_transaction = null;
    m_depth = 0;
    t.clean();
  }

  private void rollbackAndEnd()
  {
    // Requires an open transaction; callers check m_transaction first.
    m_transaction.rollback();
    end();
  }

  public synchronized void abortTransaction()
  {
    // Accepts, once, the abort that follows a failed close; a second abort with no transaction
    // throws.
    if (m_transaction == null && m_closeFailed)
    {
      m_closeFailed = false;
      return;
    }
    if (m_transaction == null)
      throw new NoActiveTransactionException();
    // Thrown out of the commit in progress, where closeTransaction's catch does the rollback.
    if (m_committing)
    {
      // a nested abort during the commit: the commit fails and rolls back
      throw new IllegalStateException("Transaction aborted while committing");
    }
    // each level opened is aborted by its opener: the enclosing levels go on, without the changes
    m_transaction.rollback();
    // The last level aborted ends the transaction; the depth is never left below zero.
    if (--m_depth <= 0)
      end();
  }

  public boolean hasTransaction()
  {
    return m_transaction != null;
  }

  /**
   * Null when no transaction is open.
   */
  public Transaction getActiveTransaction()
  {
    return m_transaction;
  }

  public boolean hasDeferredTransaction()
  {
    return m_transaction != null && m_transaction.isDeferred();
  }

  // ---- listeners and services

  public void addCacheListener(CacheListener listener)
  {
    // Adding a listener that is already registered does nothing, so it is told of each event once.
    if (!m_listeners.contains(listener))
      m_listeners.add(listener);
  }

  public void removeCacheListener(CacheListener listener)
  {
    m_listeners.remove(listener);
  }

  public void addCacheVetoListener(CacheVetoListener listener)
  {
    if (!m_vetoListeners.contains(listener))
      m_vetoListeners.add(listener);
  }

  public void removeCacheVetoListener(CacheVetoListener listener)
  {
    m_vetoListeners.remove(listener);
  }

  public void setPersistenceProvider(IPersistenceProvider provider)
  {
    m_persistenceProvider = provider;
  }

  public IPersistenceProvider getPersistenceProvider()
  {
    return m_persistenceProvider;
  }

  public void setValidationEngine(ValidationEngine engine)
  {
    m_validationEngine = engine;
  }

  public ValidationEngine getValidationEngine()
  {
    return m_validationEngine;
  }

  public void setDefaultPackageProvider(IDefaultPackageProvider provider)
  {
    m_defaultPackageProvider = provider;
  }

  public IDefaultPackageProvider getDefaultPackageProvider()
  {
    return m_defaultPackageProvider;
  }

  public void setSecondaryUpdateEngine(ISecondaryUpdateEngine engine)
  {
    m_secondaryUpdateEngine = engine;
  }

  public ISecondaryUpdateEngine getSecondaryUpdateEngine()
  {
    return m_secondaryUpdateEngine;
  }
}
