// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.internal;

import com.github.javaparser.ast.Node;

import oracle.javatools.parser.java.v2.model.SourceBlock;

class JpBlock extends JpElement implements SourceBlock
{
  JpBlock(JpFile file, Node node)
  {
    super(file, node);
  }
}
