/*
 * Shape change event that adds two action ids, RESIZE (16) and LASTID (17), which
 * UMShapeInteractionListener matches against getAction(); both constructors pass their arguments
 * unchanged to ShapeChangeEvent.
 */
package oracle.bm.ucmodel.event;

import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.event.ShapeChangeEvent;

public class UMShapeInteractionEvent extends ShapeChangeEvent {

    public static final int RESIZE = 16;
    static final int LASTID = 17;

    public UMShapeInteractionEvent(Object obj, DiagramElement element, 
                                   Rectangle2D.Float rect, int i) {
      super(obj,element,rect,i);
    }

    public UMShapeInteractionEvent(Object obj, DiagramElement element, int i) {
        super(obj,element,i);
    }
}
