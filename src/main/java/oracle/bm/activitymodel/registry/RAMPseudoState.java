/*
 * Each instance registers one pseudostate kind, passing it to the base registration and, on
 * creation, writing it into the new element's type before the element is placed in the diagram's
 * activity. New shapes start at 20 by 20 and have only a symbolic state.
 */
package oracle.bm.activitymodel.registry;

import java.awt.Frame;

import oracle.bm.activitymodel.shape.AMPseudoStateNode;
import oracle.bm.common.registry.CRBaseNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.meta.MetaElement;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.uml.metamodel.MMPseudostate;

/**
 * Pseudostates of one kind (an MMD_PseudostateType value): a new one is in the diagram's activity.
 */
public class RAMPseudoState extends CRBaseNode
{
  /**
   * The kind written into every element this registration creates; RActivityDiagramComponent makes
   * one instance for start states and one for end states.
   */
  private final String m_kind;

  public RAMPseudoState(String kind)
  {
    super(AMPseudoStateNode.class, MMPseudostate.TYPE$, kind);
    m_kind = kind;
  }

  protected void middleCreateUpdate(IProjectCache cache, DiagramElementContainer dec, DataElement de, MetaElement context,
                                    Frame frame) throws Exception
  {
    de.setProperty(MMPseudostate.TYPE, m_kind);
    RAMActivityNode.placeInActivity(de, dec, MMPseudostate.CONTAINER_REFERENCE);
    // The owner is copied from the container just set, so both name the same activity; if
    // placeInActivity found no activity, this copies whatever the container reference holds at
    // that point.
    de.setProperty(MMPseudostate.OWNER_REFERENCE, de.getProperty(MMPseudostate.CONTAINER_REFERENCE));
    super.middleCreateUpdate(cache, dec, de, context, frame);
  }

  public MRDimension getDefaultSize(Object state)
  {
    return new MRDimension(20f, 20f);
  }

  public Object[] getShapeStates(Object state)
  {
    return new Object[] { "symbolic" };
  }
}
