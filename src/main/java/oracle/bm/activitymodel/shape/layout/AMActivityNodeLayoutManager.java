package oracle.bm.activitymodel.shape.layout;

import java.awt.geom.Rectangle2D;

import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.baseactivitymodel.shape.AMBaseActivityNode;
import oracle.bm.baseactivitymodel.shape.layout.AMBaseActivityNodeLayoutManager;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.render.geom.MRDimension;

/**
 * Layout manager for AMActivityNodes. Calculates the minimum size of an AMActivityNode.
 *
 */
public class AMActivityNodeLayoutManager
    extends AMBaseActivityNodeLayoutManager
{
  /**
   * Constructor for the layout manager of the given Activity Node
   * @param activityNode the AMActivityNode this manager arranges.
   */
  public AMActivityNodeLayoutManager( DiagramNode activityNode )
  {
    super(activityNode);
  }

  /**
   * Calculates the minimum size of an AMActivityNode, taking into account the areas occupied by the Activity Node's
   * name and decomposition indicator.
   * @param minExtent - on input, the minimum extent that is needed for correct rendering.
   * @return the dimensions of the minimum size of the Activity Node (same as minExtent passed in with height/width
   * updated if necessary)
   */
  public Rectangle2D.Float calcMinimumSize( Rectangle2D.Float minExtent )
  {
    // Each part is measured into its own MRDimension, so a missing name or a hidden decomposition
    // image adds no height of its own.
    MRDimension size = new MRDimension();
    if (m_name != null)
        m_name.calcNaturalSize(size);

    MRDimension decomposition = new MRDimension();
    //only add on the height of the decomposition image if it is shown.
    if( (m_decompImage != null) && m_decompImage.isVisible() ) {
        m_decompImage.calcNaturalSize(decomposition);
        decomposition.height += s_DECOMP_MARGIN;
    }


    float w = 0.0f;
    float h = 0.0f;

    // the name and the decomposition image are stacked vertically
    h = size.getHeight() + decomposition.getHeight();

    // keep the node within a non-default swim lane, leaving a margin of 8
    AMSwimlane swimlaneNode = ((AMActivityNode)m_owner).getSwimlaneNode();
    // Only a non-default lane caps the height, e.g. lane height 100 and h 95 give 95+8 > 100, so h
    // becomes 92.
    if ((swimlaneNode != null) && (!swimlaneNode.isDefaultSwimlane())) {
        Rectangle2D.Float swimlaneDimension = swimlaneNode.getExtent(new Rectangle2D.Float());
        if (swimlaneDimension.height < h+8.0f)
            h = swimlaneDimension.height-8.0f;
    }
    // The fixed extra is added after the lane cap, so a node can still end up taller than lane
    // height minus 8.
    h += m_owner.getMinSizeFixedExtraDim().height;

    // get minimum height
    if (minExtent.height < h && h > 0 ) {
      minExtent.height = h;
    }

    w = minExtent.width;
    Rectangle2D.Float calcFloat = new Rectangle2D.Float();
    // Width is derived from the name width at the final height, so the height must be settled
    // first. The incoming width wins when it is larger.
    w = Math.max(AMBaseActivityNode.calculateMinWidthFromNameWidth(
            ((FormattedShape)(m_owner.getShape("nameOfShape"))).calcNaturalSize(new MRDimension()),
            minExtent.height), w);

    // The extra width is added whichever value won, e.g. incoming 50, name-derived 40 and extra 10
    // give 60.
    w += m_owner.getMinSizeFixedExtraDim().width;

    if (w > 0) {
        minExtent.width = w;
    }

    // minExtent is changed in place and returned as the same object.
    return minExtent;
  }
}
