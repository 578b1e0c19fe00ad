/*
 * Registry entry for the dotted edge that attaches a constraint to the model element it applies
 * to. A connection must start at a constraint and end on a different shape whose element resolves
 * to a model object. Removal needs confirmation, and the edge cannot be edited. The edge shape
 * class and the class used to find the icon are each loaded by name once and cached in static
 * fields.
 */
package oracle.bm.typemodel.registry;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.common.registry.CR2WayEdge;
import oracle.bm.data.DataElement;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.uml.metamodel.MMConstraint;
import oracle.bm.uml.metamodel.MMConstraintUsage;

@SuppressWarnings("deprecation")
public class RConstraintUsage extends CR2WayEdge
{

    public RConstraintUsage()
    {
        this( genericDottedEdgeClass() );
    }

    public RConstraintUsage( Class clazz )
    {
        // The edge is registered for the constraint-usage metatype, with the constraint reference
        // and the element reference as its two ends; the trailing false is passed through to
        // CR2WayEdge.
        super( clazz, MMConstraintUsage.TYPE$,
                null, MMConstraintUsage.CONSTRAINT_REFERENCE,
                null, MMConstraintUsage.ELEMENT_REFERENCE, false );
    }

    public boolean isValidSource(EdgeTargetElement src)
    {
        String sourceType = src.getPrimaryElement().getType();
        if (sourceType.equals(MMConstraint.TYPE$) )  // can only connect from a constraint
        {
            return true;
        }
        return false;
    }

    /**
     * A connection is valid only if both ends are non-null, both type names are known
     * metaelements, the source is a constraint and the target resolves to a DataElement. Any
     * exception thrown during the check makes the result false.
     */
    public boolean isValidConnection(EdgeTargetElement src, EdgeTargetElement dst)
    {
        String sourceType = null, targetType = null;
        if ((src != null) && ((dst != null)))
        {
            sourceType = src.getPrimaryElement().getType();
            targetType = dst.getPrimaryElement().getType();
        }
        else
        {
            return false;
        }

        if (!MetaElementFetcher.existsMetaElement(sourceType)
            || !MetaElementFetcher.existsMetaElement(targetType))
            return false;

        try
        {
            // The fetched metaelement is not used; if the fetch throws, the catch below marks the
            // connection invalid.
            MetaElementFetcher.fetchMetaElement(sourceType);

            Object elem = dst.getPrimaryElement().getElementReferenced(
                dst.getDiagram().getApplicationContext(),
                IUnresolvedElementManager.s_NULL_OBJECT);
            boolean targetIsModelerObject = elem instanceof DataElement;
            boolean meTypesEq = sourceType.equals(MMConstraint.TYPE$);

            boolean isValid = meTypesEq && targetIsModelerObject;
            // Compares the two shapes by identity, so a shape cannot be connected to itself.
            return isValid && (src != dst);
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    /** The element constrained, the attachment's owner, is set first, so the constraint's backreference names that owner. */
    protected boolean isSwapped()
    {
        return true;
    }

    public boolean isRemovableFromContext(ShapeSet ss, DiagramElement de,
                                          boolean deleteConfirmed)
    {
        // Removable only when deletion has been confirmed.
        if (deleteConfirmed)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean hasHitTestIgnoreType(RegisteredShape registeredShape)
    {
        return false;
    }

    protected Icon fetchPresentationIcon(int iconSize) {
        // Resolves this class by name the first time and caches it, then loads the PNG from the
        // classpath root through it. A missing class is rethrown as NoClassDefFoundError.
        Class c = constraintUsageClassCache;
        if (c == null) {
            try {
                c = Class.forName("oracle.bm.typemodel.registry.RConstraintUsage");
            }
            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
            constraintUsageClassCache = c;
        }

        return new ImageIcon(c.getResource("/oracle/bm/uml/images/constraintUsage.png"));
    }

    public boolean hasStrictReferenceChecking()
    {
        return true;
    }

    public boolean isEditable(DiagramElement de)
    {
        return false;
    }

    private static Class genericDottedEdgeClass() {
        // Same lazy caching pattern, for the edge shape class used by the no-argument constructor.
        Class c = genericDottedEdgeClassCache;
        if (c == null) {
            c = loadClass( "oracle.bm.diagrammer.shape.impl.GenericDottedEdge" );
            genericDottedEdgeClassCache = c;
        }
        return c;
    }

    private static Class constraintUsageClassCache;
    private static Class genericDottedEdgeClassCache;

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, so callers need not
     * declare or catch it.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName( className );
        }
        catch (ClassNotFoundException x)
        {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

}
