// Stand-in for the host IDE's wizard add-in base; only the members this code base calls.
package oracle.jdeveloper.wizard.common;

import oracle.ide.Addin;
import oracle.ide.Context;

/** A wizard that is also an add-in: asked whether it applies to a context, then run on it. */
public abstract class BaliWizard implements Addin
{
  public void initialize()
  {
  }

  /** Whether the wizard can run on context. */
  public abstract boolean isAvailable(Context context);

  /** Runs the wizard on context; true when it changed something. */
  public abstract boolean invoke(Context context);
}
