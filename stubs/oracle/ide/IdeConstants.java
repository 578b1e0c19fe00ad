// Stand-in for the host IDE's message constants; only the members this code base calls.
package oracle.ide;

public interface IdeConstants
{
  int ACTIVE_PROJECT_CHANGED = 101;
}
