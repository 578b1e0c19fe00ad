// Stand-in for the host IDE's source of editing hints for the elements of a web page; only the members this
// code base calls.
package oracle.jdevimpl.webapp.common;

import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.jdevimpl.webapp.html.HtmlXmlModel;
import oracle.jdevimpl.webapp.model.content.dom.ONode;

/**
 * Hints come from the model's metadata, by element namespace and name.
 */
public class WebAppMetadataResolver
{
  private final MetadataEvaluator m_evaluator;
  private final HtmlXmlModel m_model;

  public WebAppMetadataResolver(MetadataEvaluator evaluator, HtmlXmlModel model)
  {
    m_evaluator = evaluator;
    m_model = model;
  }

  /** The model whose elements this resolves. */
  public HtmlXmlModel getModel()
  {
    return m_model;
  }

  /** The hint key for node, or null. */
  public Object getMetadata(ONode node, String key)
  {
    return m_evaluator.evaluate(node.getContentInfo().getNamespaceUri(), node.getName(), key);
  }
}
