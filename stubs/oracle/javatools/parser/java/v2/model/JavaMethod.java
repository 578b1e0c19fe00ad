// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

public interface JavaMethod extends JavaHasName, JavaHasType
{
  JavaClass getOwningClass();
  /** The parameters, as JavaLocalVariable. */
  List getParameters();
  SourceElement getSourceElement();
}
