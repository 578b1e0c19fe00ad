package oracle.bm.data;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;

/**
 * Collects the package element fetchers that add-ins register and asks each of them in turn.
 */
public class PackEltsFetcherManager
{
  private static PackEltsFetcherManager s_instance;

  private final List m_fetchers = new ArrayList();

  public static synchronized PackEltsFetcherManager getInstance()
  {
    if (s_instance == null)
      s_instance = new PackEltsFetcherManager();
    return s_instance;
  }

  public synchronized void addFetcher(PackageElementsFetcher fetcher)
  {
    if (!m_fetchers.contains(fetcher))
      m_fetchers.add(fetcher);
  }

  public synchronized void removeFetcher(PackageElementsFetcher fetcher)
  {
    m_fetchers.remove(fetcher);
  }

  /**
   * The elements of all fetchers, without repeats, in fetcher order. A fetcher that fails adds
   * nothing.
   */
  public List fetchElements(IModelerProjectContext context, DataElement packageRoot)
  {
    List result = new ArrayList();
    Object[] fetchers;
    synchronized (this)
    {
      fetchers = m_fetchers.toArray();
    }
    for (int i = 0; i < fetchers.length; i++)
    {
      List l;
      try
      {
        l = ((PackageElementsFetcher)fetchers[i]).getPackageElements(context, packageRoot);
      }
      catch (Exception e)
      {
        // one fetcher failing leaves the others' elements
        e.printStackTrace();
        continue;
      }
      if (l == null)
        continue;
      for (int k = 0; k < l.size(); k++)
        if (!result.contains(l.get(k)))
          result.add(l.get(k));
    }
    return result;
  }
}
