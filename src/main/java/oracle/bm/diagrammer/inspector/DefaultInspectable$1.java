package oracle.bm.diagrammer.inspector;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.GraphicalProperties;

public final class DefaultInspectable$1 extends GraphicalPropertiesPropertyHelper
{
  private final DiagramShape shape;
  final DefaultInspectable inspectable;

  /**
   * Each inspector edit is applied inside a diagram-locked action. Any exception is only printed,
   * never rethrown, so the edit itself stands.
   */
  protected void propertyChanged(PropertyInfo info)
  {
    try
    {
      this.shape.getDiagram().performDiagramLockedAction(new DefaultInspectable$1$1(this));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public DefaultInspectable$1(DefaultInspectable inspectable, GraphicalProperties properties, DiagramShape shape)
  {
    super(properties);

    this.shape = shape; this.inspectable = inspectable;
  }

  /**
   * Static accessor so DefaultInspectable$1$1 can reach the private shape field.
   */
  static DiagramShape getShape(DefaultInspectable$1 helper)
  {
    return helper.shape;
  }
}
