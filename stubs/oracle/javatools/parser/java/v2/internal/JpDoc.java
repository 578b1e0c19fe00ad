// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.internal;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import com.github.javaparser.ast.comments.JavadocComment;

import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTag;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTextFragment;

/**
 * A doc comment: a description and block tags ("@name text"), read from the comment text; each
 * change is written back to the member's comment at once. Inline tags stay in the text.
 */
public class JpDoc implements SourceDocComment
{
  JpMember m_owner;
  JavadocComment m_source;
  private String m_description = "";
  final List<Tag> m_tags = new ArrayList<Tag>();

  JpDoc(JpMember owner, JavadocComment source)
  {
    m_owner = owner;
    m_source = source;
    if (source == null)
      return;
    StringBuilder text = new StringBuilder();
    Tag tag = null;
    for (String line : source.getContent().split("\r?\n"))
    {
      line = line.strip();
      if (line.startsWith("*"))
        line = line.substring(1).strip();
      if (line.startsWith("@"))
      {
        int sp = line.indexOf(' ');
        tag = new Tag(sp < 0 ? line : line.substring(0, sp), sp < 0 ? "" : line.substring(sp + 1).strip());
        tag.m_doc = this;
        m_tags.add(tag);
      }
      else if (tag != null)
        tag.m_text = (tag.m_text + "\n" + line).strip();
      else
        text.append(text.length() > 0 ? "\n" : "").append(line);
    }
    m_description = text.toString().strip();
  }

  void write()
  {
    if (m_owner != null)
      m_owner.writeDoc(this);
  }

  String toContent(String indent)
  {
    StringBuilder b = new StringBuilder();
    if (!m_description.isEmpty())
      for (String line : m_description.split("\n"))
        b.append('\n').append(indent).append(" * ").append(line);
    for (Tag t : m_tags)
      b.append('\n').append(indent).append(" * ").append(t.m_name)
       .append(t.m_text.isEmpty() ? "" : " " + t.m_text.replace("\n", "\n" + indent + " * "));
    return b.append('\n').append(indent).append(' ').toString();
  }

  public List findTags(String tagName)
  {
    List<Tag> found = new ArrayList<Tag>();
    for (Tag t : m_tags)
      if (t.m_name.equals(tagName))
        found.add(t);
    return found;
  }

  public List getBlockTags()
  {
    return new AbstractList()
    {
      public Object get(int i) { return m_tags.get(i); }
      public int size() { return m_tags.size(); }
      public void add(int i, Object t) { m_tags.add(i, (Tag)t); ((Tag)t).m_doc = JpDoc.this; write(); }
      public Object remove(int i) { Object t = m_tags.remove(i); write(); return t; }
    };
  }

  public void setDescription(SourceDocDescription description)
  {
    m_description = (description == null) ? "" : description.getDocText().strip();
    write();
  }

  public SourceFile getOwningSourceFile()
  {
    return (m_owner == null) ? null : m_owner.getOwningSourceFile();
  }

  public int getStartOffset()
  {
    return (m_source == null || m_owner == null) ? -1 : m_owner.m_file.offsetOf(m_source);
  }

  public void removeSelf()
  {
    if (m_owner != null)
      m_owner.holder().removeComment();
  }

  public SourceElement cloneSelf(SourceFile file)
  {
    JpDoc copy = new JpDoc(null, null);
    copy.m_description = m_description;
    for (Tag t : m_tags)
    {
      Tag c = new Tag(t.m_name, t.m_text);
      c.m_doc = copy;
      copy.m_tags.add(c);
    }
    return copy;
  }

  /** A block tag; its name keeps the @. */
  public static class Tag implements SourceDocTag
  {
    JpDoc m_doc;
    final String m_name;
    String m_text;

    Tag(String name, String text)
    {
      m_name = name.startsWith("@") ? name : "@" + name;
      m_text = text;
    }

    public String getName() { return m_name; }
    public boolean isBlock() { return true; }
    public SourceDocDescription getDescription() { return new Text(m_text, this); }

    public void setDescription(SourceDocDescription description)
    {
      m_text = (description == null) ? "" : description.getDocText().strip();
      if (m_doc != null)
        m_doc.write();
    }

    public SourceFile getOwningSourceFile() { return (m_doc == null) ? null : m_doc.getOwningSourceFile(); }
    public int getStartOffset() { return (m_doc == null) ? -1 : m_doc.getStartOffset(); }
    public SourceElement cloneSelf(SourceFile file) { return new Tag(m_name, m_text); }

    public void removeSelf()
    {
      if (m_doc != null && m_doc.m_tags.remove(this))
        m_doc.write();
    }
  }

  /** Plain doc text, as description or text fragment. */
  public static class Text implements SourceDocDescription, SourceDocTextFragment
  {
    private final String m_text;
    private final SourceElement m_parent;

    Text(String text, SourceElement parent)
    {
      m_text = text;
      m_parent = parent;
    }

    public String getDocText() { return m_text; }
    public SourceFile getOwningSourceFile() { return (m_parent == null) ? null : m_parent.getOwningSourceFile(); }
    public int getStartOffset() { return -1; }
    public void removeSelf() { }
    public SourceElement cloneSelf(SourceFile file) { return new Text(m_text, null); }
  }
}
