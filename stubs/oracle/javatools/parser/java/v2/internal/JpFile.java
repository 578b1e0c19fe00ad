// Stand-in for the host IDE's Java source model; only the members this code base calls.
// A parsed .java file on com.github.javaparser; edits go to the syntax tree and a commit writes
// the tree back with the lexical-preserving printer, so untouched code keeps its layout.
package oracle.javatools.parser.java.v2.internal;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseResult;
import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.Position;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.comments.Comment;
import com.github.javaparser.ast.comments.JavadocComment;
import com.github.javaparser.ast.comments.TraditionalJavadocComment;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.type.Type;
import com.github.javaparser.ast.type.TypeParameter;
import com.github.javaparser.printer.lexicalpreservation.LexicalPreservingPrinter;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceTransaction;
import oracle.jdeveloper.java.JavaManager;

public class JpFile extends JpElement implements SourceFile, SourceTransaction
{
  private static final JavaParser s_parser = new JavaParser(
    new ParserConfiguration().setLanguageLevel(ParserConfiguration.LanguageLevel.JAVA_17));

  final JavaManager m_manager;
  final File m_file;
  private CompilationUnit m_cu;
  private String m_text;
  private long m_stamp;
  private boolean m_inTransaction;
  private final List<Node> m_added = new ArrayList<Node>();
  private final Map<Node, SourceElement> m_wrappers = new IdentityHashMap<Node, SourceElement>();
  private final SourceFactory m_factory = new SourceFactory(this);

  /** Null when the file can't be read or parsed. */
  public static JpFile load(JavaManager manager, File file)
  {
    JpFile f = new JpFile(manager, file);
    return f.read() ? f : null;
  }

  private JpFile(JavaManager manager, File file)
  {
    super(null, null);
    m_manager = manager;
    m_file = file;
  }

