package oracle.bm.commonIde.inspector;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;

/**
 * What the inspector shows for a selected object (the target): a property model, made by the
 * subclass on first request and kept.
 */
public abstract class AbstractInspectable
{
  private Object m_target;
  private Context m_context;
  private PropertyModel m_model;

  public Object getTarget()
  {
    return m_target;
  }

  /** A new target drops the model of the old one. */
  public void setTarget(Object target, Context context)
  {
    m_target = target;
    m_context = context;
    m_model = null;
  }

  /** A copy of the context the target was selected in, or null. */
  public Context getCopyContext()
  {
    return m_context == null ? null
      : new Context(m_context.getView(), m_context.getProject(), m_context.getNode(), m_context.getSelection());
  }

  public PropertyModel getPropertyModel()
  {
    return m_model;
  }

  protected void setPropertyModel(PropertyModel model)
  {
    m_model = model;
  }
}
