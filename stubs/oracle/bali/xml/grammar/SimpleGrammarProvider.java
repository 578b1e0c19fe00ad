// Stand-in for the host IDE's XML grammar provider; only the members this code base calls.
package oracle.bali.xml.grammar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A list of grammars, starting with those of another provider; a later one for the same namespace wins. */
public class SimpleGrammarProvider implements GrammarProvider
{
  private final List<GrammarDefinition> m_grammars = new ArrayList<GrammarDefinition>();

  public SimpleGrammarProvider()
  {
  }

  public SimpleGrammarProvider(GrammarProvider base)
  {
    if (base != null)
      m_grammars.addAll(base.getGrammars());
  }

  public void addGrammar(GrammarDefinition grammar)
  {
    m_grammars.add(grammar);
  }

  public List<GrammarDefinition> getGrammars()
  {
    return Collections.unmodifiableList(m_grammars);
  }

  public GrammarDefinition getGrammar(String namespace)
  {
    for (int i = m_grammars.size() - 1; i >= 0; i--)
      if (m_grammars.get(i).getNamespace().equals(namespace))
        return m_grammars.get(i);
    return null;
  }
}
