// Stand-in for the host IDE's unsaved-change marker; only the members this code base calls.
package oracle.ide.model;

public interface Dirtyable
{
  boolean isDirty();
  void markDirty(boolean dirty);
}
