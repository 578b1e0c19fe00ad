/*
 * Forwards every list change event to its UsageListModel's handleListChanged.
 */
package oracle.bm.edit.elementdialog;

import oracle.bm.edit.editor.IListListener;
import oracle.bm.edit.editor.ListEvent;

public final class UsageListListener
  implements IListListener
{
  final UsageListModel usageListModel;

  public void listChanged(ListEvent event)
  {
    usageListModel.handleListChanged(event);
  }

  public UsageListListener(UsageListModel usagelistmodel)
  {
    usageListModel = usagelistmodel;
  }
}
