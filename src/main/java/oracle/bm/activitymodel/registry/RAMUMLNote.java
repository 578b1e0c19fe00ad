/*
 * Registers the UML note shape used on activity diagrams. It creates AMUMLNoteShape nodes that
 * carry the owning diagram's show-swimlanes setting. The shape is kept out of presentation and
 * starts only in the symbolic state.
 */
package oracle.bm.activitymodel.registry;

import java.awt.Frame;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.shape.AMUMLNoteShape;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.impl.RUMLNote;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.impl.UMLNoteShape;
import oracle.bm.diagrammer.ui.UMLNoteHolder;

public class RAMUMLNote extends RUMLNote {

    private static Class amUMLNoteShapeClass;

    public RAMUMLNote() {
        super(lookupAmUMLNoteShapeClass());
    }

    /**
     * Looks up AMUMLNoteShape by name on first use and caches the class in a static field for
     * every later construction.
     */
    private static Class lookupAmUMLNoteShapeClass() {
        Class clazz = amUMLNoteShapeClass;
        if (clazz == null) {
            clazz =
                    loadClass("oracle.bm.activitymodel.shape.AMUMLNoteShape");
            amUMLNoteShapeClass = clazz;
        }
        return clazz;
    }

    public DiagramNode createNode(Frame frame, boolean flag,
                                  DiagramElementContainer caller) {
        // A new palette note starts with an empty plain-text body and a fresh note reference.
        UMLNoteHolder holder = new UMLNoteShape.UMLNoteText();
        holder.setText("");
        holder.setContentType("text/plain");
        return new AMUMLNoteShape(RUMLNote.createElementReference(),
                                  holder,
                                  ((AMDiagram)caller.getDiagram()).isShowSwimlanes());
    }


    public DiagramNode createNode(ElementReference er,
                                  DiagramElementContainer caller) {
        // Rebuilds a note for an existing reference without supplying a text holder.
        return new AMUMLNoteShape(er,
                                  ((AMDiagram)caller.getDiagram()).isShowSwimlanes());
    }

    public Object[] getShapeStates(final Object tnoteState) {
        //override to change the initial ShapeState for UML Note --
        //only symbolic is allowed.
        return new Object[] { "symbolic" };
    }

    public boolean isPresentable() {
        return false;
    }

    /**
     * Converts a missing class into NoClassDefFoundError with the same message.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
