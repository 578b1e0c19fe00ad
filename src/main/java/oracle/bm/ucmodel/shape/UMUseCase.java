/*
 * Builds the diagram shape for a use-case node. It fills a column layout with child shapes for an
 * icon view or a symbolic view. In the symbolic view it replaces the base outline with an ellipse
 * drawn from four Bezier curves, and sets an inner text rectangle inset from the bounds. After the
 * base class loads a node's connections, it checks the extend, include and communicate
 * relationships that touch the element.
 */
package oracle.bm.ucmodel.shape;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.uml.metamodel.MMCommunicate;
import oracle.bm.uml.metamodel.MMExtend;
import oracle.bm.uml.metamodel.MMInclude;

public class UMUseCase extends UMBaseClassifier
{
    public static final String s_SHAPE_ACTIVITY_ICON = "BigA";

    /**
     * Fraction of the layout width cut from each side to form the inner rectangle; for a width of
     * 200 the inset is 200*0.025 = 5 on the left and on the right.
     */
    protected static float INNER_RECT_X = 0.025f;
    /**
     * Fraction of the layout height cut from the top and from the bottom; for a height of 60 the
     * inset is 60*0.267 = 16.02.
     */
    protected static float INNER_RECT_Y = 0.267f;

    public UMUseCase(ElementReference ref)
    {
        super(ref);
    }

    public UMUseCase(InfoMap backing)
    {
        super(backing);
    }

    protected void createIconShapes()
    {
        ColumnShapeLayout nodeLayout;
        InfoMap layout = getLayoutConstraintObject();
        // With no stored layout constraint the column layout starts from defaults; otherwise it is
        // built from the stored constraint.
        if (layout == null)
        {
            nodeLayout = new ColumnShapeLayout(this, false, false);
        }
        else
        {
            nodeLayout = new ColumnShapeLayout(layout, this, false, false);
        }
        // Only the icon arrangement turns header filling off; the symbolic arrangement keeps the
        // layout default.
        nodeLayout.setFillHeader(false);
        // The two arrays pair up by index: each child shape name gets the kind at the same
        // position, so both must stay the same length and order.
        createShapes(new String[] {"iconOfShape", "pathOfClass", "nameOfShape"},
                     new String[] {"IMAGE", "TEXT", "FORMATTED"},
                     nodeLayout);
    }

    protected void createSymbolicShapes()
    {
        ColumnShapeLayout nodeLayout;
        InfoMap layout = getLayoutConstraintObject();
        if (layout == null)
        {
            nodeLayout = new ColumnShapeLayout(this, false, false);
        }
        else
        {
            nodeLayout = new ColumnShapeLayout(layout, this, false, false);
        }
        createShapes(new String[] {"pathOfClass", "nameOfShape"},
                     new String[] {"TEXT", "FORMATTED"},
                     nodeLayout);
    }

    protected void createExpandedSymbolicShapes()
    {
        // The expanded symbolic view uses exactly the same child shapes as the plain symbolic
        // view.
        createSymbolicShapes();
    }

    protected void descShape(Rectangle2D.Float layoutGeometry)
    {
        // Outside the symbolic view the base class geometry is used unchanged.
        if (isSymbolic() == false)
        {
            super.descShape(layoutGeometry);
            return;
        }
        float w = layoutGeometry.width;
        float h = layoutGeometry.height;
        float r1h = w*INNER_RECT_X;
        float r1v = h*INNER_RECT_Y;
        // Sets how far each Bezier control point sits from the middle of its side, as a fraction
        // of the full width or height.
        float kr = 0.2754f;
        float x0 = layoutGeometry.x;
        float y0 = layoutGeometry.y;
        float x1 = x0+r1h;
        float x2 = x0+w*0.5f;
        float x3 = x2-w*kr;
        float x5 = x2+w*kr;
        float x6 = x0+w;
        float x4 = x6-r1h;
        float y1 = y0+r1v;
        float y2 = y0+h*0.5f;
        float y3 = y2-h*kr;
        float y5 = y2+h*kr;
        float y6 = y0+h;
        float y4 = y6-r1v;
        // Ellipse built from four Bezier quadrants
        GeneralPath s = new GeneralPath();
        // The path starts at the right middle point and passes through the top, left and bottom
        // middle points before closing.
        s.moveTo(x6, y2);
        s.curveTo(x6,y3, x5,y0, x2,y0);
        s.curveTo(x3,y0, x0,y3, x0,y2);
        s.curveTo(x0,y5, x3,y6, x2,y6);
        s.curveTo(x5,y6, x6,y5, x6,y2);
        s.closePath();
        setOuterShape(s);
        // The int casts drop fractions; with x=0, w=200, y=0, h=60 this gives a rectangle at
        // (5,16) that is 190 wide and 27 high.
        setInternalShape(new Rectangle2D.Float((int) x1,(int) y1,(int) (x4-x1),(int) (y4-y1)));
        // Adds the two side insets to the minimum width so the inner rectangle keeps its room; no
        // extra height is added.
        setMinSizeFixedExtraDim(new MRDimension(2.0f*r1h,0.0f));
    }
    
    public boolean isExtentShown()
    {
        // True only when the node state is "symbolic"; a null state gives false.
        return "symbolic".equals(getNodeState());
    }

    public String toString()
    {
        // Builds the text from the localized name of the element's meta type, then a space, then
        // the shape name.
        return new StringBuffer().append(MetaElementFetcher.fetchMetaElement(getPrimaryElement().getType()).getNlsName()).append(" ").append(getName()).toString();
    }
    
    protected void loadConnections(IProjectCache cache, DataElement elem, boolean incremental)
        throws Exception
    {
        // The base connections load first; the checks below then run on top of them.
        super.loadConnections(cache, elem, incremental);

        // A use case can extend other use cases.
        verifyConnectionsUsage(cache, elem, MMExtend.TYPE$, MMExtend.EXTENDER, MMExtend.EXTENDEE, true);
        verifyConnectionsUsage(cache, elem, MMExtend.TYPE$, MMExtend.EXTENDEE, MMExtend.EXTENDER, false);
        
        // A use case can include other use cases.
        verifyConnectionsUsage(cache, elem, MMInclude.TYPE$, MMInclude.BASE_REFERENCE, MMInclude.ADDITION_REFERENCE, true);
        verifyConnectionsUsage(cache, elem, MMInclude.TYPE$, MMInclude.ADDITION_REFERENCE, MMInclude.BASE_REFERENCE, false);
        
        // A use case may be associated to an actor.
        verifyConnectionsUsage(cache, elem, MMCommunicate.TYPE$, MMCommunicate.USECASE_REFERENCE, MMCommunicate.ACTOR_REFERENCE, false);
    }
    
}
