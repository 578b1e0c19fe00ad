// Stand-in for the host IDE's action controller contract; only the members this code base calls.
package oracle.ide.controller;

import oracle.ide.Context;

public interface Controller
{
  /** Carries out the action; true when handled. */
  boolean handleEvent(IdeAction action, Context context);

  /** Sets the action's enabled state and label; true when this controller decided it. */
  boolean update(IdeAction action, Context context);
}
