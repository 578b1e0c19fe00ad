package oracle.bm.data.cache;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.cacheimpl.AbstractDataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMNamespace;
import oracle.bm.uml.metamodel.MMUMLPackage;

/**
 * Generically describes a cache segment which has persistence capabilities.
 */
public abstract class PersistenceBackedCacheSegment extends ProvidedCacheSegment
{
  public PersistenceBackedCacheSegment(CacheSegmentManager manager, 
                                       ISharedInstanceURLPathProvider provider)
  {
    super(manager, provider);
  }

  /**
   * Defaults to parsing, so an in-memory miss may fall through to the persisted store.
   */
  public AbstractDataElement getElementById(CID id)
  {
    return getElementById(id, true);
  }

  /**
   * Lookup order is the in-memory segment first, then the persisted store. The persisted store is
   * tried only when bParse is true, the id is not marked deleted and the id is GUID-based. Any
   * other miss returns null.
   */
  public AbstractDataElement getElementById(CID id, boolean bParse)
  {
    AbstractDataElement element = super.getElementById(id);

    // The isDeleted check keeps a removed element from being brought back by a later lookup.
    if (   element == null
        && bParse
        && !isDeleted(id))
    {
      // It is not a GUID-based ID and the element was not found.
      // In this case we will never find it (no scope).
      if (id instanceof CID.GuidBased)
      {
        element = getPersistedElementById(id);
      }
      else
      {
        element = null;
      }
    }

    return element;
  }

  /**
   * Unlike the id lookup, a name miss always goes to the persisted store, with no deleted check
   * and no parse flag.
   */
  public AbstractDataElement getElementByName(String strName, String strKind,
                                              MetaElement scopeObject, MetaElement[] scopeObjectMetaTypes)
  {
    AbstractDataElement element = super.getElementByName(strName, strKind, scopeObject, scopeObjectMetaTypes);
    if (element == null)
    {
      element = getPersistedElementByName(strName, strKind, scopeObject, scopeObjectMetaTypes);
    }
    return element;
  }

  protected abstract AbstractDataElement getPersistedElementById(CID id);

  protected abstract AbstractDataElement getPersistedElementByName(String strName, String strKind,
                            MetaElement scopeObject, MetaElement[] scopeObjectMetaTypes);

  /**
   * Indicates, whether persistence is enabled for the cache segment.
   * @return true if persistence is enabled, false otherwise.
   */
  public boolean hasPersistence()
  {
    // Always true here; subclasses may override it.
    return true;
  }

  /**
   * Obtain all elements which is constitutes a persistable unit within this
   * container. This will be the set of all composite contained elements.
   * @param rootElement Any element of this set.
   * @return The set of elements which is contained within such a persistable unit.
   */
  public List getPersistableUnit(AbstractDataElement rootElement)
  {
    ArrayList set = new ArrayList();

    getPersistableUnit(rootElement, set);

    return set;
  }

  /**
   * Obtain all elements which is constitutes a persistable unit within this
   * container. This will be the set of all composite contained elements.
   * @param rootElement Any element of this set.
   * @param pchildElements the set of all children which needs to be deleted together 
   * with this one.
   */
  protected void getPersistableUnit(AbstractDataElement rootElement, List pchildElements)
  {
    // The root is added first, so index 0 of the result is always rootElement.
    pchildElements.add(rootElement);
    // The direct contained elements come next, ahead of anything reached through namespace
    // references.
    pchildElements.addAll(getContainedElements(rootElement));
    // Make sure we get all inner namespaces aswell.
    if (   rootElement.getMetaType().isTypeOf(MMNamespace.ME$)
        && !rootElement.getMetaType().isTypeOf(MMUMLPackage.ME$))
    {
      // For a namespace that is not a UML package, every element whose NAMESPACE_REFERENCE points
      // at it is added with its own unit, recursively. A UML package root stops here and does not
      // pull these in.
      List elements = getReferencingElements(rootElement, MMModelElement.NAMESPACE_REFERENCE);
      for (int i=0, iMax=elements.size(); i < iMax; i++)
      {
        getPersistableUnit((AbstractDataElement)elements.get(i), pchildElements);
      }
    }
  }

  /**
   * Remove all elements from the cache segment which are part of this persistable unit.
   * 
   * @param stopAtIds contains the list of IDs for which a recursion should not happen (since they
   * were already considered).
   * @return a list of elements which were contained within this segment. A termination event will be
   * fired as well for the returned list.
   */
  public List flushPersistableUnit(AbstractDataElement theElement, CID[] stopAtIds)
  {
    // Avoid duplicate calling of flush stuff ....
    flushPersistedIDs(stopAtIds);

    // Nevertheless, process the elements.
    List persistableUnit = getPersistableUnit(theElement);
    // Runs after the given ids were passed to purgeDeleted. Every element of the unit is removed
    // with the flag true, and the same list is returned for the caller's event.
    for (int i=0, iMax=persistableUnit.size(); i < iMax; i++)
    {
      removeElement((AbstractDataElement)persistableUnit.get(i), true);
    }

    return persistableUnit;
  }

