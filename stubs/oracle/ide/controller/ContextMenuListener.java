// Stand-in for the host IDE's context menu listener; only the members this code base calls.
package oracle.ide.controller;

import oracle.ide.Context;

public interface ContextMenuListener
{
  void menuWillShow(ContextMenu menu);
  void menuWillHide(ContextMenu menu);
  /** A double click; true when handled. */
  boolean handleDefaultAction(Context context);
}
