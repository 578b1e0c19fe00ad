// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.model;

/** A node of a parsed .java file. */
public interface SourceElement
{
  SourceFile getOwningSourceFile();
  /** Character offset in the file as last read, -1 for elements added since. */
  int getStartOffset();
  void removeSelf();
  /** A detached copy, to be added to the given file. */
  SourceElement cloneSelf(SourceFile file);
}
