// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

/** A type as written in the source. */
public interface SourceTypeReference extends SourceElement, JavaHasName, JavaHasType
{
  int getArrayDimension();
  boolean isArray();
  boolean isPrimitive();
  /** The type arguments, as SourceTypeReference. */
  List getTypeArguments();
}