  /**
   * Remove all elements from the cache segment which are part of this persistable unit.
   * @return a list of elements which were contained within this segment. A termination event will be
   * fired as well for the returned list.
   */
  public List flushPersistableUnit(AbstractDataElement theElement)
  {
    // Delegates with doFlush true, so flushPersistedIDs(AbstractDataElement) runs before removal.
    return flushPersistableUnit(theElement, true);
  }

  /**
   * Remove all elements from the cache segment which are part of this persistable unit.
   * @param doFlush <B>true</B>, do remove the objects from the cache. <B>false</B> will presume
   * that the cache already has taken care of this.
   * @return a list of elements which were contained within this segment. A termination event will be
   * fired as well for the returned list.
   */
  protected List flushPersistableUnit(AbstractDataElement theElement, boolean doFlush)
  {
    // With doFlush false the id-map callback is skipped, but the unit is still computed and
    // removed from the segment.
    if (doFlush) flushPersistedIDs(theElement); // Avoid duplicate calling of flush stuff ....

    List persistableUnit = getPersistableUnit(theElement);
    for (int i=0, iMax=persistableUnit.size(); i < iMax; i++)
    {
      removeElement((AbstractDataElement)persistableUnit.get(i), true);
    }

    return persistableUnit;
  }

  /**
   * Close the cache segment element specified by the elementId.
   * This will remove all elements which are part of this elements persistable unit
   * and fire a close event ready to be sent over the interested parties.
   * @param elementId an elementId of the element
   * @param stopAtIds a list of CIDs for which processing should stop.
   */
  public void closeElement(CID elementId, CID[] stopAtIds)
  {
    // Only an element this segment already holds is closed; an unknown id removes nothing and
    // fires no event.
    AbstractDataElement element = rawGetElementById(elementId);
    if (element != null)
    {
      List persistableUnit = flushPersistableUnit(element, stopAtIds);
      fireCacheSegmentEvent(new CacheSegmentElementCloseEvent(this, element, persistableUnit));
    }
    else
    {
      // No event in case the element is unknown (not the cache segment this element is coming from).
    }
  }

  /**
   * Reload the element specified by the url.
   * @param elementId an elementId specifying an element in this cache segment
   * @param anURL an URL specifying an element for the same type in this cache segment
   */
  public CID reloadFromURL(CID elementId, URL anURL)
  {
    // Stays null when the element is unknown, and the reload event then carries a null old element
    // and unit.
    List oldPersistableUnit = null;
    // Get the element of this segment we should replace.
    // In case this element is unknown, simply process the re-load call.
    AbstractDataElement element = rawGetElementById(elementId);
    // But if we know the element, remove it ... even if the new element fails to load.
    if (element != null)
    {
      // Flush the element if it is known (this to notify about flush events).
      oldPersistableUnit = flushPersistableUnit(element, false);
    }

    // The old unit was already removed above, so a null result here leaves the segment without it.
    AbstractDataElement reloadedElement = loadFromURL(anURL);
    CID id = null;

    if (reloadedElement != null)
    {
      List newPersistableUnit = getPersistableUnit(reloadedElement);
      // Also ensure that we eventually reload the whole set ...
      CID[] persistedIdsToFlush = new CID[newPersistableUnit.size()];
      // One slot per element of the new unit; a unit of 3 elements gives a 3-slot array, and each
      // id is then passed to purgeDeleted.
      int idx = 0;
      for (Iterator iterator = newPersistableUnit.iterator(); iterator.hasNext(); )
      {
        persistedIdsToFlush[idx++] = ((AbstractDataElement)iterator.next()).getId();
      }
      flushPersistedIDs(persistedIdsToFlush);

      fireCacheSegmentEvent(new CacheSegmentReloadEvent(this, element,
                                                        oldPersistableUnit, reloadedElement, newPersistableUnit, anURL));

      id = reloadedElement.getId();
    }
    else
    {
      //Must fire event indicating an attempt to load has failed.
      fireCacheSegmentEvent(new CacheSegmentReloadEvent(this, element,
                                                        oldPersistableUnit, null, null, anURL));
    }

    // Null when loading failed; the failure event has been fired in that case too.
    return id;
  }

  /**
   * A null array is treated as no ids; otherwise each id is handed to purgeDeleted in array order.
   */
  protected void flushPersistedIDs(CID[] stopAtIds)
  {
    if (stopAtIds != null)
    {
      for (int i = 0; i < stopAtIds.length; i++)
      {
        purgeDeleted(stopAtIds[i]);
      }
    }
  }

  protected abstract AbstractDataElement loadFromURL(URL anURL);

  /**
   * Remove all those elements which are to be flushed from the id map.
   * This is a callback from {@link #flushPersistableUnit(AbstractDataElement,boolean)}.
   */
  protected abstract void flushPersistedIDs(AbstractDataElement theElement);
}
