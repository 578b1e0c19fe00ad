// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.model;

/** Pending edits of one file. */
public interface SourceTransaction
{
  /** Writes the file. */
  void commit();
  /** Drops the edits by reading the file again. */
  void abort();
}
