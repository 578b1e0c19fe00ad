/*
 * Builds the fixed built-in elements of the cache inside lazyInitialize: one container for each
 * registered internal container provider, a datatype element for each primitive type name in the
 * static list, and a root partition with the guid DEFAULT_ID. Each element is stored through
 * addElement.
 */
package oracle.bm.data.cache;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.BMCache;
import oracle.bm.data.CID;
import oracle.bm.data.cacheimpl.AbstractDataElement;
import oracle.bm.data.cacheimpl.DataElementImpl;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMDatatype;
import oracle.bm.uml.metamodel.MMInternalContainer;
import oracle.bm.uml.metamodel.MMLibraryContainer;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMRootPartition;

/**
 * Cache segment which has the sole responsibility to create element
 * for scalar data types and other basic stuff (such as the main library container).
 */
public class ScalarCacheSegment extends GenericCacheSegment
{
  /**
   * Static and shared by every instance. A name's position in this list decides its datatype sub
   * id, so adding, removing or reordering entries changes the ids of existing scalars.
   */
  private static final List m_scalars;

  static
  {
    m_scalars = new ArrayList();
    m_scalars.add("byte");
    m_scalars.add("short");
    m_scalars.add("int");
    m_scalars.add("long");
    m_scalars.add("float");
    m_scalars.add("double");
    m_scalars.add("boolean");
    m_scalars.add("void");
    m_scalars.add("char");
  }

  public ScalarCacheSegment(CacheSegmentManager manager)
  {
    super(manager);
  }

  /**
   * Fills the segment in three steps: internal containers first, then scalar datatypes, then the
   * default root partition.
   */
  protected void lazyInitialize()
  {
    // Make sure we contain top level containers
    createTopContainers();
    // Set the scalars into the global segment.
    initScalars();
    // Make sure we have a default swim lane.
    createDefaultSwimlane();
  }

  protected void initScalars()
  {
    // Each name gets sub id i + 1, so byte becomes "1", int becomes "3" and char, the ninth entry,
    // becomes "9".
    int iMax = m_scalars.size();
    for (int i = 0; i < iMax; i++)
    {
      // 1002 is the id of the library container holding the scalars
      addElement(createScalarDatatype(i + 1, (String)m_scalars.get(i),
          CID.createGuidBased(Integer.toString(1002), MMLibraryContainer.ME$, null)),
                 true);
    }
  }

  private AbstractDataElement createScalarDatatype(int subId, String dtName, CID parent)
  {
    AbstractDataElement scalar = new DataElementImpl(this,
        CID.createGuidBased(Integer.toString(subId),
                            MMDatatype.ME$, dtName));
    scalar._setProperty(MMModelElement.NAME, dtName);
    scalar._setProperty(MMModelElement.NAMESPACE_REFERENCE, parent);
    return scalar;
  }

  private void createDefaultSwimlane()
  {
    // The swimlane is a bare MMRootPartition element with the fixed guid DEFAULT_ID and no
    // properties set.
    addElement(
      new DataElementImpl(this,
        CID.createGuidBased("DEFAULT_ID",
                            MMRootPartition.ME$, null)
        ), true
    );
  }

  /**
   * The guid and meta type of each container come from its provider's descriptor, and its name is
   * the meta type's NLS name. IS_NAVIGABLE is always TRUE, and IS_PERSISTED follows the
   * descriptor's isPersisted flag. An empty provider list adds no containers.
   */
  private void createTopContainers()
  {
    List list = BMCache.getInternalContainerProviders();
    int iMax = list.size();
    for (int i = 0; i < iMax; i++)
    {
      IInternalContainerDescriptor aDescriptor = ((IInternalContainerProvider)list.get(i)).getDescriptor();
      AbstractDataElement theContainer = new DataElementImpl(this,
          CID.createGuidBased(aDescriptor.getGuid(), aDescriptor.getMetaType(), null));
      theContainer._setProperty(MMInternalContainer.NAME,
                                aDescriptor.getMetaType().getNlsName());
      theContainer._setProperty(MMInternalContainer.IS_NAVIGABLE,
                                MMD_Boolean.TRUE);
      theContainer._setProperty(MMInternalContainer.IS_PERSISTED,
                                   aDescriptor.isPersisted()
                                 ? MMD_Boolean.TRUE
                                 : MMD_Boolean.FALSE);
      addElement(theContainer, true);
    }
  }
}
