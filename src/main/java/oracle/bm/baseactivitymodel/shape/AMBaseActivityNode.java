package oracle.bm.baseactivitymodel.shape;

import java.awt.geom.Rectangle2D;

import oracle.bm.baseactivitymodel.AMBaseDataConstants;
import oracle.bm.baseactivitymodel.shape.layout.AMBaseActivityNodeLayoutManager;
import oracle.bm.common.shape.CDiagramNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMSubActivityMachine;

/**
 * An activity: its name in a rounded box; an activity with a diagram of its own, or a subactivity
 * state, shows the decomposition image.
 */
public class AMBaseActivityNode extends CDiagramNode
{
  private static final ElementReference s_DECOMP_IMAGE = ElementReference.createElementReference(
    AMBaseDataConstants.class.getName() + ":images/Decomposition.gif", "_CLASSIMG");

  public AMBaseActivityNode(ElementReference er)
  {
    super(er);
  }

  public AMBaseActivityNode(InfoMap map)
  {
    super(map);
  }

  /** The width an activity needs for its name at the given height, round ends included. */
  public static float calculateMinWidthFromNameWidth(MRDimension nameSize, float height)
  {
    return nameSize.width + Math.min(height, 40f) / 2 + 8;
  }

  protected ShapeLayoutManager createLayoutManager()
  {
    return new AMBaseActivityNodeLayoutManager(this);
  }

  protected void createSymbolicShapes()
  {
    createShapes(new String[] { AMBaseActivityNodeLayoutManager.s_NAME, AMBaseActivityNodeLayoutManager.s_DECOMPOSITION },
                 new String[] { "TEXT", "IMAGE" }, createLayoutManager());
  }

  protected void customizeSymbolicShapes(int zoom)
  {
    DiagramShape decomp = getShape(AMBaseActivityNodeLayoutManager.s_DECOMPOSITION);
    if (decomp != null)
    {
      decomp.setDisplayProperty("image", new InfoTuple(s_DECOMP_IMAGE, (Object)null));
      decomp.setVisible(false);
    }
  }

  protected void loadOtherData(IProjectCache cache, DataElement de) throws Exception
  {
    DiagramShape decomp = getShape(AMBaseActivityNodeLayoutManager.s_DECOMPOSITION);
    boolean shown = de.getProperty(MMActivity.DIAGRAM_REFERENCE) != null || de.getMetaType().isTypeOf(MMSubActivityMachine.ME$);
    if (decomp != null && decomp.isVisible() != shown)
    {
      decomp.setVisible(shown);
      setExtent(getExtent(new Rectangle2D.Float())); // the node takes the height the name and the image need
    }
    invalidateLayout();
  }
}
