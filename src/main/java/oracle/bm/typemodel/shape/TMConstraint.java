/*
 * Diagram node for a UML constraint, drawn as a note with a folded top-right corner. Loading puts
 * the constraint's name into the "nameOfShape" text shape and its body into the formatted body
 * shape, which also records the body property name. The create methods build the named shapes in a
 * column layout, and the customize methods fetch them again by those same names, so the names must
 * stay in step. descShape builds the outline and stores the fold triangle in m_triangle, which
 * draw fills before the inherited drawing; loadConnections adds constraint-usage edges to the
 * inherited ones.
 */
package oracle.bm.typemodel.shape;

import java.awt.Color;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import oracle.bm.common.shape.CDiagramNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.MutliLineTextShape;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.uml.metamodel.MMConstraint;
import oracle.bm.uml.metamodel.MMConstraintUsage;

public class TMConstraint extends CDiagramNode
{
   /**
    * Key of the body shape, shared by createSymbolicShapes, setText and customizeSymbolicShapes.
    */
   public final static String s_SHAPE_TEXT = "text";

   // Path and fill color of the folded top right corner
   private GeneralPath m_triangle;
   private final static Color s_triangleFillColor = Color.white;
   /**
    * Upper bound on the fold size; descShape lowers it to half the smaller side of the area.
    */
   private final static float s_triangleSize = 15;

   public TMConstraint(ElementReference primaryElements)    // the CID of presentation element.
   {
      super(primaryElements);
      // isExtentShown is overridden to depend only on the iconic state, so this value is not what
      // that method returns.
      setExtentShown(true);
   }

   public TMConstraint(InfoMap layoutConstraintObject)
   {
      super(layoutConstraintObject);
      setExtentShown(true);
   }

   protected void loadNameFrom(IProjectCache prjCache, DataElement constraintElt) throws Exception 
   {
      // Left unset when the current shape set has no name shape.
      DiagramShape nameShape = getShape("nameOfShape");
      if(nameShape != null) 
         nameShape.setDisplayProperty("textShape", new InfoTuple(getPrimaryElement(), constraintElt.getProperty(MMConstraint.NAME)));
   }

   protected void loadOtherData(IProjectCache prjCache, DataElement constraintElt) throws Exception 
   {
      String text = null;

      // The body is cast to String, and a null body is shown as an empty string.
      text = (String)constraintElt.getProperty(MMConstraint.BODY);
      setText(text == null ? "" : text); 
   }


   protected void createSymbolicShapes()
   {
      setExtentShown(true);
      InfoMap shapeLayoutConstraints = getLayoutConstraintObject();
      // Reuses saved layout constraints when there are some, otherwise builds a fresh column
      // layout.
      ColumnShapeLayout sl =
                  shapeLayoutConstraints == null?
                  new ColumnShapeLayout(this, false, true):
                  new ColumnShapeLayout(shapeLayoutConstraints, this, false, true);

      // Names and kinds are matched by position: three plain text shapes and the formatted body
      // last.
      createShapes(
         new String[] {
            "stereotypeOfClass",   // 0
            "pathOfClass",         // 1
            "nameOfShape",         // 2
            s_SHAPE_TEXT},         // 3
         new String[] {
            "TEXT",
            "TEXT",
            "TEXT", 
            "FORMATTED"},
         sl);
   }

   protected void createIconShapes()
   {
      InfoMap shapeLayoutConstraints = getLayoutConstraintObject();
      ColumnShapeLayout sl =
                  shapeLayoutConstraints == null?
                  new ColumnShapeLayout(this, false, true):
                  new ColumnShapeLayout(shapeLayoutConstraints, this, false, true);

      // The icon form creates no body shape; setText checks for a null shape before using it.
      createShapes(
         new String[] {
            "stereotypeOfClass",
            "nameOfShape"},
         new String[] {
            "TEXT",
            "TEXT"},
        sl);
   }

   /**
    * The cast expects the name shape made by createIconShapes.
    */
   protected final void customizeIconShapes(int shapeOptions)
   {
      ((TextShape)getShape("nameOfShape")).setIsDragable(false);
   }
   
   protected final void customizeSymbolicShapes(int shapeOptions)
   {
      // Expects the name, body and path shapes made by createSymbolicShapes; border values differ
      // for the name (3) and the body (4).
      TextShape s = (TextShape)getShape("nameOfShape");
      s.setIsDragable(false);
      s.setBorder(3);
      ((MutliLineTextShape)getShape(s_SHAPE_TEXT)).setBorder(4);
      s = (TextShape)getShape("pathOfClass");
      s.setIsDragable(false);
   }

   public void setName(
              String name)
   {
      // Unlike loadNameFrom, there is no null check on the name shape here.
      getShape("nameOfShape").setDisplayProperty("textShape", new InfoTuple(getPrimaryElement(), name));
   }

