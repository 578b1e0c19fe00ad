// Stand-in for the host IDE's view (a part of the main window); only the members this code base calls.
package oracle.ide.view;

import java.awt.Component;

import oracle.ide.Context;

/** A part of the main window that shows something and gives the context of what is selected. */
public abstract class View
{
  public abstract Component getGUI();

  /** What is shown and selected here; the view itself is set as the context's view. */
  public abstract Context getContext();

  public String getTitleName()
  {
    return getClass().getSimpleName();
  }
}
