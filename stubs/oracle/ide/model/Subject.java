// Stand-in for the host IDE's observable object; only the members this code base calls.
package oracle.ide.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Subject
{
  private final List<Observer> m_observers = new CopyOnWriteArrayList<Observer>();

  public void attach(Observer observer)
  {
    if (!m_observers.contains(observer))
      m_observers.add(observer);
  }

  public void detach(Observer observer)
  {
    m_observers.remove(observer);
  }

  public void notifyObservers(Object subject, UpdateMessage message)
  {
    for (Observer o : m_observers)
      o.update(subject, message);
  }
}
