// Stand-in for the host IDE's controller of one HTML editor; only the members this code base calls: the
// editor's command dispatcher.
package oracle.jdevimpl.webapp.controller;

public class EditorController
{
  private final CommandManager m_commandManager = new CommandManager();

  public CommandManager getCommandManager()
  {
    return m_commandManager;
  }
}
