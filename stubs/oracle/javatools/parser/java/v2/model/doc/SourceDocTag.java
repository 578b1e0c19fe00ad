// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.model.doc;

import oracle.javatools.parser.java.v2.model.JavaHasName;
import oracle.javatools.parser.java.v2.model.SourceElement;

/** getName() includes the @. */
public interface SourceDocTag extends SourceElement, JavaHasName
{
  boolean isBlock();
  SourceDocDescription getDescription();
  void setDescription(SourceDocDescription description);
}
