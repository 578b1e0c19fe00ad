// Stand-in for the host IDE's help helpers; only the members this code base calls.
package oracle.bali.ewt.help;

import java.awt.Component;

import javax.swing.JComponent;

public final class HelpUtils
{
  /** Client property under which a component keeps its help topic ID. */
  public static final String HELP_ID_KEY = "oracle.bali.ewt.help.helpID";

  private HelpUtils()
  {
  }

  public static void setHelpID(Component c, String helpID)
  {
    if (c instanceof JComponent)
      ((JComponent) c).putClientProperty(HELP_ID_KEY, helpID);
  }

  /** The help topic ID of c or of its nearest ancestor that has one; null if none. */
  public static String getHelpID(Component c)
  {
    for (; c != null; c = c.getParent())
      if (c instanceof JComponent && ((JComponent) c).getClientProperty(HELP_ID_KEY) != null)
        return (String) ((JComponent) c).getClientProperty(HELP_ID_KEY);
    return null;
  }
}
