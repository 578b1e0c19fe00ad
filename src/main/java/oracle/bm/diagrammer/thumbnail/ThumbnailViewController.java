/*
 * Handles the thumbnail-view command by finding the thumbnail dockable, pointing it at the current
 * diagram view or at a blank view, and then showing and activating it. update keeps that command
 * enabled. Both methods return false for any other command.
 */
package oracle.bm.diagrammer.thumbnail;

import oracle.bm.addinUtil.ThumbnailDockable;
import oracle.bm.addinUtil.ThumbnailDockableFactory;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.docking.DockStation;
import oracle.ide.docking.Dockable;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;

public class ThumbnailViewController implements Controller
{

  //////////////////
  // Public api   //
  //////////////////

  public boolean handleEvent(IdeAction ideAction, Context context)
  {
    if (ideAction.getCommandId() == DiagramConstants.CMD_THUMBNAIL_VIEW)
    {
      DockStation ds = DockStation.getDockStation();
      Dockable d = ds.getDockable(ThumbnailDockable.VIEW_ID);
      // When getDockable returns null, the dockable is looked up again with findDockable.
      if (null == d)
        d = ds.findDockable(ThumbnailDockable.VIEW_ID);


      final Editor e = EditorManager.getEditorManager().getCurrentEditor();
      if (e instanceof AppContext)
      {
        // The editor's current view must be a BaseDiagramView, and the dockable must be a
        // DockableProxy, or these casts throw ClassCastException.
        BaseDiagramView dv = (BaseDiagramView) ((AppContext) e).getCurrentView();
        ((ThumbnailDockableFactory.DockableProxy)d).getThumbnailDockable().setView(dv);

      }
      else
      {
        ((ThumbnailDockableFactory.DockableProxy)d).getThumbnailDockable().setBlankView();
      }


      // The view is set before the dockable is made visible, and it is made visible before it is
      // activated.
      ds.setDockableVisible(d, true);
      ds.activateDockable(d);
    }
    else
      return false;

    return true;
  }

  public boolean update(IdeAction ideAction, Context context)
  {
    if (ideAction.getCommandId() == DiagramConstants.CMD_THUMBNAIL_VIEW)
    {
      ideAction.setEnabled(true);
      return true;
    }
    else
      return false;
  }
}
