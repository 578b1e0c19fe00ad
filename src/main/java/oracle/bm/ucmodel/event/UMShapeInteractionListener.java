/*
 * Reacts to diagram changes in two steps: action 11 or 12 sets m_sysBoxMayNeedResizing, and a
 * later RESIZE or LASTID action runs checkSystemBoundaryPosition() once and clears the flag.
 * Further resize events bring no further check until another 11 or 12 arrives.
 */
package oracle.bm.ucmodel.event;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramChangeListener;

public class UMShapeInteractionListener implements DiagramChangeListener {

  public static final float MINIMUM_BORDER = (float) 10.0;

  private Diagram m_diagram;
  protected boolean m_sysBoxMayNeedResizing;


  public UMShapeInteractionListener(Diagram diagram) {
    m_diagram = diagram;
  }

  public void docChangePerformed(DiagramChangeEvent event) {

    switch(event.getAction()) {
      case 11:
      case 12:
        // Only resize if one of these actions has occurred
        m_sysBoxMayNeedResizing = true;
        break;

      case UMShapeInteractionEvent.RESIZE:
      case UMShapeInteractionEvent.LASTID:
        if(m_sysBoxMayNeedResizing) {
          checkSystemBoundaryPosition();
          m_sysBoxMayNeedResizing = false;
        }
        break;
    }
  }

  /**
   * Empty here; it is protected so a subclass can supply the check.
   */
  protected void checkSystemBoundaryPosition() {
  }
}
