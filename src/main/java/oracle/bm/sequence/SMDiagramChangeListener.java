package oracle.bm.sequence;

import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.sequence.event.LifelineChangeEvent;
import oracle.bm.sequence.registry.RSequenceDiagramComponent;
import oracle.bm.sequence.shape.SMLifeline;
import oracle.jdeveloper.profiler.ProfilerAPI;

/**
 * This is the diagram level change listener.
 */
public class SMDiagramChangeListener implements DiagramChangeListener {
    public SMDiagramChangeListener() {
        super();
    }

    /**
     * Passes lifeline moves and execution occurrence resizes
     * on to the layout engine.
     */
    void lifelineChangePerformed(LifelineChangeEvent lifelineChangeEvt) {
        switch (lifelineChangeEvt.getAction()) {
        case 1:
            m_layoutEngine.processLifelineMoved(lifelineChangeEvt);
            break;
        case 2:
            m_layoutEngine.processExecutionOccurrenceResized(lifelineChangeEvt);
            break;
        default:
            // ignore
            break;
        }
    }

    /**
     * When a shape is added and it is a lifeline, the layout engine
     * is told about the new lifeline.
     */
    void shapeChangePerformed(ShapeChangeEvent shapeChangeEvt) {
        DiagramShape shape = shapeChangeEvt.getShape();

        // the shape can be null
        if (shape == null) return;
        // Only lifelines matter to the layout engine; other shapes are dropped before the action
        // is read.
        if (!(shape instanceof SMLifeline)) return;

        switch (shapeChangeEvt.getAction()) {
        case 11:
            m_layoutEngine.lifelineAdded((SMLifeline)shape);
            break;
        default:
            //ignore
            break;
        }
    }

    /**
     * Various diagram level changes, like loading, saving or exporting
     * the diagram.
     */
    void diagramChangePerformed(DiagramChangeEvent diagChangeEvt) {
        switch (diagChangeEvt.getAction()) {
        case 0:
        case 1: {
            //Check the layout flag in the retrieved diagram.
            Boolean layoutKey = (Boolean)
                    (diagChangeEvt.getDiagram().
                     getDisplayPreferenceProperty("layoutLifelines",
                                                  RSequenceDiagramComponent.s_LAYOUT_LIFELINES_DEFAULT));

            // A null previous flag means no diagram has been seen yet, so the first load never
            // lays out. After that, horizontal layout runs only when the flag changes and is now
            // true.
            if (!(m_previousLayoutKey == null || m_previousLayoutKey.equals(layoutKey)) &&
                (layoutKey.booleanValue())) {
                //lifeline layout flag has been changed and is now set to true,
                //so do horizontal layout of lifelines.
                m_layoutEngine.performHorizontalLayout(diagChangeEvt.getDiagram(),
                                                       null);
            }
            //Remember the layout flag in the recently loaded diagram.
            m_previousLayoutKey = layoutKey;
            break;
        }
        case 7:
            // Actions 7 and 8 verify the layout without autopositioning labels; 9 also
            // autopositions them.
            m_layoutEngine.doVerifyAllShapeLayout(diagChangeEvt.getDiagram(),
                                                  false); //don't autoposition labels
            break;
        case 8:
            m_layoutEngine.doVerifyAllShapeLayout(diagChangeEvt.getDiagram(),
                                                  false); //don't autoposition labels
            break;
        case 9:

            // The token from startEvent is what endEvent needs to close this same profiling event.
            int token =
                    ProfilerAPI.startEvent(50001);

            m_layoutEngine.doVerifyAllShapeLayout(diagChangeEvt.getDiagram(),
                                                  true);
            ProfilerAPI.endEvent(token);
            break;
        default:
            //ignore
            break;
        }
    }

    /**
     * This method will handle the diagram change event and do some action.
     */
    public void docChangePerformed(DiagramChangeEvent diagChangeEvt) {
        // The order of these checks decides which handler gets an event matching more than one
        // type; everything else counts as a diagram-level change.
        if (diagChangeEvt instanceof LifelineChangeEvent) {
            lifelineChangePerformed((LifelineChangeEvent)diagChangeEvt);
        } else if (diagChangeEvt instanceof ShapeChangeEvent) {
            shapeChangePerformed((ShapeChangeEvent)diagChangeEvt);
        } else {
            diagramChangePerformed(diagChangeEvt);
        }
    }

    /*
     * layout engine for sequence
     * see SMLayoutEngine.java for details.
     */
    private SMLayoutEngine m_layoutEngine = new SMLayoutEngine();

    /**
     * previous state for layout flag
     */
    private Boolean m_previousLayoutKey;
}
