package oracle.bm.baseactivitymodel.shape;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ActionLog;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.PropertyChanger;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.track.RectangularTracker;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;

/** Class to encapsulate the external label shapes for AM diagrams. */
public abstract class AMExternalTextShape extends TextShape implements PropertyChanger {

    /** Constructor */
    public AMExternalTextShape(InfoMap elemRegistry, GraphicalProperties graphicsRegistry) {
        super(elemRegistry, graphicsRegistry);
        // Both constructors set the same drag flag and border, so keep them in step.
        setIsDragable(true);
        setBorder(3F);
    }

    public AMExternalTextShape(GraphicalProperties g) {
        super(g);
        setIsDragable(true);
        setBorder(3F);
    }

    /**
     * Sets the maximum width of the label.
     */

    abstract protected void setMaxLabelWidth(float newWidth);

    /**
     * Hits only on a thin strip along the right edge of the label.
     */

    public HitTest hitTestDP(MRTransform dpTrans, Rectangle2D.Float viewport) {
        // get the extent rectangle from this shape
        Rectangle2D.Float theRect = getExtent(new Rectangle2D.Float());
        // Converted to device units so the strip width is measured on screen regardless of zoom.
        dpTrans.LPtoDP(theRect);
        // The strip starts one unit inside the right edge and extends two beyond it. For example,
        // x 100 and width 50 give a strip from 149 to 152.
        theRect.x = theRect.x + theRect.width - 1;
        theRect.width = 3;
        // The hit point is taken from the viewport's origin.
        Point2D.Float spotDP = new Point2D.Float(viewport.x, viewport.y);
        if (theRect.contains(spotDP)) {
            // How-hit value 1 marks the resize strip. onMouseDown checks for that value.
            return new HitTest(this, 1, 2);
        }
        return null;
    }

    public boolean onMouseDown(DiagramMouseEvent event) throws Exception {

        HitTest ht = event.getHitTest(event.getView().getFontReadable());
        // Only a hit on the resize strip starts a tracker. Any other hit falls through to the
        // normal TextShape handling.
        if (ht.getHowHit() == 1) {
            DiagramView view = event.getView();
            Rectangle2D.Float extentRect = this.getExtent(new Rectangle2D.Float());
            view.getTransform().LPtoDP(extentRect);
            // start up a tracker to get more input
            try {
                // The tracker works in device units. Free movement is enabled only when grid snap
                // is off.
                view.getStack().push(new RectangularTracker(view.getStack(), !view.getDoc().isGridSnapOn(),
                    extentRect.x, extentRect.y, extentRect.width, extentRect.height, RectangularTracker.SHAPE_TRACKER,
                    ht.getWhereHit()));
            } catch (Exception e) {
                // A failure to start the tracker is printed, but the event is still reported as
                // handled.
                e.printStackTrace();
            }
            // the event is handled..consumed
            return true;
        }

        return super.onMouseDown(event);
    }

    /**
     * Applies the result of a finished resize tracking to the label extent.
     */
    public void processEvent(DiagramTrackerEvent event) throws Exception {

        // Only handle unconsumed, finished tracking with a result
        if ((!event.isConsumed()) && (event.getState() == 1)
            && ((event.getObject() != null))) {

            Rectangle2D.Float resRect = (Rectangle2D.Float)event.getObject();
            DiagramView view = event.getView();
            // The tracker result arrives in device units and is converted in place to logical
            // units.
            view.getMouseTransform().DPtoLP(resRect);

            // Do the resize with the old extent stored for undo.
            this.setExtentWithUndo(resRect, view);

            event.consume();
        }
    }

