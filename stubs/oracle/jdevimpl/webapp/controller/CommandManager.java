// Stand-in for the host IDE's HTML editor command dispatcher; only the members this code base calls.
package oracle.jdevimpl.webapp.controller;

import java.util.ArrayList;
import java.util.List;

import oracle.jdevimpl.webapp.model.content.dom.OContent;

/**
 * Gestures are mapped to commands; a command goes to the registered controllers in turn until one
 * handles it. A null element name or namespace matches any content.
 */
public class CommandManager
{
  private final List<Object[]> m_mappings = new ArrayList<Object[]>();
  private final List<Object[]> m_controllers = new ArrayList<Object[]>();

  public synchronized void mapCommand(Command command, String elementName, String namespaceUri, MouseGesture gesture)
  {
    m_mappings.add(new Object[] { command, elementName, namespaceUri, gesture });
  }

  public synchronized void registerController(String elementName, String namespaceUri, CommandController controller)
  {
    m_controllers.add(new Object[] { controller, elementName, namespaceUri });
  }

  public synchronized void unregisterController(CommandController controller)
  {
    m_controllers.removeIf(c -> c[0] == controller);
  }

  /** Runs the commands mapped to gesture on content; true when a controller handled one. */
  public boolean handleGesture(MouseGesture gesture, OContent content)
  {
    List<Object[]> mappings;
    List<Object[]> controllers;
    synchronized (this)
    {
      mappings = new ArrayList<Object[]>(m_mappings);
      controllers = new ArrayList<Object[]>(m_controllers);
    }
    CommandContext context = new CommandContext(content);
    for (Object[] m : mappings)
    {
      if (!m[3].equals(gesture) || !matches(content, m[1], m[2]))
        continue;
      for (Object[] c : controllers)
      {
        if (matches(content, c[1], c[2]) && ((CommandController)c[0]).handleCommand((Command)m[0], context))
          return true;
      }
    }
    return false;
  }

  private static boolean matches(OContent content, Object name, Object namespace)
  {
    return (name == null || name.equals(content.getName())) && (namespace == null || namespace.equals(content.getContentInfo().getNamespaceUri()));
  }
}
