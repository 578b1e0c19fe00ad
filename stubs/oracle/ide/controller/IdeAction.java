// Stand-in for the host IDE's command action on Swing's AbstractAction; only the members this code base calls.
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.Ide;

/**
 * One action per command id. Running it asks the controllers, latest first, until one handles
 * it; if none does and the action names a Command class, that command is run on the context.
 */
public class IdeAction extends AbstractAction
{
  public static final String CATEGORY = "Category";
  public static final String COMMAND_CLASS = "CommandClass";
  public static final String DATA = "Data";

  private static final Map<Integer, IdeAction> s_actions = new ConcurrentHashMap<Integer, IdeAction>();

  private final int m_commandId;
  private final List<Controller> m_controllers = new CopyOnWriteArrayList<Controller>();

  protected IdeAction(int commandId, String commandClass, String name, String category,
                      Integer mnemonic, Icon icon, Object data, boolean enabled)
  {
    super(name, icon);
    m_commandId = commandId;
    putValue(COMMAND_CLASS, commandClass);
    putValue(CATEGORY, category);
    putValue(DATA, data);
    if (mnemonic != null)
      putValue(MNEMONIC_KEY, mnemonic);
    setEnabled(enabled);
  }

  /** The action of the command id, made with these values the first time. */
  public static synchronized IdeAction get(int commandId, String commandClass, String name, String category,
                                           Integer mnemonic, Icon icon, Object data, boolean enabled)
  {
    IdeAction a = s_actions.get(commandId);
    if (a == null)
    {
      a = new IdeAction(commandId, commandClass, name, category, mnemonic, icon, data, enabled);
      s_actions.put(commandId, a);
    }
    return a;
  }

  public static IdeAction get(int commandId, String name)
  {
    return get(commandId, null, name, null, null, null, null, true);
  }

  /** Registers an action made by a subclass; an action already there for the id wins. */
  protected static synchronized IdeAction register(IdeAction action)
  {
    IdeAction old = s_actions.putIfAbsent(action.getCommandId(), action);
    return old != null ? old : action;
  }

  /** The action of the command id, or null. */
  public static IdeAction find(int commandId)
  {
    return s_actions.get(commandId);
  }

  public int getCommandId()
  {
    return m_commandId;
  }

  public String getCommand()
  {
    return Ide.findCmdName(m_commandId);
  }

  public void addController(Controller controller)
  {
    if (!m_controllers.contains(controller))
      m_controllers.add(controller);
  }

  public void removeController(Controller controller)
  {
    m_controllers.remove(controller);
  }

  /** Lets the controllers set enabled state and label for the context. */
  public void updateAction(Context context)
  {
    for (int i = m_controllers.size() - 1; i >= 0; i--)
      if (m_controllers.get(i).update(this, context))
        return;
    if (context != null && context.getView() instanceof Controller)
      ((Controller)context.getView()).update(this, context);
  }

  public void actionPerformed(ActionEvent e)
  {
    performAction(Ide.getMainWindow() != null ? Ide.getMainWindow().getContext() : new Context());
  }

  /** Runs the action on the context: its controllers first, then the view of the context if it is a controller. */
  public boolean performAction(Context context)
  {
    for (int i = m_controllers.size() - 1; i >= 0; i--)
      if (m_controllers.get(i).handleEvent(this, context))
        return true;
    if (context != null && context.getView() instanceof Controller && ((Controller)context.getView()).handleEvent(this, context))
      return true;
    String cls = (String)getValue(COMMAND_CLASS);
    if (cls == null || cls.indexOf('.') < 0)
      return false;
    try
    {
      Command cmd = (Command)Class.forName(cls).getDeclaredConstructor().newInstance();
      cmd.setContext(context);
      cmd.doit();
      return true;
    }
    catch (Exception ex)
    {
      Ide.log("command failed: " + cls + " (" + ex + ")");
      return false;
    }
  }

  public String toString()
  {
    return String.valueOf(getValue(NAME));
  }
}
