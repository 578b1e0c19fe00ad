package oracle.bm.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of element types cut from the inheritance graph: the included subtrees (a type with all
 * its subtypes) and included single types, less the excluded subtrees and single types.
 * Abstract types are never members.
 */
public class PartialInheritanceGraph
{
  private final MetaElement[] m_inTrees;
  private final MetaElement[] m_outTrees;
  private final MetaElement[] m_inTypes;
  private final MetaElement[] m_outTypes;

  public PartialInheritanceGraph(MetaElement[] includedTrees, MetaElement[] excludedTrees,
                                 MetaElement[] includedTypes, MetaElement[] excludedTypes)
  {
    m_inTrees = includedTrees == null ? new MetaElement[0] : includedTrees;
    m_outTrees = excludedTrees == null ? new MetaElement[0] : excludedTrees;
    m_inTypes = includedTypes == null ? new MetaElement[0] : includedTypes;
    m_outTypes = excludedTypes == null ? new MetaElement[0] : excludedTypes;
  }

  public boolean isMember(MetaElement type)
  {
    if (type == null || type.isAbstract())
      return false;
    for (MetaElement t : m_outTypes)
      if (t == type)
        return false;
    for (MetaElement t : m_outTrees)
      if (type.isTypeOf(t))
        return false;
    for (MetaElement t : m_inTypes)
      if (t == type)
        return true;
    for (MetaElement t : m_inTrees)
      if (type.isTypeOf(t))
        return true;
    return false;
  }

  /**
   * True when every member of the other graph is a member of this one.
   */
  public boolean hasSubset(PartialInheritanceGraph other)
  {
    for (MetaElement e : other.members().toArray())
      if (!isMember(e))
        return false;
    return true;
  }

  /**
   * The member types, in the order they were registered.
   */
  public MetaElementList members()
  {
    List<MetaElement> result = new ArrayList<MetaElement>();
    for (MetaElement e : MetaModelManager.getInstance().allElements())
      if (isMember(e))
        result.add(e);
    return new MetaElementList(result);
  }
}
