// Stand-in for the host IDE's help helpers; only the members this code base calls.
package oracle.bali.ewt.help;

import java.awt.Component;

import javax.swing.JComponent;

import oracle.ide.help.HelpSystem;

public final class HelpUtils
{
  private HelpUtils()
  {
  }

  /** Gives c the help topic helpID, which F1 inside c shows through the IDE's help system. */
  public static void setHelpID(Component c, String helpID)
  {
    HelpSystem.getHelpSystem().registerTopic(c, helpID);
  }

  /** The help topic ID of c or of its nearest ancestor that has one; null if none. */
  public static String getHelpID(Component c)
  {
    for (; c != null; c = c.getParent())
      if (c instanceof JComponent && ((JComponent) c).getClientProperty(HelpSystem.TOPIC) != null)
        return (String) ((JComponent) c).getClientProperty(HelpSystem.TOPIC);
    return null;
  }
}
