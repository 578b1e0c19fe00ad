// Stand-in for the host IDE's XML model of a web page; only the members this code base calls.
package oracle.jdevimpl.webapp.html;

import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.XmlModel;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;

public class HtmlXmlModel extends XmlModel
{
  private WebAppMetadataResolver m_resolver;

  public HtmlXmlModel(MetadataProvider provider)
  {
    super(provider);
  }

  public WebAppMetadataResolver getMetadataResolver()
  {
    if (m_resolver == null)
      m_resolver = createWebAppMetadataResolver(getMetadataEvaluator());
    return m_resolver;
  }

  protected WebAppMetadataResolver createWebAppMetadataResolver(MetadataEvaluator evaluator)
  {
    return new WebAppMetadataResolver(evaluator, this);
  }
}
