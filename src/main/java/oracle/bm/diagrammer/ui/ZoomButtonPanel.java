/*
 * Five zoom buttons, each labelled with an IDE action's name. A click sends that action's command
 * id straight to the view's doCommand rather than running the IDE action.
 */
package oracle.bm.diagrammer.ui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.ide.controller.IdeAction;

/**
 * A row of zoom buttons (in, out, 100%, fit, selection) working on one view.
 */
public class ZoomButtonPanel extends JPanel
{
  private final BaseDiagramView m_view;

  public ZoomButtonPanel(BaseDiagramView view)
  {
    super(new FlowLayout(FlowLayout.LEFT, 2, 2));
    m_view = view;
    add(DiagramConstants.ACT_ZOOM_IN);
    add(DiagramConstants.ACT_ZOOM_OUT);
    add(DiagramConstants.ACT_ZOOM_NORMAL);
    add(DiagramConstants.ACT_ZOOM_DIAG);
    add(DiagramConstants.ACT_ZOOM_SEL);
  }

  /**
   * Overloads the container's add; the inner call, given a component, resolves to the Component
   * overload instead.
   */
  private void add(final IdeAction ideAction)
  {
    add(new ZoomIconButton(this, new AbstractAction((String)ideAction.getValue(javax.swing.Action.NAME)) {
        public void actionPerformed(ActionEvent e)
        {
          m_view.doCommand(ideAction.getCommandId());
        }
      }));
  }
}
