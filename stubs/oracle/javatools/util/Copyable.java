// Stand-in for the host IDE's copy contract; only the members this code base calls.
package oracle.javatools.util;

public interface Copyable
{
  /** Copies this object's state into target, or into a new object when target is null; returns the copy. */
  Object copyTo(Object target);
}
