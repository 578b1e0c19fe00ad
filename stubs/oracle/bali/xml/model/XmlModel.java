// Stand-in for the host IDE's XML document model; only the members this code base calls.
package oracle.bali.xml.model;

import org.w3c.dom.Document;

import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.MetadataProvider;

/** The DOM of an XML document being edited, with the editing hints of its vocabulary. */
public class XmlModel
{
  private final MetadataEvaluator m_evaluator;
  private Document m_document;

  public XmlModel(MetadataProvider provider)
  {
    m_evaluator = new MetadataEvaluator(provider);
  }

  public MetadataEvaluator getMetadataEvaluator()
  {
    return m_evaluator;
  }

  public Document getDocument()
  {
    return m_document;
  }

  public void setDocument(Document document)
  {
    m_document = document;
  }
}
