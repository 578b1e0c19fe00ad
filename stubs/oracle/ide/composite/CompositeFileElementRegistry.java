// Stand-in for the host IDE's registry of composite file proxies; only the members this code base calls.
package oracle.ide.composite;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.model.Element;

public final class CompositeFileElementRegistry
{
  private static final List<AbstractCompositeFileElementProxy> s_proxies = new CopyOnWriteArrayList<AbstractCompositeFileElementProxy>();

  private CompositeFileElementRegistry()
  {
  }

  public static void registerCompositeProxy(AbstractCompositeFileElementProxy proxy)
  {
    s_proxies.add(proxy);
  }

  /** The files behind the element from the first proxy of its class that has some, or null. */
  public static URL[] getCompositeFileURLs(Element element)
  {
    for (AbstractCompositeFileElementProxy p : s_proxies)
      if (p.getCompositeElementClass().isInstance(element))
      {
        URL[] urls = p.getCompositeFileURLs(element);
        if (urls != null)
          return urls;
      }
    return null;
  }
}
