// Stand-in for the host IDE's XML metadata provider; only the members this code base calls.
package oracle.bali.xml.metadata;

/** Editing hints for the elements and attributes of an XML vocabulary. */
public interface MetadataProvider
{
  /** The hint key for the element or attribute localName of namespace, or null. */
  Object getMetadata(String namespace, String localName, String key);
}
