package oracle.bm.meta;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the registries that keep one helper object per metamodel.
 */
public abstract class ModelHelperRegistry
{
  private final Map<MetaModel, Object> m_helpers = new HashMap<MetaModel, Object>();

  protected void register(MetaModelHandle handle, Object helper)
  {
    m_helpers.put(handle.getModel(), helper);
  }

  /**
   * The helper registered for the model, or null.
   */
  protected Object getHelper(MetaModel model)
  {
    return m_helpers.get(model);
  }

  protected boolean hasHelpers()
  {
    return !m_helpers.isEmpty();
  }
}
