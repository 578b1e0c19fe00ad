// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.model;

public interface JavaHasName
{
  String getName();
}
