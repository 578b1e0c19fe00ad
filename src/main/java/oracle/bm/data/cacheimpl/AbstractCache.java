/*
 * Supplies overloads of the IDataElementView lookups by id, by name and by reference. Each
 * overload fills in defaults and delegates until it reaches a method that a concrete cache
 * implements. The defaults are a null segment or meta type array, the mask 15, a null context
 * namespace and a null unresolved-element manager. Owning-element lookup builds on reference
 * lookup by first asking the element's meta type for its owning reference. The class keeps no
 * state of its own, so every result comes from the subclass's implementations.
 */
package oracle.bm.data.cacheimpl;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ContextNamespaceDescriptor;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * The abstract cache contains the general implementation of methods
 * not depending on the implementation detail.
 * The segment mask 15 used by the convenience methods selects all segment types.
 */
abstract class AbstractCache
  implements IDataElementView
{
  /**
   * Core id lookup, where every getDataElementById overload here ends; those overloads always pass
   * null for segments.
   */
  public abstract DataElement getDataElementById(MetaElement[] segments,
                                                 CID anId,
                                                 int cacheSegmentTypeMask,
                                                 IUnresolvedElementManager unresolved)
  throws UnresolvedElementException;

  public DataElement getDataElementById(CID anId,
                                        int cacheSegmentTypeMask,
                                        IUnresolvedElementManager unresolved)
  throws UnresolvedElementException
  {
    return getDataElementById(null, anId, cacheSegmentTypeMask, unresolved);
  }

  /**
   * Example of the delegation chain: getDataElementById(id) calls (id, 15), which calls (id, 15,
   * null), which finally calls the abstract (null, id, 15, null).
   */
  public DataElement getDataElementById(CID anId)
  throws UnresolvedElementException
  {
    return getDataElementById(anId, 15);
  }

  public DataElement getDataElementById(CID anId, int cacheSegmentTypeMask)
  throws UnresolvedElementException
  {
    return getDataElementById(anId, cacheSegmentTypeMask, null);
  }

  public DataElement getDataElementById(CID anId, IUnresolvedElementManager unresolved)
  throws UnresolvedElementException
  {
    return getDataElementById(anId, 15, unresolved);
  }


  public DataElement findDataElementByName(MetaElement[] metaDataSegments, MetaElement[] uniqueWithinMetaTypes,
                                           int cacheSegmentTypeMask, String strName, String strKind, boolean caseSensitive,
                                           IUnresolvedElementManager unresolved)
  throws UnresolvedElementException
  {
    // Forwards to the eight-argument overload, with null just before the unresolved manager. Every
    // array-based findDataElementByName here ends in that overload.
    return findDataElementByName(metaDataSegments, uniqueWithinMetaTypes, cacheSegmentTypeMask,
                                 strName, strKind, caseSensitive, null, unresolved);
  }

  /**
   * Core scoped name lookup. Every single-scope findDataElementByName overload here reaches it,
   * passing a null context namespace.
   */
  public abstract DataElement findDataElementByName(MetaElement uniqueWithinScope, int iCacheSegmentMask,
          String strName, String strKind, ContextNamespaceDescriptor ctx,
          IUnresolvedElementManager unresolved)
  throws UnresolvedElementException;

  public DataElement findDataElementByName(MetaElement uniqueWithinScope, int iCacheSegmentMask, String strName, String strKind,
          IUnresolvedElementManager unresolved)
  throws UnresolvedElementException
  {
    return findDataElementByName(uniqueWithinScope, iCacheSegmentMask, strName, strKind, null, unresolved);
  }

  public DataElement findDataElementByName(MetaElement uniqueWithinScope, int iCacheSegmentMask, String strName, String strKind)
  throws UnresolvedElementException
  {
    return findDataElementByName(uniqueWithinScope, iCacheSegmentMask, strName, strKind, null);
  }

  public DataElement findDataElementByName(MetaElement[] metaDataSegments, MetaElement[] uniqueWithinMetaType,
                                           int cacheSegmentTypeMask,
                                           String strName, String strKind, boolean caseSensitive)
  throws UnresolvedElementException
  {
    return findDataElementByName(metaDataSegments, uniqueWithinMetaType, cacheSegmentTypeMask,
                                 strName, strKind,
                                 caseSensitive, null);
  }

  public DataElement findDataElementByName(MetaElement uniqueWithinMetaType,
                                           String strName, String strKind)
  throws UnresolvedElementException
  {
    return findDataElementByName(uniqueWithinMetaType, 15, strName, strKind);
  }

  public DataElement findDataElementByName(MetaElement[] metaDataSegments, MetaElement[] uniqueWithinMetaType,
                                           String strName, String strKind, boolean caseSensitive)
  throws UnresolvedElementException
  {
    return findDataElementByName(metaDataSegments, uniqueWithinMetaType, 15,
                                 strName, strKind, caseSensitive);
  }

  public DataElement findDataElementByName(MetaElement uniqueWithinMetaType,
                                           String strName, String strKind,
                                           IUnresolvedElementManager unresolved)
  throws UnresolvedElementException
  {
    return findDataElementByName(uniqueWithinMetaType, 15, strName, strKind, unresolved);
  }

  public DataElement findDataElementByName(MetaElement[] metaDataSegments, MetaElement[] uniqueWithinMetaType,
                                           String strName, String strKind, boolean caseSensitive,
                                           IUnresolvedElementManager unresolved)
  throws UnresolvedElementException
  {
    return findDataElementByName(metaDataSegments, uniqueWithinMetaType, 15,
                                 strName, strKind, caseSensitive, unresolved);
  }

  /**
   * With no scope given, MMModelElement.ME$ is used, so findDataElementByName(name, kind) reaches
   * the abstract method as (MMModelElement.ME$, 15, name, kind, null, null).
   */
  public DataElement findDataElementByName(String strName, String strKind)
  throws UnresolvedElementException
  {
    return findDataElementByName(MMModelElement.ME$, 15, strName, strKind);
  }

  public DataElement findDataElementByName(String strName, String strKind, IUnresolvedElementManager unresolved)
  throws UnresolvedElementException
  {
    return findDataElementByName(MMModelElement.ME$, 15, strName, strKind, unresolved);
  }


  /**
   * Core reference navigation; the overloads here always pass null for matchingMetaTypes.
   */
  public abstract DataElement getReferencedElement(MetaElement[] matchingMetaTypes, DataElement element, MetaReference metaProperty,
                                                   int iCacheSegmentMask, IUnresolvedElementManager unresolved)
  throws UnresolvedElementException;

  public DataElement getReferencedElement(DataElement element, MetaReference metaProperty, int iCacheSegmentMask,
                                          IUnresolvedElementManager unresolved)
  throws UnresolvedElementException
  {
    return getReferencedElement(null, element, metaProperty, iCacheSegmentMask, unresolved);
  }

  public DataElement getReferencedElement(DataElement element, MetaReference metaProperty)
  throws UnresolvedElementException
  {
    return getReferencedElement(element, metaProperty, 15, null);
  }

  public DataElement getReferencedElement(DataElement element, MetaReference metaProperty,
                                          IUnresolvedElementManager unresolved)
  throws UnresolvedElementException
  {
    return getReferencedElement(element, metaProperty, 15, unresolved);
  }

  /**
   * Returns null without any lookup when the meta type defines no owning reference. Otherwise it
   * resolves that reference through getReferencedElement with mask 15.
   */
  public DataElement getReferencedOwningElement(DataElement refering, IUnresolvedElementManager unresolvedManager)
  throws UnresolvedElementException
  {
    // Get the _owning_ (containment) reference to navigate to the over refered element.
    MetaReference owningReference = refering.getMetaType().getOwningReference();
    if (owningReference != null)
    {
      return getReferencedElement(refering, owningReference, unresolvedManager);
    }
    else return null;
  }

  /**
   * Passes a null unresolved manager, so the call ends at getReferencedElement(null, refering,
   * owningReference, 15, null).
   */
  public DataElement getReferencedOwningElement(DataElement refering)
  throws UnresolvedElementException
  {
    return getReferencedOwningElement(refering, null);
  }
}
