// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.model;

public interface SourceFieldDeclaration extends SourceMember
{
  /** The declared variables, as SourceFieldVariable. */
  java.util.List getVariables();
}
