package oracle.bm.data.cache;

import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Read access to the elements of a cache: by id, by name, along references and by type. A mask
 * (see ICacheConstants) limits the segments searched; 15 searches all. Lookups that may have to
 * load an element throw UnresolvedElementException when it can't be found; the unresolved
 * manager, if given, may ask the user where it went.
 */
public interface IDataElementView extends ICacheConstants
{
  DataElement getDataElementById(MetaElement[] segments, CID anId, int cacheSegmentTypeMask,
                                 IUnresolvedElementManager unresolved)
    throws UnresolvedElementException;

  DataElement getDataElementById(CID anId, int cacheSegmentTypeMask,
                                 IUnresolvedElementManager unresolved)
    throws UnresolvedElementException;

  DataElement getDataElementById(CID anId) throws UnresolvedElementException;

  DataElement getDataElementById(CID anId, int cacheSegmentTypeMask)
    throws UnresolvedElementException;

  DataElement getDataElementById(CID anId, IUnresolvedElementManager unresolved)
    throws UnresolvedElementException;

  /**
   * Only elements already in memory; null otherwise.
   */
  DataElement getDataElementByIdNoLoad(CID anId);

  /**
   * Finds an element of one of the given types by its full name, whose parts are split by any of
   * the characters of strKind (".$" for Java names, "/$" for file paths). uniqueWithinMetaTypes,
   * if given, are the container types the name is looked up in.
   */
  DataElement findDataElementByName(MetaElement[] metaDataSegments,
                                    MetaElement[] uniqueWithinMetaTypes, int cacheSegmentTypeMask,
                                    String strName, String strKind, boolean caseSensitive,
                                    ContextNamespaceDescriptor ctx,
                                    IUnresolvedElementManager unresolved)
    throws UnresolvedElementException;

  DataElement findDataElementByName(MetaElement[] metaDataSegments,
                                    MetaElement[] uniqueWithinMetaTypes, int cacheSegmentTypeMask,
                                    String strName, String strKind, boolean caseSensitive,
                                    IUnresolvedElementManager unresolved)
    throws UnresolvedElementException;

  DataElement findDataElementByName(MetaElement uniqueWithinScope, int iCacheSegmentMask,
                                    String strName, String strKind, ContextNamespaceDescriptor ctx,
                                    IUnresolvedElementManager unresolved)
    throws UnresolvedElementException;

  DataElement findDataElementByName(MetaElement uniqueWithinScope, int iCacheSegmentMask,
                                    String strName, String strKind,
                                    IUnresolvedElementManager unresolved)
    throws UnresolvedElementException;

  DataElement findDataElementByName(MetaElement uniqueWithinScope, int iCacheSegmentMask,
                                    String strName, String strKind)
    throws UnresolvedElementException;

  DataElement findDataElementByName(MetaElement[] metaDataSegments,
                                    MetaElement[] uniqueWithinMetaType, int cacheSegmentTypeMask,
                                    String strName, String strKind, boolean caseSensitive)
    throws UnresolvedElementException;

  DataElement findDataElementByName(MetaElement uniqueWithinMetaType, String strName,
                                    String strKind)
    throws UnresolvedElementException;

  DataElement findDataElementByName(MetaElement[] metaDataSegments,
                                    MetaElement[] uniqueWithinMetaType, String strName,
                                    String strKind, boolean caseSensitive)
    throws UnresolvedElementException;

  DataElement findDataElementByName(MetaElement uniqueWithinMetaType, String strName,
                                    String strKind, IUnresolvedElementManager unresolved)
    throws UnresolvedElementException;

  DataElement findDataElementByName(MetaElement[] metaDataSegments,
                                    MetaElement[] uniqueWithinMetaType, String strName,
                                    String strKind, boolean caseSensitive,
                                    IUnresolvedElementManager unresolved)
    throws UnresolvedElementException;

  DataElement findDataElementByName(String strName, String strKind)
    throws UnresolvedElementException;

  DataElement findDataElementByName(String strName, String strKind,
                                    IUnresolvedElementManager unresolved)
    throws UnresolvedElementException;

  /**
   * The element the reference property of element points at (null if unset). With
   * matchingMetaTypes only an element of one of those types is returned.
   */
  DataElement getReferencedElement(MetaElement[] matchingMetaTypes, DataElement element,
                                   MetaReference metaProperty, int iCacheSegmentMask,
                                   IUnresolvedElementManager unresolved)
    throws UnresolvedElementException;

  DataElement getReferencedElement(DataElement element, MetaReference metaProperty,
                                   int iCacheSegmentMask, IUnresolvedElementManager unresolved)
    throws UnresolvedElementException;

  DataElement getReferencedElement(DataElement element, MetaReference metaProperty)
    throws UnresolvedElementException;

  DataElement getReferencedElement(DataElement element, MetaReference metaProperty,
                                   IUnresolvedElementManager unresolved)
    throws UnresolvedElementException;

  DataElement getReferencedOwningElement(DataElement refering,
                                         IUnresolvedElementManager unresolvedManager)
    throws UnresolvedElementException;

  DataElement getReferencedOwningElement(DataElement refering)
    throws UnresolvedElementException;

  /**
   * The elements whose reference property points at element.
   */
  List getReferencingElements(DataElement element, MetaReference reference);

  /**
   * As above, only elements of the named meta type (or its subtypes).
   */
  List getReferencingElements(DataElement element, MetaReference reference, String type);

  /**
   * The elements that point at element through their owning reference; with composite only, just
   * those.
   */
  List getReferencingElements(DataElement element, boolean compositeOnly);

  /**
   * Every element in memory of the named meta type (or its subtypes).
   */
  List getDataElementsByType(String type);
}
