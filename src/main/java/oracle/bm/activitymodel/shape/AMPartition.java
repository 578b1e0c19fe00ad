package oracle.bm.activitymodel.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;

/**
 * The lane of a partition (MMPartition); the diagram's default lane stands for its activity.
 */
public class AMPartition extends AMSwimlane
{
  public AMPartition(ElementReference primary, ElementReference parent)
  {
    super(primary, parent);
  }

  public AMPartition(InfoMap map)
  {
    super(map);
  }
}
