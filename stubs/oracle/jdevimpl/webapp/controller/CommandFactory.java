// Stand-in for the host IDE's registry of HTML editor commands; only the members this code base calls.
package oracle.jdevimpl.webapp.controller;

import java.util.HashMap;
import java.util.Map;

public final class CommandFactory
{
  private static final Map<String, Command> s_commands = new HashMap<String, Command>();

  private CommandFactory()
  {
  }

  /** The command of that name, made with the next free id on first request. */
  public static synchronized Command GetCommand(String name)
  {
    Command c = s_commands.get(name);
    if (c == null)
    {
      c = new Command(s_commands.size() + 1, name);
      s_commands.put(name, c);
    }
    return c;
  }
}
