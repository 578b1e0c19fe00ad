// Stand-in for the host IDE's dockable window; only the members this code base calls.
package oracle.ide.docking;

import oracle.ide.view.View;

/** A view the dock station can show beside the editors; it is known by its id. */
public abstract class Dockable extends View
{
  public abstract String getId();
}
