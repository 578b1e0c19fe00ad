package oracle.bm.diagrammer.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;

/**
 * Copies model elements along with their shapes (a deep paste): each element type is copied by
 * the copier registered for it, within its group. For each group the group is initialised, every
 * copier of the group first creates the copies of its elements (deepCreate), then sets their
 * properties once all copies exist (deepSetProps), and the group is finished. The result maps
 * each source ElementReference to its copy.
 */
public class DeepCopyFacility
{
  /** Copies the elements of one type. */
  public interface DeepCopyElement
  {
    Map deepCreate(List elementRefs, String type, Object groupContext, Object group, AppContext ctx,
                   Diagram diagram, DeepCopyResult results);

    void deepSetProps(String type, Object groupContext, Object group, AppContext ctx, Diagram diagram,
                      DeepCopyResult results);
  }

  /** What a deep copy made: source to copy references, and working data per type and group. */
  public static class DeepCopyResult
  {
    private final Map m_results = new HashMap();
    private final Map m_additional = new HashMap();
    private final Map m_byType = new HashMap();
    private final Map m_byGroup = new HashMap();

    public Map getResults()
    {
      return m_results;
    }

    public void addToResult(ElementReference source, ElementReference copy)
    {
      m_results.put(source, copy);
    }

    /** Model objects copied along with the elements (source to copy), not shown themselves. */
    public Map getAdditionalResult()
    {
      return m_additional;
    }

    public void addToAdditionalResult(Object source, Object copy)
    {
      m_additional.put(source, copy);
    }

    public Map getResultForType(String type)
    {
      Map m = (Map)m_byType.get(type);
      if (m == null)
      {
        m = new HashMap();
        m_byType.put(type, m);
      }
      return m;
    }

    public void addToTypeResult(String type, Object key, Object value)
    {
      getResultForType(type).put(key, value);
    }

    public Map getResultForGroup(Object group)
    {
      Map m = (Map)m_byGroup.get(group);
      if (m == null)
      {
        m = new HashMap();
        m_byGroup.put(group, m);
      }
      return m;
    }

    public void addToGroupResult(Object group, Object key, Object value)
    {
      getResultForGroup(group).put(key, value);
    }
  }

  private final Map m_groups = new LinkedHashMap();
  /** element type to {group name, copier} */
  private final Map m_elements = new LinkedHashMap();

  public void registerDeepCopyGroup(String name, DeepCopyGroup group)
  {
    m_groups.put(name, group);
  }

  public void registerDeepCopyElement(String type, String groupName, DeepCopyElement copier)
  {
    m_elements.put(type, new Object[] { groupName, copier });
  }

  public boolean isTypeRegistered(String type)
  {
    return m_elements.containsKey(type);
  }

  /**
   * Copies the referenced elements of the registered types; the others are left out of the
   * result.
   */
  public DeepCopyResult deepCopy(List elementRefs, AppContext ctx, Diagram source, Diagram destination)
  {
    DeepCopyResult result = new DeepCopyResult();
    for (Iterator g = m_groups.entrySet().iterator(); g.hasNext();)
    {
      Map.Entry ge = (Map.Entry)g.next();
      String groupName = (String)ge.getKey();
      Map byType = new LinkedHashMap();
      for (Iterator it = elementRefs.iterator(); it.hasNext();)
      {
        ElementReference ref = (ElementReference)it.next();
        Object[] entry = (Object[])m_elements.get(ref.getType());
        if (entry != null && groupName.equals(entry[0]))
        {
          List refs = (List)byType.get(ref.getType());
          if (refs == null)
          {
            refs = new ArrayList();
            byType.put(ref.getType(), refs);
          }
          refs.add(ref);
        }
      }
      if (byType.isEmpty())
      {
        continue;
      }
      DeepCopyGroup group = (DeepCopyGroup)ge.getValue();
      Object context = group.initializeDeepCopy(source);
      try
      {
        for (Iterator t = byType.entrySet().iterator(); t.hasNext();)
        {
          Map.Entry te = (Map.Entry)t.next();
          DeepCopyElement copier = (DeepCopyElement)((Object[])m_elements.get(te.getKey()))[1];
          copier.deepCreate((List)te.getValue(), (String)te.getKey(), context, groupName, ctx, destination, result);
        }
        for (Iterator t = byType.keySet().iterator(); t.hasNext();)
        {
          String type = (String)t.next();
          DeepCopyElement copier = (DeepCopyElement)((Object[])m_elements.get(type))[1];
          copier.deepSetProps(type, context, groupName, ctx, destination, result);
        }
      }
      finally
      {
        group.finishDeepCopy(context, result);
      }
    }
    return result;
  }
}
