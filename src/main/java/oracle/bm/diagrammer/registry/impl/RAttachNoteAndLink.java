/*
 * Registers a dotted connector edge whose source may only be a diagram note or a URL link. New
 * edges get a fresh GUID-based reference of type DiagramNoteConnector and are built by the base
 * createEdge(ref, context). Removal follows the caller's isRemovableNow flag, and the edge may be
 * duplicated and reparented.
 */
package oracle.bm.diagrammer.registry.impl;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.impl.GenericDottedEdge;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.util.GuidGen;
import oracle.javatools.util.BundleLoader;

public class RAttachNoteAndLink extends RBaseEdge  {

    public RAttachNoteAndLink() {
        super(GenericDottedEdge.class);
    }

    public RAttachNoteAndLink(Class shapeClass) {
        super(shapeClass);
    }

    /**
     * A null source passes; otherwise the primary element's type must be exactly DiagramNote or
     * URLLink, so a source typed Class returns false.
     */
    public boolean isValidSource(EdgeTargetElement source) {
        boolean ok = true;

        if(source != null) {
            String typeId = source.getPrimaryElement().getType();

            if(!typeId.equals("DiagramNote") && !typeId.equals("URLLink")) {
                ok = false;
            }
        }

        return ok;
    }

    /**
     * Only the source type is checked, and the target may be any element other than the source
     * itself; two null ends fail because source != target is then false.
     */
    public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement target) {
        return isValidSource(source) && source != target;
    }

    public DiagramEdge createEdge(boolean interactiveMode, RegisteredEdge.EdgeContext context) throws Exception {
        ElementReference ref;
        // A new UUID is generated on every call, so each created edge gets its own identifier
        // string.
        ref = ElementReference.createElementReference(GuidGen.toString(GuidGen.uuidCreate()), "DiagramNoteConnector");
        return this.createEdge(ref, context);
    }

    public boolean isRemovableFromContext(ShapeSet removeSet, DiagramElement element, boolean isRemovableNow) {
        return isRemovableNow ? true : false;
    }

    public boolean isDuplicatable() {
        return Boolean.TRUE.booleanValue();
    }

    public boolean isReparentable() {
        return Boolean.TRUE.booleanValue();
    }

    public boolean hasHitTestIgnoreType(RegisteredShape rs) {
        return Boolean.FALSE.booleanValue();
    }

    public String getPresentationName() {
        return BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource").getString("Attach.text");
    }

    protected Icon fetchPresentationIcon(int size) {
        return new ImageIcon(RAttachNoteAndLink.class.getResource("/oracle/bm/uml/images/constraintUsage.png"));
    }

    public boolean hasStrictReferenceChecking() {
        return Boolean.FALSE.booleanValue();
    }
}
