/*
 * Builds id, name, reference and type lookups for a cache view from two primitives that subclasses
 * supply: fetching one element by id, with or without loading, and listing all elements. An id
 * lookup falls back to a name search for name-based ids, then to the unresolved-element manager,
 * which may ignore, retry with loading, or throw. A name search scans in-memory named model
 * elements, comparing normalized full paths, then falls back to the project's saved-name index.
 * Reference queries scan every element's property values for the target id.
 */
package oracle.bm.data.cacheimpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ContextNamespaceDescriptor;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.mapping.IMappingManager;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * The lookups of a view (the project cache, the view before a transaction) worked out from two
 * things the view gives: an element by id, and all elements.
 */
abstract class ElementViewBase extends AbstractCache
{
  /**
   * @param load whether an element not in memory may be read from its file
   */
  protected abstract DataElement lookup(CID id, boolean load);

  /**
   * Every scan in this class walks this collection, so its size sets the cost of name, reference
   * and type searches.
   */
  protected abstract Collection allElements();

  /**
   * Supplies the context for built exceptions and the route to the project's persistence index.
   */
  protected abstract IModelerProjectContext getContext();

  public DataElement getDataElementById(MetaElement[] segments, CID anId, int cacheSegmentTypeMask,
                                        IUnresolvedElementManager unresolved)
    throws UnresolvedElementException
  {
    if (anId == null)
      return null;
    // A mask of zero searches memory only; any other mask lets the element be read from its file.
    DataElement e = lookup(anId, cacheSegmentTypeMask != 0);
    if (e == null && anId instanceof CID.NameBased) // a name-based id stands for its type and full name
      e = findDataElementByName(anId.getMetaType(), cacheSegmentTypeMask, anId.getUMLPath(), ".", null, null);
    // Each pass builds a fresh exception and asks the manager: s_IGNORE gives null, s_RETRY looks
    // up again with loading forced on, and any other answer throws that exception.
    while (e == null && unresolved != null)
    {
      UnresolvedElementException x = new UnresolvedElementException(
        new UnresolvedElementException.Info(getContext(), nameOf(anId), anId.getUMLPath(),
                                            anId.getMetaType(), 0, null));
      switch (unresolved.retryFailedRequest(x))
      {
        case IUnresolvedElementManager.s_IGNORE:
          return null;
        case IUnresolvedElementManager.s_RETRY:
          e = lookup(anId, true);
          break;
        default:
          throw x;
      }
    }
    return e;
  }

  /**
   * The UML path when it is non-empty, otherwise the id's string form, used as the name in the
   * exception info.
   */
  private static String nameOf(CID id)
  {
    String path = id.getUMLPath();
    return (path != null && path.length() > 0) ? path : id.toString();
  }

  /**
   * Never loads and never asks an unresolved-element manager, so a missing element simply gives
   * null.
   */
  public DataElement getDataElementByIdNoLoad(CID anId)
  {
    return (anId == null) ? null : lookup(anId, false);
  }

  public DataElement findDataElementByName(MetaElement uniqueWithinScope, int iCacheSegmentMask,
                                           String strName, String strKind,
                                           ContextNamespaceDescriptor ctx,
                                           IUnresolvedElementManager unresolved)
    throws UnresolvedElementException
  {
    return findDataElementByName(new MetaElement[] { uniqueWithinScope }, null, iCacheSegmentMask,
                                 strName, strKind, true, ctx, unresolved);
  }

  /**
   * Compares full names with all separators (those of strKind and of the Java and file
   * renderings) taken as one, so "java.lang.String" finds String in package "java.lang". With a
   * context, the names it gives (imports, implicit packages) are tried in its order.
   */
  public DataElement findDataElementByName(MetaElement[] metaDataSegments,
                                           MetaElement[] uniqueWithinMetaTypes,
                                           int cacheSegmentTypeMask, String strName,
                                           String strKind, boolean caseSensitive,
                                           ContextNamespaceDescriptor ctx,
                                           IUnresolvedElementManager unresolved)
    throws UnresolvedElementException
  {
    if (strName == null)
      return null;
    // A context may expand the name into several candidates, such as imported or implicit package
    // forms; they are tried in the order returned, and the first match wins.
    String[] names = (ctx == null) ? new String[] { strName } : ctx.getSearchNames(strName);
    // Dot, slash, dollar and colon always count as separators, and so does every character of
    // strKind.
    String seps = "./$:" + (strKind == null ? "" : strKind);
    List candidates = new ArrayList();
    // Candidates are gathered once for all names: model elements of a requested type that have a
    // name.
    for (Iterator it = allElements().iterator(); it.hasNext(); )
    {
      DataElement e = (DataElement)it.next();
      if (isOfType(e, metaDataSegments) && e.getMetaType().isTypeOf(MMModelElement.ME$) &&
          e.getProperty(MMModelElement.NAME) != null)
        candidates.add(e);
    }
    for (int n = 0; n < names.length; n++)
    {
      if (names[n] == null)
        continue;
      String wanted = normalize(names[n], seps, caseSensitive);
      for (int i = 0; i < candidates.size(); i++)
      {
        DataElement e = (DataElement)candidates.get(i);
        String simple = normalize(String.valueOf(e.getProperty(MMModelElement.NAME)), seps, caseSensitive);
        // This is a cheap filter before the full path is built: wanted "java.lang.String" passes
        // an element named String but skips one named List.
        if (!wanted.endsWith(simple))
          continue;
        String full;
        try
        {
          // If the full path of an element can't be rendered, only that element is skipped and the
          // search goes on.
          full = PackageUtil.getFullPath(this, e, PackageUtil.s_JAVA_SEPARATORS_RENDER);
        }
        catch (RuntimeException x)
        {
          continue;
        }
        if (wanted.equals(normalize(full, seps, caseSensitive)))
          return e;
      }
    }
    // No in-memory element matched, so the saved index is tried with the same names and rules.
    return findSaved(names, metaDataSegments, seps, caseSensitive);
  }

