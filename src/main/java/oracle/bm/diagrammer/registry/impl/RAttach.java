/*
 * Registers the attach edge as a compound edge with no shape class passed to the base. It turns
 * off hit-test ignoring and strict reference checking and takes its name from the diagram resource
 * bundle.
 */
package oracle.bm.diagrammer.registry.impl;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.diagrammer.registry.RBaseCompoundEdge;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.javatools.util.BundleLoader;

public class RAttach extends RBaseCompoundEdge  {

    public RAttach() {
        super(null);
    }

    public boolean hasHitTestIgnoreType(RegisteredShape rs) {
        return Boolean.FALSE.booleanValue();
    }

    public boolean hasStrictReferenceChecking() {
        return Boolean.FALSE.booleanValue();
    }

    public String getPresentationName() {
        return BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource").getString("Attach.text");
    }

    /**
     * The size argument is ignored; a new ImageIcon is loaded from the classpath on each call.
     */
    protected Icon fetchPresentationIcon(int size) {
        return new ImageIcon(this.getClass().getResource("/oracle/bm/uml/images/constraintUsage.png"));
    }
}
