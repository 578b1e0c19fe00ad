// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.model;

import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

public interface SourceMember extends SourceElement
{
  SourceDocComment getDocComment();
  void setDocComment(SourceDocComment comment);
  /** java.lang.reflect.Modifier bits. */
  void setModifiers(int modifiers);
  int getModifiers();
  /** The enclosing class, null for a top-level class. */
  SourceMember getOwningMember();
}
