/*
 * Lays out and paints an object lifeline as a column of child shapes. draw paints one rounded,
 * gradient-filled outline around the union of the second and third visible children, and
 * drawAsThumbnail reuses it with the owner's extent. layoutContents first finds the owner's
 * constructor execution occurrence. It then sizes the first child so the second child ends at the
 * top of that occurrence, and only then hands the column to ColumnShapeLayout.
 */
package oracle.bm.sequence.shape;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;

class ObjectLifelineLayout
  extends ColumnShapeLayout
{

  public ObjectLifelineLayout(DiagramNode owner,
                               boolean flag, boolean ignoredFlag)
  {
    // The last argument is not passed on; the superclass always receives false in its place.
    super(owner, flag, false);
  }

  public ObjectLifelineLayout(InfoMap map,
                               DiagramNode owner,
                               boolean flag, boolean ignoredFlag)
  {
    super(map, owner, flag, false);
  }

  @Override
  public void drawAsThumbnail(DrawingContext drawingContext)
  {
    // Thumbnails paint the same outline as a full draw, using the owner's current extent.
    Rectangle2D.Float bounds = getOwner().getExtent(new Rectangle2D.Float());
    draw(bounds, drawingContext);
  }

  @Override
  public void draw(Rectangle2D.Float bounds, DrawingContext drawingContext)
  {
    Rectangle2D.Float computedBounds = new Rectangle2D.Float();
    Rectangle2D.Float shapeExtent = null;
    FormattedShape shape;
    Iterator iter = visibleContentsIterator();
    // only the second and third visible shapes make up the drawn outline
    for (int i = 0; i < 3 && iter.hasNext(); i++) {
        shape = (FormattedShape)iter.next();
        // Child 0 is skipped and the loop stops after index 2. With children A, B, C, D, only B
        // and C are unioned and D is never read.
        if (i >= 1 && i < 3) {
            shape.getExtent(computedBounds);
            // computedBounds is a buffer that the next getExtent overwrites, so the first extent
            // is copied into a new rectangle.
            if(shapeExtent == null) {
                shapeExtent =
                        new Rectangle2D.Float(computedBounds.x, computedBounds.y,
                                  computedBounds.width, computedBounds.height);
            }else {
                shapeExtent =
                        (Rectangle2D.Float)shapeExtent.createUnion(computedBounds);
            }
        }
    }
    drawingContext.setLineColor(getOwner().getLineColor());
    // The gradient spans the union extent and uses the owner's fill colour.
    drawingContext.setPaint(MRGeomUtils.getGradientForShape(shapeExtent,
                                              getOwner().getFillColor()));
    GeneralPath path =
      MRGeomUtils.createRoundedRectanglePath(shapeExtent, 0.1F);

    // With fewer than two visible children the extent stays null and nothing is painted; filling
    // before stroking keeps the border on top.
    if(shapeExtent != null) {
        drawingContext.fill(path);
        drawingContext.draw(path);
    }
  };
    
    

  @Override
  public synchronized void layoutContents(Rectangle2D.Float bounds)
  {

    // The default layout runs before the constructor search and the height adjustment.
    defaultLayout();  
    ConnectionPoint[] points = ((SMLifeline)getOwner()).getConnectionPoints();
    ExecutionOccurrence constructor = null;
    // Every connection point is cast to ExecutionOccurrence; if several are constructors, the last
    // one wins.
    for (int i = 0; i < points.length; i++) {
      ExecutionOccurrence occurrence = (ExecutionOccurrence)points[i];
      if(occurrence.isConstructor()) { // this is a constructor occurrence
        constructor = occurrence;
      }
    }
      
    // Without a constructor occurrence the first child gets a natural height of 0.
    float delta = 0;
    if(m_visibleContents.size() > 0) {
      Lifeline.Pregnant pregnant = 
        (Lifeline.Pregnant)((ColumnShapeTupple)m_visibleContents.get(0)).m_shape;
      FormattedShape destinationShape = 
        ((ColumnShapeTupple)m_visibleContents.get(1)).m_shape;

      if(constructor != null) {        
          MRDimension dim =
            destinationShape.calcNaturalSize(new MRDimension(bounds.width, 0));
          float destinationYPosition = constructor.getExtent(new Rectangle2D.Float()).y;
          // Example: bounds.y 100, constructor top 250 and a natural height of 30 for the second
          // child give delta 120, so the first two children together span 100 to 250.
          delta = destinationYPosition - dim.height - bounds.y;
    }
    pregnant.setNaturalHeight(delta);
    }
    // The superclass then lays out the column using the natural height just set.
    super.layoutContents(bounds);
  }




}
