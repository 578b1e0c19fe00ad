// Stand-in for the host IDE's handler of HTML editor commands; only the members this code base calls.
package oracle.jdevimpl.webapp.controller;

public interface CommandController
{
  /** True when the command was handled here. */
  boolean handleCommand(Command command, CommandContext context);
}
