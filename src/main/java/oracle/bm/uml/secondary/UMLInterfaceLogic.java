/*
 * Keeps UML interface elements consistent with interface rules as model events arrive, building on
 * the classifier handling of its superclass. Each event hook first runs the superclass version and
 * then applies its own steps. Creation forces the abstract flag on, and structure events normalize
 * child features, attributes and operations. Deletion removes Realization elements that point at
 * the interface. Properties are written only when they differ from the required value, so elements
 * that already conform are left unchanged.
 */
package oracle.bm.uml.secondary;

import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.secondary.ISecondaryEvent;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMD_ChangeableKind;
import oracle.bm.uml.metamodel.MMD_ScopeKind;
import oracle.bm.uml.metamodel.MMD_VisibilityKind;
import oracle.bm.uml.metamodel.MMFeature;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLOperation;

public class UMLInterfaceLogic extends ClassifierLogic
{
  public void onCreate( IDataElementManager mgr, ISecondaryEvent event ) throws Exception {
    // perform superclass processing
    super.onCreate( mgr, event );
    processAbstractFlag( mgr, event );
  }
  
  /**
   * Adds nothing beyond the superclass handling, because the abstract flag is forced only on
   * create.
   */
  public void onUpdate( IDataElementManager mgr, ISecondaryEvent event ) throws Exception {
    super.onUpdate( mgr, event );
    
  }
  
  public void onDelete( IDataElementManager mgr, ISecondaryEvent event ) throws Exception {
    super.onDelete( mgr, event );
    // Runs after the superclass delete handling and removes every Realization whose interface
    // reference points at the deleted element.
    processImplememts( mgr, event );
  }
  
  /**
   * Structure events carry child events grouped by metatype, and each pass below filters them by
   * its own metatype, so a child of any other metatype is not changed by these passes.
   */
  public void onStructure( IDataElementManager mgr, ISecondaryEvent event ) throws Exception {
    super.onStructure( mgr, event );
    processNewFeatures( mgr, event );
    processNewAttributes( mgr, event );
    processNewOperations( mgr, event );
  }
  
  protected void processAbstractFlag( IDataElementManager mgr, ISecondaryEvent event ) {

// An Interface is by nature abstract, so we must force the
// abstract flag to be on
  DataElement deInterface = event.getElement();
  // Compares against the boolean constant, so a null value and a false value both lead to setting
  // the flag true.
  if( !MMD_Boolean.TRUE.equals( deInterface.getProperty( MMUMLInterface.IS_ABSTRACT ) ) ) {
  deInterface.setProperty( MMUMLInterface.IS_ABSTRACT, MMUMLInterface.IS_ABSTRACT_val.TRUE );
  
  }  
  
  }
  
  protected void processNewFeatures( IDataElementManager mgr, ISecondaryEvent event ) {

// All new features must be public
  ISecondaryEvent[] feEvents = event.getChildEvents( MMFeature.ME$ );
  for( int i = 0; i < feEvents.length; ++i ) {
  ISecondaryEvent feEvent = feEvents[i];
  // Only child events with opcode 0 or 2 are handled, and any other opcode is skipped without
  // change.
  if( feEvent.getOpcode() == 0 ||
    feEvent.getOpcode() == 2 ) {
  
  DataElement deFeature = feEvent.getElement();
  // Visibility is set to public when it is missing or has any other value.
  if( !MMD_VisibilityKind.PUBLIC.equals( deFeature.getProperty( MMFeature.VISIBILITY ) ) ) {
  deFeature.setProperty( MMFeature.VISIBILITY, MMFeature.VISIBILITY_val.PUBLIC );
  
  }
  
  }
  
  }
  
  }
  
  protected void processNewAttributes( IDataElementManager mgr, ISecondaryEvent event ) {

// All new attributes must be classifier-scoped, frozen
  ISecondaryEvent[] atEvents = event.getChildEvents( MMUMLAttribute.ME$ );
  for( int i = 0; i < atEvents.length; ++i ) {
  ISecondaryEvent atEvent = atEvents[i];
  if( atEvent.getOpcode() == 0 ||
    atEvent.getOpcode() == 2 ) {
  
  DataElement deAttribute = atEvent.getElement();

  // Owner scope and changeability are checked separately, so an attribute that already has one of
  // them gets only the other one written.
  if( !MMD_ScopeKind.CLASSIFIER.equals( deAttribute.getProperty( MMUMLAttribute.OWNER_SCOPE ) ) ) {
  deAttribute.setProperty( MMUMLAttribute.OWNER_SCOPE, MMUMLAttribute.OWNER_SCOPE_val.CLASSIFIER );
  
  }
  
  if( !MMD_ChangeableKind.FROZEN.equals( deAttribute.getProperty( MMUMLAttribute.CHANGEABILITY ) ) ) {
  deAttribute.setProperty( MMUMLAttribute.CHANGEABILITY, MMUMLAttribute.CHANGEABILITY_val.FROZEN );
  
  }

  }
  
  }
  
  }
  
  protected void processNewOperations( IDataElementManager mgr, ISecondaryEvent event ) {

// All new operations must be abstract
  ISecondaryEvent[] opEvents = event.getChildEvents( MMUMLOperation.ME$ );
  for( int i = 0; i < opEvents.length; ++i ) {
  ISecondaryEvent opEvent = opEvents[i];
  // Uses the same opcode filter as the feature pass, so operations outside it keep their abstract
  // flag.
  if( opEvent.getOpcode() == 0 ||
    opEvent.getOpcode() == 2 ) {
  
  DataElement deOperation = opEvent.getElement();

  if( !MMD_Boolean.TRUE.equals( deOperation.getProperty( MMUMLOperation.IS_ABSTRACT ) ) ) {
  deOperation.setProperty( MMUMLOperation.IS_ABSTRACT, MMUMLOperation.IS_ABSTRACT_val.TRUE );
  
  }
  
  
  }
  
  }
  
  }
  
  protected void processImplememts( IDataElementManager mgr, ISecondaryEvent event )
    throws UnresolvedElementException {
// Delete all realizations in which this is a referencee    
  DataElement deThis = event.getElement();
  List lstImplements = mgr.getReferencingElements( event.getElement(),
                               MMRealization.INTERFACE_REFERENCE );
  // A null or empty result means no realizations reference this element, and nothing is deleted.
  if( lstImplements != null && lstImplements.size() > 0 ) {
  for( int i = 0; i < lstImplements.size(); ++i ) {
  DataElement deImplementedBy = (DataElement) lstImplements.get( i );
  // Get the class that this interface is realized in 
  DataElement deClass = mgr.getReferencedElement( deImplementedBy,
                          MMRealization.CLASS_REFERENCE );
  mgr.deleteDataElement( deImplementedBy );
  }
  
  }

  }
}
