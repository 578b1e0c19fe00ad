// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.model;

import java.util.Collection;

public interface JavaClass extends JavaType
{
  /** The member classes, as JavaClass. */
  Collection getDeclaredClasses();
  /** Public, or a member of an interface. */
  boolean isExported();
}
