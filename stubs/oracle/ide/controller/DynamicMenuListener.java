// Stand-in for the host IDE's dynamic menu contributor; only the members this code base calls.
package oracle.ide.controller;

import javax.swing.JComponent;

import oracle.ide.Context;

public interface DynamicMenuListener
{
  /** The menu items to show for the context, or null for none. */
  JComponent[] gatherDynamicActions(Context context);
}
