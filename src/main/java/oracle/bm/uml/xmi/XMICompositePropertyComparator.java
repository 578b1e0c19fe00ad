package oracle.bm.uml.xmi;

import java.util.Comparator;

import oracle.bm.data.UnresolvedElementException;
import oracle.bm.meta.ComparatorFactory;
import oracle.bm.meta.MetaNumber;
import oracle.bm.uml.browse.MiniDataElement;

/**
 * a comparator for XMICompositeProperty, ordering elements by their
 * sequence property
 */
public final class XMICompositePropertyComparator implements Comparator
{
  /**
   * comparator for each element
   */
  private Comparator m_propComparator;

  /**
   * the property of sequence
   */
  private final MetaNumber seqProp;

  /**
   * init comparator
   */
  void initComparator()
  {
    m_propComparator = ComparatorFactory.createComparator(seqProp);
  }

  /**
   * Elements that cannot be resolved compare as equal.
   * @param left the first MiniDataElement
   * @param right the second MiniDataElement
   */
  public int compare(Object left, Object right)
  {
    // Both arguments must be MiniDataElement; any other type throws ClassCastException.
    MiniDataElement l = (MiniDataElement)left;
    MiniDataElement r = (MiniDataElement)right;
    try
    {
      // Ordering follows only the seqProp values of the two resolved elements, compared by the
      // factory-made comparator.
      return m_propComparator.compare(l.fetchDataElement().getProperty(seqProp),
                                      r.fetchDataElement().getProperty(seqProp));
    }
    catch (UnresolvedElementException ex)
    {
      // If either element cannot be resolved, the pair ties, whatever the other side's sequence
      // value.
      return 0;
    }
  }

  /**
   * constructor
   * @param owner the composite property this comparator belongs to
   * @param sProp the sequence property to compare by
   */
  public XMICompositePropertyComparator(UML1XXMInterchanger.XMICompositeProperty owner, MetaNumber sProp)
  {
    seqProp = sProp;
    this.owner = owner;
    // seqProp must be assigned before this call, since the comparator is built from it.
    initComparator();
  }
  final UML1XXMInterchanger.XMICompositeProperty owner;
}
