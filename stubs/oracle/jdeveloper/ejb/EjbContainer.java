// Stand-in for the host IDE's EJB node (one bean of a module, as dragged from the navigator); only the
// members this code base calls.
package oracle.jdeveloper.ejb;

public class EjbContainer
{
  private final EjbEngine m_engine;

  public EjbContainer(EjbEngine engine)
  {
    m_engine = engine;
  }

  public EjbEngine getEjbEngine()
  {
    return m_engine;
  }

  public String toString()
  {
    return m_engine.getEjbName();
  }
}
