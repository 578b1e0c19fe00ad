// Stand-in for the host IDE's property storage contract; only the members this code base calls.
package oracle.javatools.data;

/** Something (a project, the IDE) that keeps its settings in a HashStructure. */
public interface PropertyStorage
{
  HashStructure getProperties();
}
