package oracle.bm.diagrammer;

import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRInsets;

/**
 * A diagram element that holds shapes (the diagram itself, a package, a swimlane) and is saved
 * with them. Adding a shape makes this its parent; notify says whether the diagram hears of it.
 */
public interface DiagramElementContainer extends DiagramElement
{
  ShapeSet getShapeSet();

  void addShape(DiagramShape shape);

  void addShape(DiagramShape shape, boolean notify);

  void removeShape(DiagramShape shape);

  void removeShape(DiagramShape shape, boolean notify);

  boolean contains(DiagramElement element);

  RegisteredContainer getRegisteredContainer();

  /** Whether shapes may be added now (a collapsed or read-only container says no). */
  boolean openForBusiness();

  /** The space kept free inside the container's border, in logical points. */
  MRInsets getContainerInsets(MRInsets insets);
}
