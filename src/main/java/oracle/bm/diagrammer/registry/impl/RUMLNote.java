/*
 * Registers the note node. It builds UMLNoteShape instances with generated DiagramNote references,
 * edits their text through UmlNoteEditorPanel, and supplies a NoteRedactor, a single "symbolic"
 * shape state, and a presentation name and icon. The DiagramNote type name it assigns matches one
 * of the two source types RAttachNoteAndLink checks for.
 */
package oracle.bm.diagrammer.registry.impl;

import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.redact.impl.NoteRedactor;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.impl.UMLNoteShape;
import oracle.bm.diagrammer.ui.UMLNoteHolder;
import oracle.bm.diagrammer.ui.UmlNoteEditorPanel;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.javatools.util.BundleLoader;

public class RUMLNote extends RBaseNode  {

    public RUMLNote() {
        super(UMLNoteShape.class);
    }

    public RUMLNote(Class shapeClass) {
        super(shapeClass);
    }

    /**
     * Both arguments are ignored: the note always gets a freshly generated reference rather than
     * the one passed in.
     */
    public DiagramNode createNode(ElementReference ref, DiagramElementContainer container) throws Exception {
        return new UMLNoteShape(createElementReference());
    }

    /**
     * Starts the note with empty plain-text content; unlike the other overload, no exception is
     * declared.
     */
    public DiagramNode createNode(Frame parent, boolean interactiveMode, DiagramElementContainer container) {
        UMLNoteHolder text = new UMLNoteShape.UMLNoteText();
        text.setText("");
        text.setContentType("text/plain");
        return new UMLNoteShape(createElementReference(), text);
    }

    public static ElementReference createElementReference() {
        // The ID is "note" followed by two random doubles as text, so draws of 0.25 and 0.5 give
        // note0.250.5.
        String elemID = "note" + Math.random() + Math.random();
        return ElementReference.createElementReference(elemID, "DiagramNote");
    }

    public void editContents(Frame parent, DiagramElement element) throws Exception {
        // make sure we have a top level shape
        while (!element.isTopLevelShape()) {
            element = element.getParentDiagramElement();
        }

        // Assumes the top-level shape is a UMLNoteShape; any other type makes this cast throw
        // ClassCastException.
        UMLNoteShape noteShape = (UMLNoteShape) element;
        String oldText = noteShape.getText();
        UmlNoteEditorPanel.edit(parent, noteShape);
        // Listeners are notified only when the editor leaves different text, so an edit that ends
        // with equal text fires nothing.
        if (!noteShape.getText().equals(oldText)) {
            ((DiagramShape)element).notifyChange();
        }
    }

    public Object[] getShapeStates(Object registeredShape) {
        // The argument is ignored; every note offers just this one state.
        return new Object[]{"symbolic"};
    }

    public boolean isEditable(DiagramElement diagramElement) {
        return Boolean.TRUE.booleanValue();
    }

    public boolean isDuplicatable() {
        return Boolean.TRUE.booleanValue();
    }

    public String getPresentationName() {
        return BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource").getString("Note.text");
    }

    protected Icon fetchPresentationIcon(int size) {
        return new ImageIcon(RUMLNote.class.getResource("/oracle/bm/diagrammer/images/annotation.png"));
    }

    public Redactor getRedactor(DiagramView diagramView, String modelName, String nodeName) {
        // modelName and nodeName are unused; a new redactor is built on each call from the view
        // and its document's application context.
        Redactor redactor = new NoteRedactor(diagramView.getDoc().getApplicationContext(), diagramView);
        return redactor;
    }

    public boolean isRemovableFromContext(ShapeSet removeSet, DiagramElement element, boolean isRemovableNow) {
        return isRemovableNow;
    }

    public boolean isCutableFromContext(ShapeSet cutSet, DiagramElement element) {
        return Boolean.TRUE.booleanValue();
    }
}
