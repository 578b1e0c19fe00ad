/*
 * Extends classifier delete handling for use cases. After the superclass runs, the inherited
 * incoming-relationship step is applied to both Extend and Include elements, each with its own
 * pair of reference properties.
 */
package oracle.bm.uml.secondary;

import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.secondary.ISecondaryEvent;
import oracle.bm.uml.metamodel.MMExtend;
import oracle.bm.uml.metamodel.MMInclude;

public class UseCaseLogic extends ClassifierLogic
{
  
  public void onDelete( IDataElementManager mgr, ISecondaryEvent event ) throws Exception {
    super.onDelete( mgr, event );
    processIncomingRelationship( mgr, event, MMExtend.EXTENDER, MMExtend.EXTENDEE );
    processIncomingRelationship( mgr, event, MMInclude.BASE_REFERENCE, MMInclude.ADDITION_REFERENCE );
  }
}
