// Stand-in for the host IDE's XML grammar provider; only the members this code base calls.
package oracle.bali.xml.grammar;

import java.util.List;

/** The grammars an XML document may use. */
public interface GrammarProvider
{
  List<GrammarDefinition> getGrammars();

  /** The grammar of namespace, or null. */
  GrammarDefinition getGrammar(String namespace);
}
