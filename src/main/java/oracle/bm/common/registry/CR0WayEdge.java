/*
 * Defines an edge type whose data element is created in the diagram's modeler cache but holds no
 * link to either end. The context-based createEdge makes an element of the registered type inside
 * the parent container and sets its NAME from the type. It then hands a reference to that element
 * to the inherited reference-based createEdge. The frame-based createEdge, createCopyWithThisEnd
 * and this reparentEdgeTransfer do nothing or return null, and fetchEndReferences returns an empty
 * two-slot array.
 */
package oracle.bm.common.registry;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaReference;

public abstract class CR0WayEdge extends CRBaseEdge
{
  // STRUCTURAL LINKS
  private final MetaReference m_fkForMiddle;
  /**
   * Both foreign-key descriptors are set once in the constructor and stay fixed, since the fields
   * are final.
   */
  private final MetaReference m_fkForEnd;

  /**
   * The argument order puts the end key before the middle key, with the discriminators and the
   * transferable flag before both.
   */
  public CR0WayEdge(Class aClass, String aType, Object srcDiscrim, Object dstDiscrim, boolean transferable, MetaReference fkForEnd, MetaReference fkForMiddle)
  {
    super(aClass, aType, srcDiscrim, dstDiscrim, transferable);
    m_fkForEnd = fkForEnd;
    m_fkForMiddle = fkForMiddle;
  }

  /////////// CREATION ///////////
  public DiagramEdge createEdge(Frame frame, boolean newEdge, DiagramElementContainer parentContext, EdgeTargetElement source, EdgeTargetElement destination) throws Exception
  {
    // NO-OP
    return null;
  }

  public DiagramEdge createEdge(boolean newEdge, RegisteredEdge.EdgeContext context) throws Exception
  {
    DiagramElementContainer parentContext = context.getParentContext();
    IProjectCache cache = ((CmnAppContext) parentContext.getDiagram().getApplicationContext()).getModelerCache();

    // Make up an element of this type, linked to nothing
    DataElement de = CRBaseUtil.createAndSetContianer(cache, parentContext, MetaElementFetcher.fetchMetaElement(getType()), false);
    // A null element means creation failed, so no diagram edge is made and no name is written.
    if (de == null)
      return null;

    Method aMethodThing = null;
    int hashCode = 0;
    // With no method to call, hashCode stays 0, so a type "Link" gets the name "Link0".
    if (aMethodThing != null)
      try
      {
        hashCode = ((Integer) aMethodThing.invoke(null, null)).intValue();
      }
      catch (IllegalAccessException e)
      {
      }
      catch (IllegalArgumentException e)
      {
      }
      catch (InvocationTargetException e)
      {
      }

    try
    {
      de.setProperty(de.getMetaType().getProperty("NAME"), getType() + hashCode);
    }
    catch (IllegalArgumentException iae)
    {
      // If the NAME property is rejected, the message goes to standard error and creation carries
      // on, so the edge is still built without a name.
      System.err.println("TODO - should work once metamodel sorted out");
    }

    // Now create the edge
    return createEdge(Util.makeER(de), context);
  }

  /////////// EDGE FETCH INFO ///////////
  public ElementReference[] fetchEndReferences(ElementReference arg0, Diagram arg1)
  {
    try
    {
      ElementReference[] erArray = new ElementReference[2];
      return erArray;
    }
    catch (Exception e)
    {
    }
    return null;
  }

  public void reparentEdgeTransfer(Frame frame, DataElement newTarget, boolean newSrc, DataElement edgeElement) throws Exception
  {
  }

  public DataElement createCopyWithThisEnd(Frame frame, DataElement newTarget, boolean newSrc, DataElement oldEdge) throws Exception
  {
    return null;
  }
}
