package oracle.bm.diagrammer.inspector;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.DiagramShape;

public final class DefaultInspectable$3 extends InfoMapPropertyHelper
{
  private final DiagramShape shape;
  final DefaultInspectable inspectable;

  /**
   * Each inspector edit is applied inside a diagram-locked action. Exceptions are printed and
   * swallowed, never rethrown.
   */
  protected void propertyChanged(PropertyInfo info)
  {
    try
    {
      this.shape.getDiagram().performDiagramLockedAction(new DefaultInspectable$3$1(this));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public DefaultInspectable$3(DefaultInspectable inspectable, PropertyInfo[] infos, InfoMap map, DiagramShape shape)
  {
    super(infos, map);

    this.shape = shape; this.inspectable = inspectable;
  }

  /**
   * Static accessor so DefaultInspectable$3$1 can reach the private shape field.
   */
  static DiagramShape getShape(DefaultInspectable$3 helper)
  {
    return helper.shape;
  }
}
