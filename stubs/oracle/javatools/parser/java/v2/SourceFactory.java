// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2;

import java.util.Collection;

import com.github.javaparser.ParseProblemException;
import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.type.Type;

import oracle.javatools.parser.java.v2.internal.JpElement;
import oracle.javatools.parser.java.v2.internal.JpFactorySupport;
import oracle.javatools.parser.java.v2.internal.JpFile;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceImport;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTag;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTextFragment;

/** Makes new, detached elements for one file; they join the file when added to one of its lists. */
public class SourceFactory
{
  private final JpFile m_file;

  public SourceFactory(JpFile file)
  {
    m_file = file;
  }

  /** Null when the text is not a type. */
  public SourceTypeReference createType(String text)
  {
    try
    {
      return (text == null) ? null : (SourceTypeReference)m_file.wrap(StaticJavaParser.parseType(text.trim()));
    }
    catch (ParseProblemException e)
    {
      return null;
    }
  }

  public SourceTypeReference createType(String text, int dimensions)
  {
    return createType(text + "[]".repeat(dimensions));
  }

  public SourceTypeReference createTypeFromText(String text)
  {
    return createType(text);
  }

  /** modifiers are java.lang.reflect.Modifier bits, given to the declaration made for the field. */
  public SourceFieldVariable createFieldVariable(int modifiers, SourceTypeReference type, String name)
  {
    VariableDeclarator v = new VariableDeclarator((Type)((JpElement)type).getNode(), name);
    SourceFieldVariable field = (SourceFieldVariable)m_file.wrap(v);
    field.setModifiers(modifiers);
    return field;
  }

  public SourceFieldDeclaration createFieldDeclaration(SourceFieldVariable field)
  {
    return (SourceFieldDeclaration)m_file.wrap(JpFactorySupport.declare(field));
  }

  public SourceBlock createBlock()
  {
    return (SourceBlock)m_file.wrap(new BlockStmt());
  }

  /** The name is set when the constructor is added to a class; params and exceptions may be null. */
  public SourceMethod createConstructor(SourceFormalParameterList params, Collection exceptions, SourceBlock body)
  {
    ConstructorDeclaration c = new ConstructorDeclaration("_");
    if (body != null)
      c.setBody((BlockStmt)((JpElement)body).getNode());
    if (exceptions != null)
      for (Object e : exceptions)
        c.addThrownException((com.github.javaparser.ast.type.ReferenceType)((JpElement)e).getNode());
    return (SourceMethod)m_file.wrap(c);
  }

  /** A method or constructor from its declaration text, e.g. "public int size() {}"; null when it is none. */
  public SourceMethod createMethod(String declaration)
  {
    try
    {
      return (SourceMethod)m_file.wrap(StaticJavaParser.parseBodyDeclaration(declaration));
    }
    catch (ParseProblemException | ClassCastException e)
    {
      return null;
    }
  }

  public SourceImport createImportDeclaration(String name)
  {
    return (SourceImport)m_file.wrap(new ImportDeclaration(name, false, name.endsWith(".*")));
  }

  public SourceDocComment createDocComment()
  {
    return JpFactorySupport.newDoc();
  }

  public SourceDocTextFragment createDocTextFragment(String text)
  {
    return JpFactorySupport.newText(text);
  }

  public SourceDocDescription createDocDescription(SourceDocTextFragment text)
  {
    return JpFactorySupport.newText(text.getDocText());
  }

  /** The tag name, with its @. */
  public String createDocTagName(String name)
  {
    return name.startsWith("@") ? name : "@" + name;
  }

  public SourceDocTag createDocBlockTag(String name)
  {
    return JpFactorySupport.newTag(name);
  }
}
