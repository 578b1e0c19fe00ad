// Stand-in for the host IDE's maker of content nodes for the elements of one namespace; only the members
// this code base calls.
package oracle.jdevimpl.webapp.model.content;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.jdevimpl.webapp.model.content.dom.GenericNode;

/**
 * Registered with ODocument.registerContentFactory.
 */
public interface ContentFactory
{
  /** The node for element localName of namespaceUri, or null to leave it to the default. */
  GenericNode create(String localName, String namespaceUri, GrammarProvider grammars);
}
