/*
 * Lightweight dependency edge that may join any two elements whose primary elements differ. It
 * borrows the dependency metatype's name and icon and is not presentable. Each edge is created
 * with a fresh random reference and an arrowhead on its last glyph. Reparenting an end does
 * nothing, and strict reference checking is off.
 */
package oracle.bm.typemodel.registry;

import java.awt.Frame;

import javax.swing.Icon;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.uml.metamodel.MMDependency;

@SuppressWarnings( "deprecation" )
public class RDependsLite extends RBaseEdge
{
   
    public RDependsLite()
    {
        super( genericDottedEdgeClass() );
    }

    @Override
    public boolean isValidSource( final EdgeTargetElement src )
    {
        return true;
    }
    
    @Override
    public boolean isValidConnection(
        final EdgeTargetElement src, final EdgeTargetElement trg )
    {
        if( src == null || trg == null )
        {
            return false;
        }
        
        // Compares primary elements with equals, so two shapes of the same model element are
        // rejected as well as a shape paired with itself.
        return !src.getPrimaryElement().equals( trg.getPrimaryElement() );
    }
   
     /**
      * Allow "Create Dependency" to work on any two selected elements.
      */
    @Override
    public DiagramEdge createEdge(
        final boolean inverted, final RegisteredEdge.EdgeContext edgeContext ) throws Exception
    {
        // The reference id joins two Math.random values with a space, for example "0.42 0.87", and
        // the reference type is "DependsLite".
        final ElementReference ref =
            ElementReference.createElementReference(
                Math.random() + " " + Math.random(), "DependsLite" );
        
        final DiagramEdge edge = createEdge( ref, edgeContext );
        // The arrowhead is placed as the path's last glyph, at the target end.
        edge.getPathRef().setLastGlyph( new ArrowHead( 1, 6.0F, 6.0F, 100.0F ) );
        return edge;
    }
    
    @Override
    public boolean isDuplicatable()
    {
        return true;
    }
    
    @Override
    public String getPresentationName()
    {
        return MMDependency.ME$.getNlsName();
    }
    
    @Override
    protected Icon fetchPresentationIcon( final int iconSize )
    {
        return IconFetcherRegistry.getInstance().fetchIcon( MMDependency.ME$ );
    }
    
    @Override
    public boolean isPresentable()
    {
        return false;
    }

    /**
     * Empty body: moving an edge end onto another element leaves the edge unchanged.
     */
    @Override
    public void reparentEdge(
        final Frame parentFrame, final EdgeTargetElement elem,
        final boolean isSource, final DiagramEdge edge ) throws Exception
    {
    }

    @Override
    public boolean hasStrictReferenceChecking()
    {
        return false;
    }

    private static Class genericDottedEdgeClass()
    {
        Class c = genericDottedEdgeClassCache;
        
        if( c == null )
        {
            c = loadClass( "oracle.bm.diagrammer.shape.impl.GenericDottedEdge" );
            genericDottedEdgeClassCache = c;
        }

        return c;
    }
    
    private static Class genericDottedEdgeClassCache;
    
    private static Class loadClass( final String className )
    {
        try
        {
            return Class.forName( className );
        }
        
        catch( final ClassNotFoundException exc )
        {
            throw new NoClassDefFoundError( exc.getMessage() );
        }
    }
}
