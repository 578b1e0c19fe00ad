/*
 * Adds the Local, Remote and Web Service toggles to the context menu of a bean's field or method
 * row. Each toggle is bound to a command id that subclasses read through the three getters when
 * they register receivers.
 */
package oracle.jdeveloper.ejb.modeler.diagram.registry;

import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.RBaseDataSlot;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;

/**
 * A field or method row of a bean: its context menu offers the Local, Remote and Web Service
 * interface toggles, whose receivers the subclasses register.
 */
public abstract class REJBDataSlot extends RBaseDataSlot
{
  /**
   * Created once when the class loads and shared by every row and subclass.
   */
  public static final IdeAction ACT_MAKELOCAL =
    DiagramConstants.ActionUtil.createAction(Ide.findOrCreateCmdID("ejb.MakeLocal"), "MakeLocal");
  public static final IdeAction ACT_MAKEREMOTE =
    DiagramConstants.ActionUtil.createAction(Ide.findOrCreateCmdID("ejb.MakeRemote"), "MakeRemote");
  public static final IdeAction ACT_MAKEWEBSERVICE =
    DiagramConstants.ActionUtil.createAction(Ide.findOrCreateCmdID("ejb.MakeWebService"), "MakeWebService");

  protected int getMakeLocalId()
  {
    return ACT_MAKELOCAL.getCommandId();
  }

  protected int getMakeRemoteId()
  {
    return ACT_MAKEREMOTE.getCommandId();
  }

  protected int getMakeWebServiceId()
  {
    return ACT_MAKEWEBSERVICE.getCommandId();
  }

  public void addPopupItems(DiagramElement de, ContextMenu cm, PopupMenu popup) throws Exception
  {
    super.addPopupItems(de, cm, popup);
    // The three items share the menu section weight 2.0.
    cm.add(cm.createMenuItem(ACT_MAKELOCAL), 2.0f);
    cm.add(cm.createMenuItem(ACT_MAKEREMOTE), 2.0f);
    cm.add(cm.createMenuItem(ACT_MAKEWEBSERVICE), 2.0f);
  }

  public boolean isEditable(DiagramElement de)
  {
    // Rows of this kind are never editable through this registration.
    return false;
  }
}
