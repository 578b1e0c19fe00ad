// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.model;

import java.util.List;
import java.util.Set;

import oracle.javatools.parser.java.v2.SourceFactory;

public interface SourceFile extends SourceElement, JavaFile
{
  SourceFactory getFactory();
  /** Null when none is open. */
  SourceTransaction getTransaction();
  SourceTransaction beginTransaction();
  Set getSourceImportNames();
  /** Live list of SourceImport. */
  List getSourceImports();
}