  /** An element saved in an earlier run and not loaded in this one, found by its full name in the project's index. */
  private DataElement findSaved(String[] names, MetaElement[] types, String seps, boolean caseSensitive)
  {
    // The saved index is skipped entirely when the context has no project.
    for (int n = 0; n < names.length && getContext().getProject() != null; n++)
    {
      // The index is queried with the case-preserving form of the name; the path it returns must
      // still match under the caller's case rule before the element is loaded by id.
      IMappingManager.ISearchResult saved = names[n] == null ? null
        : getContext().getCache().getPersistenceProvider().getMappingManager().locateMappingForProjectByName(getContext(), normalize(names[n], seps, true));
      DataElement e = saved == null || !normalize(names[n], seps, caseSensitive).equals(normalize(saved.getPath(), seps, caseSensitive))
        ? null : lookup(saved.getId(), true);
      // A loaded element of the wrong type doesn't end the search; the next name is tried.
      if (e != null && isOfType(e, types))
        return e;
    }
    return null;
  }

  private static boolean isOfType(DataElement e, MetaElement[] types)
  {
    // A null or empty type list accepts every element, and so does a null entry in the list.
    if (types == null || types.length == 0)
      return true;
    for (int i = 0; i < types.length; i++)
      if (types[i] == null || e.getMetaType().isTypeOf(types[i]))
        return true;
    return false;
  }

  /**
   * Maps each run of separator characters to one dot, so "java/lang::String" with separators
   * "./$:" becomes "java.lang.String"; the result is lowercased when the comparison is
   * case-insensitive.
   */
  private static String normalize(String s, String seps, boolean caseSensitive)
  {
    StringBuffer b = new StringBuffer(s.length());
    boolean lastSep = false;
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      boolean sep = seps.indexOf(c) >= 0;
      if (sep && lastSep)
        continue;
      b.append(sep ? '.' : c);
      lastSep = sep;
    }
    return caseSensitive ? b.toString() : b.toString().toLowerCase();
  }

  public DataElement getReferencedElement(MetaElement[] matchingMetaTypes, DataElement element,
                                          MetaReference metaProperty, int iCacheSegmentMask,
                                          IUnresolvedElementManager unresolved)
    throws UnresolvedElementException
  {
    if (element == null || metaProperty == null)
      return null;
    // The value may be a stored CID, resolved through getDataElementById with the caller's mask
    // and manager, or an element held directly.
    Object value = element.getProperty(metaProperty);
    DataElement target = null;
    if (value instanceof CID)
      target = getDataElementById(null, (CID)value, iCacheSegmentMask, unresolved);
    else if (value instanceof DataElement)
      target = (DataElement)value;
    // A target of the wrong type gives null rather than the target.
    if (target != null && matchingMetaTypes != null && !isOfType(target, matchingMetaTypes))
      return null;
    return target;
  }

  public List getReferencingElements(DataElement element, MetaReference reference)
  {
    return getReferencingElements(element, reference, (MetaElement)null);
  }

  public List getReferencingElements(DataElement element, MetaReference reference, String type)
  {
    // The type name is resolved to a meta element before the scan, and a null name means any type.
    return getReferencingElements(element, reference,
                                  type == null ? null : MetaElementFetcher.fetchMetaElement(type));
  }

  /**
   * Scans every element linearly; a null element gives an empty list rather than an exception.
   */
  private List getReferencingElements(DataElement element, MetaReference reference, MetaElement type)
  {
    List result = new ArrayList();
    if (element == null)
      return result;
    CID id = element.getId();
    for (Iterator it = allElements().iterator(); it.hasNext(); )
    {
      DataElement e = (DataElement)it.next();
      if (type != null && !e.getMetaType().isTypeOf(type))
        continue;
      if (refersTo(e.getProperty(reference), id))
        result.add(e);
    }
    return result;
  }

  private static boolean refersTo(Object value, CID id)
  {
    // Matches a single-valued reference equal to the id, or a multi-valued reference whose
    // collection contains it.
    return id.equals(value) || (value instanceof Collection && ((Collection)value).contains(id));
  }

  /**
   * With compositeOnly, the elements whose owning reference points at element; otherwise those
   * with any reference to it.
   */
  public List getReferencingElements(DataElement element, boolean compositeOnly)
  {
    List result = new ArrayList();
    CID id = element.getId();
    for (Iterator it = allElements().iterator(); it.hasNext(); )
    {
      DataElement e = (DataElement)it.next();
      MetaElement type = e.getMetaType();
      if (compositeOnly)
      {
        MetaReference owning = type.getOwningReference();
        if (owning != null && refersTo(e.getProperty(owning), id))
          result.add(e);
        continue;
      }
      // Without compositeOnly, each reference property is checked, and the element is added once,
      // at its first matching reference.
      for (int i = 0; i < type.getPropertyCount(); i++)
        if (type.getPropertyAt(i) instanceof MetaReference && refersTo(e.getProperty(type.getPropertyAt(i)), id))
        {
          result.add(e);
          break;
        }
    }
    return result;
  }

  public List getDataElementsByType(String type)
  {
    // The name is resolved once, then each element is kept when its meta type isTypeOf that meta
    // element.
    MetaElement me = MetaElementFetcher.fetchMetaElement(type);
    List result = new ArrayList();
    for (Iterator it = allElements().iterator(); it.hasNext(); )
    {
      DataElement e = (DataElement)it.next();
      if (e.getMetaType().isTypeOf(me))
        result.add(e);
    }
    return result;
  }
}
