// Stand-in for the host IDE's Java source model; only the members this code base calls.
package oracle.javatools.parser.java.v2.model.doc;

import java.util.List;

import oracle.javatools.parser.java.v2.model.SourceElement;

public interface SourceDocComment extends SourceElement
{
  /** The tags named tagName (with its @). */
  List findTags(String tagName);
  /** Live list of SourceDocTag. */
  List getBlockTags();
  void setDescription(SourceDocDescription description);
}
