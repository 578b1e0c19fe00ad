package oracle.bm.baseactivitymodel.registry;

import oracle.bm.common.registry.CRBaseNode;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.uml.metamodel.MMObjectFlowState;

public class RAMBaseObjectStateNode extends CRBaseNode
{


  /**
   * Constructor for the RAMBaseObjectStateNode object
   * 
   * @param cls  runtime class
   */
  public RAMBaseObjectStateNode( Class cls )
  {
    // Binds the node to the MMObjectFlowState element type.
    super( cls, MMObjectFlowState.TYPE$ );
  }


  /**
   * Determines the appropriate default size for this node for the given shape
   * state.
   * 
   * @param shapeState The state symbolic, iconic or some extension object
   * @return MRDimension Shape's default dimension in the specific state
   */
  public MRDimension getDefaultSize( Object shapeState )
  {
    // Iconic gives 60x60, symbolic 90x50, any other state 150x150. A null state throws
    // NullPointerException.
    if ( shapeState.equals( "iconic" ) )
      return new MRDimension( 60.0F, 60.0F );
    else if ( shapeState.equals( "symbolic" ) )
      return new MRDimension( 90.0F, 50.0F );
    else
      return new MRDimension( 150.0F, 150.0F );
  }


  public Object[] getShapeStates( Object shapeState )
  {
    // Symbolic is the only state offered, whatever the argument.
    Object[] newStates = {"symbolic"};
    return newStates;
  }

  
  public boolean isRemovableFromDiagram(ShapeSet shapeSet)
  {
    return true;
  }
  
  /**
   * Removes the element, always including its removal from the model.
   * 
   * @param de
   * @param fromModel ignored; the element is always removed from the model
   * @param deferred
   * 
   * @throws Exception
   */
  @Override
  public void removeElement(DiagramElement de, boolean fromModel, boolean deferred) throws Exception
  {
    super.removeElement(de, true, deferred);
  }

}