    /**
     * Applies a new label extent and logs an undo step only if the extent actually changed.
     */
    private void setExtentWithUndo(Rectangle2D.Float resRect, DiagramView view) {

        // Save the previous extent for undo.
        ActionLog actionLog = view.getDoc().getActionLog();
        ActionStep actionStep = this.getActionStep(0);
        // The old extent is captured before anything changes so that undo can restore it.
        actionStep.storeUndoRequirements();

        Rectangle2D.Float labelExtent = this.getExtent(new Rectangle2D.Float());
        // An unchanged extent returns early, with no transaction and no modified mark.
        if (MRGeomUtils.equalsByValue(labelExtent, resRect))
            return;
        // Enforces a minimum width of 10 logical units.
        if (resRect.width < 10) {
            resRect.width = 10;
        }
        // need to set the proper label width for use in getMaxLength;
        setMaxLabelWidth(resRect.width);

        // The extent is set before the document check, so a shape with no document is still
        // resized but gets no undo step.
        this.setExtent(resRect);
        Diagram doc = getDocument();
        if (doc == null) {
            return;
        }
        actionLog.startTransaction("Label resize");
        // Listeners may adjust the extent, so the final extent is read again before deciding on an
        // undo step.
        doc.notifyDocChange(new ShapeChangeEvent(this, this, resRect, 12));
        if (!MRGeomUtils.equalsByValue(labelExtent, this.getExtent(new Rectangle2D.Float()))) {
            // it changed so make an undo step.
            // remember last size
            actionStep.storeRedoRequirements();
            actionLog.addActionStep(actionStep);
        }
        // The transaction is ended even when no step was added.
        actionLog.endTransaction();
        doc.markModified(true);
    }

    public Object getProperty(String key) throws IllegalArgumentException {
        if (key.equals("EXTENT")) {
            return this.getExtent(new Rectangle2D.Float());
        } else {
            return super.getProperty(key);
        }
    }

    public boolean setProperty(String key, Object value) throws IllegalArgumentException {
        // Set the attempted override values
        if (key.equals("EXTENT")) {
            // The value must be a Rectangle2D.Float. Any other type fails the cast.
            this.setExtent((Rectangle2D.Float)value);
            return true;
        } else {
            return super.setProperty(key, value);
        }
    }

    /** Get an action step for the UI context. */
    public ActionStep getActionStep(int iUIContext) {

        // Every UI context yields the same resize step.
        switch (iUIContext) {
        case 0:
            return new ExternalTextShapeResizeActionStep(this);
        default:
            return new ExternalTextShapeResizeActionStep(this);
        }
    }

    /**
     * Action step used to support undo for operations that affect extent changes.
     */
    static class ExternalTextShapeResizeActionStep implements ActionStep {

        AMExternalTextShape m_shape;

        Rectangle2D.Float m_oldExtent; // extent before edit

        Rectangle2D.Float m_newExtent; // extent after edit

        // Constructor, only a shape is needed
        ExternalTextShapeResizeActionStep(AMExternalTextShape s) {
            m_shape = s;
        }

        // Returns true when it's OK to re-do this action step
        public boolean canRedo() {
            if (!m_oldExtent.equals(m_shape.getExtent(new Rectangle2D.Float()))) {
                return false; // shape has been changed
            }
            return true;
        }

        // Perform the redo
        public boolean redo() {
            boolean bOK = true;

            m_shape.setExtent(m_newExtent);
            return bOK;
        }

        // Returns true when it's OK to undo this action step
        public boolean canUndo() {
            if (!m_newExtent.equals(m_shape.getExtent(new Rectangle2D.Float()))) {
                return false; // shape has been changed
            }
            return true;
        }

        // Perform the undo
        public boolean undo() {
            boolean bOK = true;

            m_shape.setExtent(m_oldExtent);
            return bOK;
        }

        // Optional method for diagnostics and error handling
        public String toString() {
            return (getClass().getName());
        }

        /**
         * Records the extent needed to perform an undo.
         */
        public void storeUndoRequirements() {
            m_oldExtent = m_shape.getExtent(new Rectangle2D.Float());
        }

        /**
         * Records the extent needed to perform a redo.
         */
        public void storeRedoRequirements() {
            m_newExtent = m_shape.getExtent(new Rectangle2D.Float());
        }

        /**
         * Notifies the shape of the change and invalidates its layout after an undo or redo.
         */
        public void performPostUndoRedoOperation() {
            try {
                // Notification failures are ignored so that the layout is still invalidated.
                m_shape.notifyChange();
            } catch (Exception e) {
            }
            m_shape.invalidateLayout(); // in response to the shape change.
        }
    }

}
