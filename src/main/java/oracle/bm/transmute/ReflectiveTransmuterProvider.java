package oracle.bm.transmute;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.bm.meta.MetaElement;

/**
 * Finds the transmuter between two metaclasses by name: the class "From<From>To<To>" of the
 * given package, e.g. oracle.bm.uml.transmuters.FromUMLClassToUMLInterface, made with its
 * no-argument constructor and kept for later calls.
 */
public class ReflectiveTransmuterProvider implements ITransmuterProvider
{
  private final String m_packageName;
  private final Map<String, ITransmuter> m_transmuters = new ConcurrentHashMap<String, ITransmuter>();

  public ReflectiveTransmuterProvider(String packageName)
  {
    m_packageName = packageName;
  }

  public ITransmuter getTransmuter(MetaElement from, MetaElement to) throws NoTransmuterException
  {
    String className = m_packageName + ".From" + shortName(from) + "To" + shortName(to);
    ITransmuter transmuter = m_transmuters.get(className);
    if (transmuter == null)
    {
      try
      {
        transmuter = (ITransmuter)Class.forName(className).getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException | ClassCastException e)
      {
        throw new NoTransmuterException(className);
      }
      m_transmuters.put(className, transmuter);
    }
    return transmuter;
  }

  /** The metaclass name without any qualifying prefix. */
  private static String shortName(MetaElement element)
  {
    String name = element.getName();
    return name.substring(Math.max(name.lastIndexOf('.'), name.lastIndexOf(':')) + 1);
  }
}
