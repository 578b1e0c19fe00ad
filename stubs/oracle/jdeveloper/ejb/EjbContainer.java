// Stand-in for the host IDE's EJB node (one bean of a module, as dragged from the navigator); only the
// members this code base calls.
package oracle.jdeveloper.ejb;

import oracle.ide.model.DefaultElement;

public class EjbContainer extends DefaultElement
{
  private final EjbEngine m_engine;

  public EjbContainer(EjbEngine engine)
  {
    super(engine);
    m_engine = engine;
  }

  public EjbEngine getEjbEngine()
  {
    return m_engine;
  }

  public String getShortLabel()
  {
    return m_engine.getEjbName();
  }
}
