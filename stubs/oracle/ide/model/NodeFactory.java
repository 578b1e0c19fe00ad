// Stand-in for the host IDE's node cache; only the members this code base calls.
package oracle.ide.model;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.net.URLFileSystem;

/**
 * One node per URL (one per file, whether its URL escapes a space or not); observers attached to a
 * node class hear when such nodes are cached.
 */
public final class NodeFactory
{
  public static final int NODE_CACHED = 101;
  public static final int NODE_UNCACHED = 102;

  private static final Map<String, Node> s_nodes = new LinkedHashMap<String, Node>();
  private static final Map<Class, Subject> s_classObservers = new LinkedHashMap<Class, Subject>();

  private NodeFactory()
  {
  }

  public static synchronized Node find(URL url)
  {
    return url == null ? null : s_nodes.get(key(url));
  }

  private static String key(URL url)
  {
    File f = URLFileSystem.toFile(url);
    return f == null ? url.toString() : f.getAbsolutePath();
  }

  public static Node findOrCreate(URL url) throws IllegalAccessException, InstantiationException
  {
    return findOrCreate(Recognizer.findClass(url), url);
  }

  /** The cached node of the URL, else a new one of the class (no-argument constructor). */
  public static Node findOrCreate(Class nodeClass, URL url) throws IllegalAccessException, InstantiationException
  {
    Node node;
    synchronized (NodeFactory.class)
    {
      node = find(url);
      if (node != null)
        return node;
      try
      {
        node = (Node)nodeClass.getDeclaredConstructor().newInstance();
      }
      catch (IllegalAccessException | InstantiationException e)
      {
        throw e;
      }
      catch (ReflectiveOperationException e)
      {
        InstantiationException ie = new InstantiationException(nodeClass.getName() + ": " + e);
        ie.initCause(e);
        throw ie;
      }
      node.setURL(url);
      s_nodes.put(key(url), node);
    }
    fire(node, NODE_CACHED);
    return node;
  }

  /** Adds a node made elsewhere (the project) to the cache. */
  public static void cache(Node node)
  {
    synchronized (NodeFactory.class)
    {
      s_nodes.put(key(node.getURL()), node);
    }
    fire(node, NODE_CACHED);
  }

  public static void uncache(URL url)
  {
    Node node;
    synchronized (NodeFactory.class)
    {
      node = s_nodes.remove(key(url));
    }
    if (node != null)
      fire(node, NODE_UNCACHED);
  }

  public static synchronized Iterator getCachedNodes()
  {
    return new ArrayList<Node>(s_nodes.values()).iterator();
  }

  /** The observer hears NODE_CACHED and NODE_UNCACHED for nodes of the class (and subclasses). */
  public static synchronized void attach(Observer observer, Class nodeClass)
  {
    Subject s = s_classObservers.get(nodeClass);
    if (s == null)
      s_classObservers.put(nodeClass, s = new Subject());
    s.attach(observer);
  }

  public static synchronized void detach(Observer observer, Class nodeClass)
  {
    Subject s = s_classObservers.get(nodeClass);
    if (s != null)
      s.detach(observer);
  }

  private static void fire(Node node, int id)
  {
    List<Subject> targets = new ArrayList<Subject>();
    synchronized (NodeFactory.class)
    {
      for (Map.Entry<Class, Subject> e : s_classObservers.entrySet())
        if (e.getKey().isInstance(node))
          targets.add(e.getValue());
    }
    UpdateMessage msg = new UpdateMessage(id, node);
    for (Subject s : targets)
      s.notifyObservers(node, msg);
  }
}
