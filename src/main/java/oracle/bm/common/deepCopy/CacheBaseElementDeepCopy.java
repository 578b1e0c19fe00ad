package oracle.bm.common.deepCopy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bm.common.Util;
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
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * Copies model elements of the project's cache: first a new element of the same type for each
 * (deepCreate), then their properties, with references to copied elements turned to the copies
 * (deepSetProps). Relationships of the listed types between copied elements are copied too.
 */
public class CacheBaseElementDeepCopy implements DeepCopyFacility.DeepCopyElement
{
  /** Group result: source id to copy id. */
  public static final String s_ID_TO_ID_MAP = "IdToIdMap";
  /** Type result: list of DEToDEResult, one per copied element. */
  public static final String s_DE_TO_DE_LIST = "DEToDEList";

  private final List m_relationships;

  /** relationships: the metatypes (MetaElement) of the relationships copied with the elements. */
  public CacheBaseElementDeepCopy(List relationships)
  {
    m_relationships = relationships;
  }

  /** A source element and its copy. */
  public static class DEToDEResult
  {
    private final DataElement m_source;
    private final DataElement m_target;

    public DEToDEResult(DataElement source, DataElement target)
    {
      m_source = source;
      m_target = target;
    }

    public DataElement getSourceDE()
    {
      return m_source;
    }

    public DataElement getTargetDE()
    {
      return m_target;
    }
  }

  protected static Map idMap(Object group, DeepCopyFacility.DeepCopyResult results)
  {
    Map map = (Map)results.getResultForGroup(group).get(s_ID_TO_ID_MAP);
    if (map == null)
      results.addToGroupResult(group, s_ID_TO_ID_MAP, map = new HashMap());
    return map;
  }

  public Map deepCreate(List elmtRefs, String name, Object cacheObj, Object group, AppContext ctx, Diagram dgm,
                        DeepCopyFacility.DeepCopyResult results)
  {
    IProjectCache cache = (IProjectCache)cacheObj;
    Map ids = idMap(group, results);
    List copies = (List)results.getResultForType(name).get(s_DE_TO_DE_LIST);
    if (copies == null)
      results.addToTypeResult(name, s_DE_TO_DE_LIST, copies = new ArrayList());
    for (Iterator it = elmtRefs.iterator(); it.hasNext();)
    {
      ElementReference ref = (ElementReference)it.next();
      try
      {
        DataElement src = (DataElement)ref.getElementReferenced(ctx);
        DataElement dest = cache.createDataElement(src.getMetaType());
        ids.put(src.getId(), dest.getId());
        copies.add(new DEToDEResult(src, dest));
        results.getResults().put(ref, Util.makeER(dest));
      }
      catch (UnresolvedElementException e)
      {
        // an element that is gone is not copied
      }
    }
    return results.getResults();
  }

  public void deepSetProps(String name, Object cacheObj, Object group, AppContext ctx, Diagram dgm,
                           DeepCopyFacility.DeepCopyResult results)
  {
    IProjectCache cache = (IProjectCache)cacheObj;
    Map ids = idMap(group, results);
    List copies = (List)results.getResultForType(name).get(s_DE_TO_DE_LIST);
    for (int i = 0; copies != null && i < copies.size(); i++)
    {
      DEToDEResult r = (DEToDEResult)copies.get(i);
      copyProperties(r.getSourceDE(), r.getTargetDE(), ids);
      try
      {
        doNameCheck(r.getSourceDE(), r.getTargetDE(), cache);
      }
      catch (UnresolvedElementException e)
      {
      }
      copyRelationships(r.getSourceDE(), cache, ids);
    }
  }

  /** Every property but the id, references to copied elements turned to the copies. */
  protected static void copyProperties(DataElement src, DataElement dest, Map ids)
  {
    MetaElement type = src.getMetaType();
    for (int i = 0; i < type.getPropertyCount(); i++)
    {
      MetaProperty prop = type.getPropertyAt(i);
      if (prop.equals(MMModelElement.ID))
        continue;
      Object value = src.getProperty(prop);
      if (prop instanceof MetaReference && ids.get(value) != null)
        value = ids.get(value);
      if (prop.isValid(value))
        dest.setProperty(prop, value);
    }
  }

  /** A copy whose name is taken in its namespace gets the next free one. */
  public void doNameCheck(DataElement srcDE, DataElement destDE, IProjectCache cache) throws UnresolvedElementException
  {
    Object name = destDE.getProperty(MMModelElement.NAME);
    if (name != null && cache.getPersistenceProvider() != null
        && !cache.getPersistenceProvider().checkUniqueNameInContext(cache.getModelerProjectContext(), name.toString(), destDE))
      destDE.setProperty(MMModelElement.NAME,
                         cache.getPersistenceProvider().getNextUniqueNameForElement(cache.getModelerProjectContext(), destDE));
  }

  /** Copies the relationships of the listed types whose ends are all copied. */
  private void copyRelationships(DataElement src, IProjectCache cache, Map ids)
  {
    List referencing = cache.getReferencingElements(src, false);
    for (int i = 0; referencing != null && i < referencing.size(); i++)
    {
      DataElement rel = (DataElement)referencing.get(i);
      if (!isCopiedRelationship(rel.getMetaType()) || ids.containsKey(rel.getId()) || !endsCopied(rel, ids))
        continue;
      DataElement copy = cache.createDataElement(rel.getMetaType());
      ids.put(rel.getId(), copy.getId());
      copyProperties(rel, copy, ids);
    }
  }

  private boolean isCopiedRelationship(MetaElement type)
  {
    for (int i = 0; i < m_relationships.size(); i++)
      if (type.isTypeOf((MetaElement)m_relationships.get(i)))
        return true;
    return false;
  }

  private static boolean endsCopied(DataElement rel, Map ids)
  {
    MetaElement type = rel.getMetaType();
    for (int i = 0; i < type.getPropertyCount(); i++)
    {
      MetaProperty prop = type.getPropertyAt(i);
      Object value = rel.getProperty(prop);
      if (prop instanceof MetaReference && !prop.equals(MMModelElement.NAMESPACE_REFERENCE) && value instanceof CID
          && ((CID)value).getMetaType().isPrimary() && !ids.containsKey(value))
        return false;
    }
    return true;
  }
}