   public void setText(
              String text)
   {
      DiagramShape s = getShape(s_SHAPE_TEXT);
      if (s != null)
      {
         // Set the text to be rendered.
         s.setDisplayProperty("text", new InfoTuple(getPrimaryElement(), text));
         // Set the dataSlotProperty to point to the appropriate place in the constraint; required by expression editor.
         s.setDisplayProperty("dataSlotProperty", MMConstraint.BODY.getName());
      }
   }

   public void descShape(Rectangle2D.Float remainingArea)
   {
      // Example: a 20 x 100 area gives min(20, 100) / 2 = 10, below 15, so the fold is 10; a 100 x
      // 80 area gives 40, capped to 15.
      float triangleSize = Math.min(Math.min(remainingArea.width, remainingArea.height)/2, s_triangleSize);
      
      // External Shape.
      GeneralPath extSh = new GeneralPath();
      
      float extShLeft = remainingArea.x;
      float extShTop = remainingArea.y;
      float extShRight = remainingArea.x + remainingArea.width;
      float extShBottom = remainingArea.y + remainingArea.height;
      // The fold meets the top edge triangleSize left of the right side and the right edge
      // triangleSize below the top.
      float triangleInterfaceX = extShRight - triangleSize;
      float triangleInterfaceY = extShTop + triangleSize;
      
      // Traces the outline from the fold's top point along the top, left, bottom and right edges,
      // rounding corners with 4-unit quadratic curves.
      extSh.moveTo(triangleInterfaceX, extShTop); // top inter section of triangle
      extSh.lineTo(extShLeft + 4, extShTop); // to top left corner
      extSh.quadTo(extShLeft, extShTop, extShLeft, extShTop + 4); // curve to left edge
      extSh.lineTo(extShLeft, extShBottom - 4); // to bottom left corner
      extSh.quadTo(extShLeft, extShBottom, extShLeft + 4, extShBottom); // curve to bottom edge
      extSh.lineTo(extShRight - 4, extShBottom); // to bottom right corner
      extSh.quadTo(extShRight, extShBottom, extShRight, extShBottom - 4); // curve to right edge
      extSh.lineTo(extShRight, triangleInterfaceY);// right interface of triangular part
      extSh.lineTo(triangleInterfaceX + 4, triangleInterfaceY);// right bottom corner of triangular part
      extSh.quadTo(triangleInterfaceX, triangleInterfaceY, triangleInterfaceX, triangleInterfaceY - 4);// curve to top edge of triangular.
      extSh.lineTo(triangleInterfaceX, extShTop); // top inter section of triangle
     
      // This diagonal back to the right edge draws the fold line inside the outline before the
      // path is closed.
      extSh.lineTo(extShRight, triangleInterfaceY);
      extSh.closePath();
      
      // Create the path for triangle shape
      m_triangle = new GeneralPath();
      // Same fold region as the end of the outline, kept as its own closed path so draw can fill
      // it.
      m_triangle.moveTo(extShRight, triangleInterfaceY);	// right bottom corner of triangular part
      m_triangle.lineTo(triangleInterfaceX + 4, triangleInterfaceY);
      m_triangle.quadTo(triangleInterfaceX, triangleInterfaceY, triangleInterfaceX, triangleInterfaceY - 4);
      m_triangle.lineTo(triangleInterfaceX, extShTop); // top inter section of triangle
     
      m_triangle.lineTo(extShRight, triangleInterfaceY);
      m_triangle.closePath();

      setOuterShape(extSh);
      // The internal shape is the whole area; the fold is not cut out of it.
      setInternalShape(new Rectangle2D.Float(remainingArea.x, remainingArea.y, remainingArea.width, remainingArea.height));
   }

   public void draw(
               DrawingContext dc, 
               ViewContext vc)
   {
      // The fold is filled first so the inherited drawing is painted over it.
      dc.setPaint(s_triangleFillColor);    // Interior of the right corner.
      dc.fill(m_triangle);
      
      // The folded corner is filled first, then the rest of the node is drawn over it.
      super.draw(dc, vc);
   }

   public boolean isExtentShown()
   {
      // Derived from the iconic state alone, whatever setExtentShown was given.
      return !(isIconic());
   }

   protected void loadConnections(
                  IProjectCache prjCache,
                  DataElement       clsElt,
                  boolean           isVariable) throws Exception
   {
      // After the inherited connections, constraint usages are checked with the constraint
      // reference first and the flag true, the reverse of the order
      // TMClassifier.notifyChangeFirstAdd uses with false.
      super.loadConnections(prjCache, clsElt, isVariable);
      // Constraints. 
      verifyConnectionsUsage(prjCache, clsElt, MMConstraintUsage.ME$.getName(), MMConstraintUsage.CONSTRAINT_REFERENCE, MMConstraintUsage.ELEMENT_REFERENCE, true);
   }

}
