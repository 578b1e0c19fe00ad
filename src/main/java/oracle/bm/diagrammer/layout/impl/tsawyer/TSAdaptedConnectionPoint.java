/*
 * Connection point tied to a Tom Sawyer connector and placed from that connector's offsets
 * relative to its node's rectangle.
 */
package oracle.bm.diagrammer.layout.impl.tsawyer;

import com.tomsawyer.editor.TSEConnector;

import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.layout.LayoutConnectionPoint;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;

public class TSAdaptedConnectionPoint extends LayoutConnectionPoint
{
  private TSEConnector m_tsConnector;

  public TSAdaptedConnectionPoint(ConnectionPoint point)
  {
    super(point);
  }

  public void setTSConnector(TSEConnector tsConnector)
  {
    this.m_tsConnector = tsConnector;
  }

  public TSEConnector getTSConnector()
  {
    return this.m_tsConnector;
  }

  /**
   * Requires setTSConnector first. It centers the point on the node, shifts it by node size times
   * the proportional offset plus the constant offset, then clamps it one unit inside the node. For
   * example, with node (0,0,100,50), a 10x10 point and an x offset of 0.5, x becomes 95 and the
   * right edge 105, so x is pulled back to 89. The result goes straight to the ConnectionPoint and
   * leaves the working rectangle as it was.
   */
  public void applyChanges(Rectangle2D.Float nodeRect)
  {
    Rectangle2D.Float rect = getRect();

    Rectangle2D.Float extent = new Rectangle2D.Float(nodeRect.x + nodeRect.width / 2.0F - rect.width / 2.0F, nodeRect.y + nodeRect.height / 2.0F - rect.height / 2.0F, rect.width, rect.height);

    extent.x = ((float)(extent.x + (nodeRect.width * this.m_tsConnector.getProportionalXOffset() + this.m_tsConnector.getLocalConstantXOffset())));

    extent.y = ((float)(extent.y + (nodeRect.height * this.m_tsConnector.getProportionalYOffset() + this.m_tsConnector.getLocalConstantYOffset())));

    // keep the connection point inside the node bounds
    if (extent.x < nodeRect.x)
    {
      extent.x += nodeRect.x - extent.x + 1.0F;
    } else if (extent.x + extent.width > nodeRect.x + nodeRect.width)
    {
      extent.x -= extent.x + extent.width - (nodeRect.x + nodeRect.width) + 1.0F;
    }

    if (extent.y < nodeRect.y)
    {
      extent.y += nodeRect.y - extent.y + 1.0F;
    } else if (extent.y + extent.height > nodeRect.y + nodeRect.height)
    {
      extent.y -= extent.y + extent.height - (nodeRect.y + nodeRect.height) + 1.0F;
    }

    this.m_cp.setExtent(extent);
  }
}
