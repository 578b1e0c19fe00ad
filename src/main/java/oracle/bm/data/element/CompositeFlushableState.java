package oracle.bm.data.element;

import java.util.ArrayList;
import java.util.List;

/**
 * A state made of several: it can be flushed only when each part can.
 */
public class CompositeFlushableState implements IFlushableState
{
  private final List m_states = new ArrayList();

  public void addState(IFlushableState state)
  {
    m_states.add(state);
  }

  public List getStates()
  {
    return m_states;
  }

  public boolean canBeFlushed()
  {
    for (int i = 0; i < m_states.size(); i++)
      if (!((IFlushableState)m_states.get(i)).canBeFlushed())
        return false;
    return true;
  }
}
