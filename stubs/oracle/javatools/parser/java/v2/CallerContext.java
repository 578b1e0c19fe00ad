// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2;

import oracle.javatools.parser.java.v2.internal.JpFile;
import oracle.javatools.parser.java.v2.internal.Types;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;

/** The scope of a source element, in which type names are resolved. */
public class CallerContext
{
  private final SourceElement m_scope;

  private CallerContext(SourceElement scope)
  {
    m_scope = scope;
  }

  public static CallerContext createContext(SourceElement scope)
  {
    return new CallerContext(scope);
  }

  /** Resolves a type as written there, e.g. "List<Foo>" or "Bar[]"; null when it does not resolve. */
  public JavaType resolveTypeName(String typeName)
  {
    JpFile file = (JpFile)m_scope.getOwningSourceFile();
    if (file == null)
      return null;
    try
    {
      return Types.resolve(file, com.github.javaparser.StaticJavaParser.parseType(typeName.trim()));
    }
    catch (com.github.javaparser.ParseProblemException e)
    {
      return null;
    }
  }

  public SourceElement getSourceScope()
  {
    return m_scope;
  }
}
