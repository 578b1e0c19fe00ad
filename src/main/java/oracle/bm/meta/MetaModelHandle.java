package oracle.bm.meta;

/**
 * What registering a metamodel gives back; helpers of a model are registered under it.
 */
public class MetaModelHandle
{
  private final MetaModel m_model;

  MetaModelHandle(MetaModel model)
  {
    m_model = model;
  }

  public MetaModel getModel()
  {
    return m_model;
  }

  /**
   * Adds a name (a namespace URI) and a prefix by which the model is also found.
   */
  public MetaModelHandle addURI(String uri, String prefix)
  {
    MetaModelManager.getInstance().addAlias(uri, m_model);
    MetaModelManager.getInstance().addAlias(prefix, m_model);
    return this;
  }
}
