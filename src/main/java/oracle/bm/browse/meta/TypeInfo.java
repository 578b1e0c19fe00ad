package oracle.bm.browse.meta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/** A node of the walk graph: a type and the edges to the types it owns. The root (of no type)
 * knows every node of its graph and owns, by no reference, the types that have no owner.
 * @see WalkGraphBuilder
 */
public class TypeInfo
{
  private final MetaElement m_type;
  private final boolean m_instantiable;
  private final Map m_infos;
  private final List m_walkInfos = new ArrayList();
  private final List m_unowned = new ArrayList();

  /** A new root.
   * @param capacity the number of types expected */
  public TypeInfo(int capacity)
  {
    m_type = null;
    m_instantiable = false;
    m_infos = new HashMap(capacity);
  }

  private TypeInfo(MetaElement type, boolean instantiable, Map infos)
  {
    m_type = type;
    m_instantiable = instantiable;
    m_infos = infos;
  }

  /** The type; null for the root. */
  public MetaElement getType()
  {
    return m_type;
  }

  /** Whether elements of the type may be selected (not only passed through). */
  public boolean isInstantiable()
  {
    return m_instantiable;
  }

  /** The node of the type in this graph, or null. */
  public TypeInfo getTypeInfo(MetaElement type)
  {
    return (TypeInfo) m_infos.get(type);
  }

  /** Adds a node for the type to this graph. */
  public TypeInfo createTypeInfo(MetaElement type, boolean instantiable)
  {
    TypeInfo info = new TypeInfo(type, instantiable, m_infos);
    m_infos.put(type, info);
    return info;
  }

  /** Adds an edge to an owned type; a null reference means the type has no owner. */
  public void addWalkInfo(MetaReference reference, TypeInfo owned)
  {
    if (reference == null)
    {
      if (!m_unowned.contains(owned))
        m_unowned.add(owned);
    }
    else
      m_walkInfos.add(new WalkInfo(reference, owned));
  }

  /** The edges to the owned types. */
  public List getWalkInfos()
  {
    return m_walkInfos;
  }

  /** The nodes added without an owning reference. */
  public List getUnownedTypeInfos()
  {
    return m_unowned;
  }

  public String toString()
  {
    return m_type == null ? "<root>" : m_type.getName();
  }
}
