// Stand-in for the host IDE's XML metadata evaluator; only the members this code base calls.
package oracle.bali.xml.metadata;

/** Reads editing hints for a document from a MetadataProvider. */
public class MetadataEvaluator
{
  private final MetadataProvider m_provider;

  public MetadataEvaluator(MetadataProvider provider)
  {
    m_provider = provider;
  }

  public Object evaluate(String namespace, String localName, String key)
  {
    return m_provider == null ? null : m_provider.getMetadata(namespace, localName, key);
  }
}
