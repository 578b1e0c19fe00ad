/*
 * Registers activity nodes for activity diagrams, fixing their default sizes, limiting them to the
 * symbolic state and allowing them only on a diagram or a swimlane.
 */
package oracle.bm.baseactivitymodel.registry;

import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.common.registry.CRBaseNode;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.uml.metamodel.MMActivity;

public class RAMBaseActivityNode extends CRBaseNode
{
    public RAMBaseActivityNode(Class cls)
    {
        // With only a class given, the element type defaults to the activity metamodel type.
        super(cls,MMActivity.TYPE$);
    }
    
    public RAMBaseActivityNode(Class cls, String elementTypeName)
    {
        super(cls,elementTypeName);
    }
    
    /**
     * Sizes by state: iconic 60x60, symbolic 120x40, anything else 150x150; shapeState must be
     * non-null because equals is called on it.
     */
    public MRDimension getDefaultSize(Object shapeState) 
    {
        if (shapeState.equals("iconic")) 
            return new MRDimension(60.0F, 60.0F);
        else if (shapeState.equals("symbolic"))
            return new MRDimension(120.0F, 40.0F);
        else
            return new MRDimension(150.0F, 150.0F);
    }
    
    /**
     * The argument is ignored; symbolic is the only state offered.
     */
    public Object[] getShapeStates(Object shapeState)
    {
      Object[] newStates = {"symbolic"};
      return newStates;
    }
    
    
    @Override
    public boolean isThisAValidContext(DiagramElementContainer dec) 
    {
      boolean result = false;
      if(dec instanceof Diagram||dec instanceof AMSwimlane)
        result = true;
      return result;
    }
    @Override
    public boolean isDuplicatable() 
    {
      return true;
    }
    
    @Override
    public boolean isRemovableFromDiagram(ShapeSet shapeSet)
    {
      return true;
    }
    
}
