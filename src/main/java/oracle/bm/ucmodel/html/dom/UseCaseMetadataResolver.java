package oracle.bm.ucmodel.html.dom;

import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.html.HtmlXmlModel;

/**
 * The editing hints of a use case document: those of the web page, by element namespace and name
 * (the modeler namespace's come from its grammar).
 */
public class UseCaseMetadataResolver extends WebAppMetadataResolver
{
  public UseCaseMetadataResolver(MetadataEvaluator evaluator, HtmlXmlModel model)
  {
    super(evaluator, model);
  }
}
