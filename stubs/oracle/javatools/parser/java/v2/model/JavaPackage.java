// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.model;

import java.util.Collection;

public interface JavaPackage extends JavaHasName
{
  String getQualifiedName();
  /** Top-level classes of the package, as JavaClass. */
  Collection getDeclaredClasses();
  /** Direct subpackages, as JavaPackage. */
  Collection getPackages();
  /** Null for the root package "". */
  JavaPackage getOwningPackage();
}
