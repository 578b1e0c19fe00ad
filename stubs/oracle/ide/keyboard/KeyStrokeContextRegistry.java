// Stand-in for the host IDE's key stroke registry; only the members this code base calls.
package oracle.ide.keyboard;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;

/**
 * Binds key strokes to actions. An accelerator file is XML in which every element with the
 * attributes command (a command name) and keystroke (as KeyStroke.getKeyStroke reads it,
 * "ctrl shift E") binds that stroke to the command's action.
 */
public class KeyStrokeContextRegistry
{
  private final List<XMLKeyStrokeContext> m_contexts = new CopyOnWriteArrayList<XMLKeyStrokeContext>();
  private final Map<String, KeyStroke> m_strokes = new ConcurrentHashMap<String, KeyStroke>();

  public void addAcceleratorDefinitionFile(ClassLoader loader, String resource)
  {
    try (InputStream in = loader.getResourceAsStream(resource))
    {
      if (in == null)
      {
        Ide.log("no accelerator file " + resource);
        return;
      }
      NodeList all = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("*");
      for (int i = 0; i < all.getLength(); i++)
      {
        Element e = (Element)all.item(i);
        KeyStroke ks = KeyStroke.getKeyStroke(e.getAttribute("keystroke"));
        if (e.hasAttribute("command") && ks != null)
          m_strokes.put(e.getAttribute("command"), ks);
      }
    }
    catch (Exception e)
    {
      Ide.log("cannot read accelerator file " + resource + " (" + e + ")");
    }
    applyAll();
  }

  public void addContext(XMLKeyStrokeContext context)
  {
    m_contexts.add(context);
    applyAll();
  }

  public List<XMLKeyStrokeContext> getContexts()
  {
    return m_contexts;
  }

  /** Gives each known action the key stroke of its command, if any. */
  private void applyAll()
  {
    for (XMLKeyStrokeContext c : m_contexts)
    {
      java.util.Set actions = c.getAllActions(true);
      if (actions == null)
        continue;
      for (Object o : actions)
        if (o instanceof IdeAction)
        {
          IdeAction a = (IdeAction)o;
          KeyStroke ks = a.getCommand() == null ? null : m_strokes.get(a.getCommand());
          if (ks != null)
            a.putValue(Action.ACCELERATOR_KEY, ks);
        }
    }
  }
}
