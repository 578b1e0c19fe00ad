/*
 * Registers the dotted connector that attaches a diagram note to another element on an activity
 * diagram. Each edge is built as an AMDottedEdge with a fresh note-connector reference, and its
 * swimlane flag comes from the owning AMDiagram. A connection must start at a note and join two
 * distinct elements.
 */
package oracle.bm.activitymodel.registry;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.shape.AMDottedEdge;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.javatools.util.BundleLoader;

public class RAMGenericDotted extends RBaseEdge {
    /**
     * Never assigned after construction, so isPresentable reports false.
     */
    private boolean m_isPresented = false;

    public RAMGenericDotted() {
        super(lookupAmDottedEdgeClass());
    }

    private static Class ramGenericDottedClass;
    private static Class amDottedEdgeClass;

    /**
     * Loads AMDottedEdge by name on first use and caches it in a static field. A missing class
     * surfaces as NoClassDefFoundError from loadClass.
     */
    private static Class lookupAmDottedEdgeClass() {
        Class iC = amDottedEdgeClass;
        if (iC == null) {
            iC = loadClass("oracle.bm.activitymodel.shape.AMDottedEdge");
            amDottedEdgeClass = iC;
        }

        return iC;
    }

    /**
     * The fromPalette flag is ignored; each call gets a fresh note-connector reference.
     */
    public DiagramEdge createEdge(boolean fromPalette, RegisteredEdge.EdgeContext edgecontext){
        return createEdge(createElementReference(), edgecontext);
    }

    public DiagramEdge createEdge(ElementReference elementreference, RegisteredEdge.EdgeContext edgecontext) {
        AMDiagram amdiagram = (AMDiagram)edgecontext.getParentContext().getDiagram();
        // The diagram's show-swimlanes setting is read at the moment the edge is created and
        // handed to its constructor.
        return new AMDottedEdge(elementreference, edgecontext.getSourceElement(), edgecontext.getDestinationElement(), amdiagram.isShowSwimlanes());
    }


    public static ElementReference createElementReference() {
        return ElementReference.createElementReference("noteConnector", "DiagramNoteConnector");
    }

    public boolean isValidSource(EdgeTargetElement edgetargetelement) {
        // Only an element whose primary element has type DiagramNote can be a source. Null is
        // rejected before the type is read.
        if(edgetargetelement != null && edgetargetelement.getPrimaryElement().getType().equals("DiagramNote")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isValidConnection(EdgeTargetElement caller, EdgeTargetElement edgetargetelement1) {
        // Rejects a null end and a connection from an element to itself, judged by identity.
        return caller != null && edgetargetelement1 != null && caller != edgetargetelement1;
    }

    public boolean isRemovableFromContext(ShapeSet set, DiagramElement namedelement, boolean allAtLevel) {
        // Removable only when allAtLevel is true.
        if(allAtLevel)
            return true;
        else
            return false;
    }

    public boolean isDuplicatable() {
        return true;
    }

    public boolean isPresentable() {
        return m_isPresented;
    }

    public String getPresentationName() {
        return BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource").getString("Attach.text");
    }

    /**
     * The icon comes from an absolute classpath resource, resolved through this class. The class
     * is itself looked up by name on first use and cached.
     */
    protected Icon fetchPresentationIcon(int width) {
        Class iC = ramGenericDottedClass;
        if (iC == null) {
            iC = loadClass("oracle.bm.activitymodel.registry.RAMGenericDotted");
            ramGenericDottedClass = iC;
        }

        return new ImageIcon(iC.getResource("/oracle/bm/uml/images/" + "constraintUsage.png"));
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
     * the message, so the static lookups need no throws clause.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
