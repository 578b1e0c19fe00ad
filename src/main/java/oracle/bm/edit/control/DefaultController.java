package oracle.bm.edit.control;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** A controller that keeps what its controls add, saves each saver once, runs the validators in
 * the order they came and hands a context to the first handler that has an action for it. */
public class DefaultController implements Controller
{
  private final Set m_savers = new LinkedHashSet();
  private final List m_validators = new ArrayList();
  private final List m_handlers = new ArrayList();

  public void addSaver(Saver saver)
  {
    m_savers.add(saver);
  }

  public void addValidator(Validator validator)
  {
    m_validators.add(validator);
  }

  public void addContextHandler(ContextHandler handler)
  {
    m_handlers.add(handler);
  }

  public void save()
  {
    for (Object s : new ArrayList(m_savers))
      ((Saver) s).save();
  }

  public void validate() throws ControlValidationException
  {
    for (Object v : new ArrayList(m_validators))
      ((Validator) v).validate();
  }

  /** Runs the first action offered for the context; false when none is. */
  public boolean handleContext(Object context)
  {
    for (Object h : m_handlers)
    {
      ControlAction action = ((ContextHandler) h).canHandle(context);
      if (action != null && action.hasAction())
      {
        action.doIt();
        return true;
      }
    }
    return false;
  }
}
