// Stand-in for the host IDE's add-in contract; only the members this code base calls.
package oracle.ide;

public interface Addin
{
  void initialize();
}