  private boolean read()
  {
    try
    {
      m_stamp = m_file.lastModified();
      m_text = Files.readString(m_file.toPath(), StandardCharsets.UTF_8);
      ParseResult<CompilationUnit> r = s_parser.parse(m_text);
      if (!r.isSuccessful() || !r.getResult().isPresent())
        return false;
      m_cu = LexicalPreservingPrinter.setup(r.getResult().get());
      m_wrappers.clear();
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }

  /** True when the file changed on disk since it was read and no edit is pending. */
  public boolean isStale()
  {
    return !m_inTransaction && m_file.lastModified() != m_stamp;
  }

  public File getFile()
  {
    return m_file;
  }

  public CompilationUnit getCompilationUnit()
  {
    return m_cu;
  }

  public String getPackage()
  {
    return m_cu.getPackageDeclaration().map(p -> p.getNameAsString()).orElse("");
  }

  JavaManager getManager()
  {
    return m_manager;
  }

  /** The one wrapper of a node of this file (or made for it). */
  public SourceElement wrap(Node n)
  {
    if (n == null)
      return null;
    SourceElement w = m_wrappers.get(n);
    if (w == null)
    {
      if (n instanceof TypeDeclaration)
        w = new JpClass(this, (TypeDeclaration<?>)n);
      else if (n instanceof FieldDeclaration)
        w = new JpFieldDecl(this, (FieldDeclaration)n);
      else if (n instanceof VariableDeclarator)
        w = new JpField(this, (VariableDeclarator)n);
      else if (n instanceof CallableDeclaration)
        w = new JpMethod(this, (CallableDeclaration<?>)n);
      else if (n instanceof Parameter)
        w = new JpParam(this, (Parameter)n);
      else if (n instanceof TypeParameter)
        w = new JpTypeParam(this, (TypeParameter)n);
      else if (n instanceof Type)
        w = new JpTypeRef(this, (Type)n);
      else if (n instanceof ImportDeclaration)
        w = new JpImport(this, (ImportDeclaration)n);
      else if (n instanceof BlockStmt)
        w = new JpBlock(this, n);
      else if (n instanceof BodyDeclaration)
        w = new JpMember(this, n);
      else
        w = new JpBlock(this, n);
      m_wrappers.put(n, w);
    }
    return w;
  }

  int offsetOf(Node n)
  {
    if (!n.getBegin().isPresent() || m_text == null)
      return -1;
    Position p = n.getBegin().get();
    int off = 0;
    for (int line = 1; line < p.line; line++)
    {
      off = m_text.indexOf('\n', off) + 1;
      if (off == 0)
        return -1;
    }
    return off + p.column - 1;
  }

  // SourceFile

  public SourceFile getOwningSourceFile()
  {
    return this;
  }

  public int getStartOffset()
  {
    return 0;
  }

  public void removeSelf()
  {
    m_file.delete();
  }

  public SourceElement cloneSelf(SourceFile file)
  {
    return null;
  }

  public SourceFactory getFactory()
  {
    return m_factory;
  }

  public SourceTransaction getTransaction()
  {
    return m_inTransaction ? this : null;
  }

  public SourceTransaction beginTransaction()
  {
    m_inTransaction = true;
    return this;
  }

  public Set getSourceImportNames()
  {
    Set<String> names = new LinkedHashSet<String>();
    for (ImportDeclaration i : m_cu.getImports())
      names.add(i.getNameAsString());
    return names;
  }

  public List getSourceImports()
  {
    return new NodeListView(this, m_cu.getImports());
  }

  public JavaClass getPrimaryClass()
  {
    String base = m_file.getName().replaceFirst("\\.java$", "");
    TypeDeclaration<?> first = null;
    for (TypeDeclaration<?> t : m_cu.getTypes())
    {
      if (t.getNameAsString().equals(base))
        return (JavaClass)wrap(t);
      if (first == null)
        first = t;
    }
    return (JavaClass)wrap(first);
  }

  // SourceTransaction

  public void commit()
  {
    String text;
    try
    {
      // the printer drops the space before an extends or implements it adds after a name that ends its line
      text = LexicalPreservingPrinter.print(m_cu).replaceAll("\\b((?:class|interface|enum) \\w+)(extends|implements) ", "$1 $2 ");
    }
    catch (RuntimeException e)
    {
      text = m_cu.toString();
    }
    for (Node n : m_added)
      text = indent(text, n);
    try
    {
      Files.writeString(m_file.toPath(), text, StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
    m_stamp = m_file.lastModified();
    m_inTransaction = false;
    // An open node of the file (an editor's buffer) gets the new text, so saving it keeps the edit.
    try
    {
      oracle.ide.model.Node node = oracle.ide.model.NodeFactory.find(m_file.toURI().toURL());
      if (node instanceof oracle.ide.model.TextNode && node.isOpen())
      {
        ((oracle.ide.model.TextNode)node).setText(text);
        node.markDirty(false);
      }
    }
    catch (java.net.MalformedURLException e)
    {
      // a file path always makes a URL
    }
  }

  /** Puts a member in a list of the tree; its comment is set again once it is in place, as the printer wants. */
  void add(java.util.List<Node> list, int index, Node n)
  {
    Comment c = n.getComment().orElse(null);
    n.removeComment();
    list.add(index, n);
    m_added.add(n);
    if (c instanceof JavadocComment)
      n.setComment(new TraditionalJavadocComment(new JpDoc(null, (JavadocComment)c).toContent(" ".repeat(column(n)))));
    else if (c != null)
      n.setComment(c);
  }

  /** The column (from 0) a member of a class starts at, or should. */
  static int column(Node n)
  {
    if (n.getBegin().isPresent())
      return n.getBegin().get().column - 1;
    Node parent = n.getParentNode().orElse(null);
    if (!(parent instanceof TypeDeclaration))
      return 0;
    for (Node sibling : ((TypeDeclaration<?>)parent).getMembers())
      if (sibling.getBegin().isPresent())
        return sibling.getBegin().get().column - 1;
    return column(parent) + 2;
  }

  /** The printer may put a new member at column 1: indent it like the other members. */
  private String indent(String text, Node n)
  {
    if (!(n instanceof BodyDeclaration) || n.findCompilationUnit().orElse(null) != m_cu)
      return text;
    String pad = " ".repeat(column(n));
    String comment = n.getComment().map(c -> "/**" + c.getContent() + "*/\n").orElse("");
    String code = LexicalPreservingPrinter.print(n);
    int at = text.indexOf("\n" + comment + code);
    if (pad.isEmpty() || at < 0)
      return text;
    String fixed = comment.isEmpty() ? "" : pad + comment;
    fixed += pad + code.replace("\n", "\n" + pad);
    return text.substring(0, at + 1) + fixed + text.substring(at + 1 + comment.length() + code.length());
  }

  public void abort()
  {
    m_added.clear();
    m_inTransaction = false;
    read();
  }

  public String toString()
  {
    return m_file.getPath();
  }
}
