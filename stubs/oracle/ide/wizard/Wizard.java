// Stand-in for the host IDE's wizard (an entry of the New gallery); only the members this code base calls.
package oracle.ide.wizard;

import oracle.ide.Context;

/** Something a person starts from the New gallery; it works on the context it is given. */
public abstract class Wizard
{
  /** Runs the wizard; true when it made something. */
  public abstract boolean invoke(Context context);

  public boolean isAvailable(Context context)
  {
    return true;
  }

  public String getShortLabel()
  {
    return getClass().getSimpleName();
  }

  public String toString()
  {
    return getShortLabel();
  }
}
