package oracle.jdeveloper.dbmodeler.diagram.shape;

/** A shape that "based on" dependency edges can start from (a view or one of its from-objects). */
public interface IDependencySource
{
  /** True when the shape shows its dependencies as edges. */
  boolean showingDependencies();

  /** True when the shape is in a state in which it can take edges. */
  boolean openForBusiness();
}
