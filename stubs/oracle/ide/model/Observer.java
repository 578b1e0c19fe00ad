// Stand-in for the host IDE's observer contract; only the members this code base calls.
package oracle.ide.model;

public interface Observer
{
  void update(Object subject, UpdateMessage message);
}
