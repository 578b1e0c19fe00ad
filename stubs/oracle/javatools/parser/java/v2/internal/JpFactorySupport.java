// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.internal;

import com.github.javaparser.ast.body.FieldDeclaration;

import oracle.javatools.parser.java.v2.model.SourceFieldVariable;

/** What SourceFactory needs from this package's non-public parts. */
public final class JpFactorySupport
{
  private JpFactorySupport()
  {
  }

  public static FieldDeclaration declare(SourceFieldVariable field)
  {
    return ((JpField)field).declare();
  }

  public static JpDoc newDoc()
  {
    return new JpDoc(null, null);
  }

  public static JpDoc.Text newText(String text)
  {
    return new JpDoc.Text(text, null);
  }

  public static JpDoc.Tag newTag(String name)
  {
    return new JpDoc.Tag(name, "");
  }
}
