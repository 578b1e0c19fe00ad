package oracle.bm.uml.browse;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.browse.CompositeCreator;
import oracle.bm.browse.meta.CompositeReferenceFactoryRegistry;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLPackage;

/**
 * An implementation of IExtendedReferenceNode that caters for walking the cache
 * AND creating new models.
 */
public abstract class ModelElementMini extends AbstractMini {

  public ModelElementMini(IModelerProjectContext projectContext) {
    super(projectContext);
  }

  /**
   * Fetches an appropriate collection of nodes that are targets of the given
   * reference, starting from this element.
   */
  public List fetchReferencingElements(MetaReference ref, MetaElement endType) throws UnresolvedElementException {
    // Rejects a reference the end type does not declare, so the cache is only ever queried with a
    // matching reference and end type.
    if (ref == null) throw new IllegalArgumentException("No reference to walk");
    if (endType == null) throw new IllegalArgumentException("Missing end type");
    if (endType.hasProperty(ref) == false)
      throw new IllegalArgumentException("Type " + endType.getName() + " does not have reference " + ref.getName());

    List l = getCache().getReferencingElements(fetchDataElement(), ref, endType.getName());
    List<AbstractMini> result = new ArrayList<AbstractMini>( l.size() );
    
    // Walks the cache list backwards, so the result is in reverse cache order.
    for (int i = l.size() -1; i >= 0; i--) {
      DataElement elem = (DataElement) l.get(i);
        
      AbstractMini mini;
      // Package elements become NamespaceMini so they can be walked further; every other element
      // becomes a LoadedMini.
      if (elem.getMetaType().isTypeOf(MMUMLPackage.ME$)) {
        mini = new NamespaceMini( getProjectContext(), null, null, null, null, null, elem );
      }
      else {
        mini = new LoadedMini( getProjectContext(), elem);
      }

      result.add(mini);
    }

    return result;
  }
  
  
  /**
   * Create a composite child of this element.
   * @param elem the element that we want created under this composite.
   * @param name the name to give that element.
   */
  public void createComposite( MetaElement elem, String name ) throws CompositeCreator.CreationFailureException {
    // Creation, naming and linking happen in one transaction, so any failure aborts all three
    // together.
    getCache().openTransaction();

    try {
      DataElement child = getCache().createDataElement( elem );
      child.setProperty( MMModelElement.NAME, name );

      // link the two
      MetaReference link = CompositeReferenceFactoryRegistry.getInstance().findCompositeReference( elem );
      // Links the child to this element through the composite reference registered for the child's
      // type.
      child.setProperty( link, fetchId() );
    }
    catch (Exception ue) {
      // catch all
      abortTransaction();
      throw new CompositeCreator.CreationFailureException( ue.getMessage(), null, ue );
    }

    // commit!
    try {
      getCache().closeTransaction();
    }
    catch (NoActiveTransactionException natx) {
      // A missing transaction at commit is only printed, and the method returns normally.
      natx.printStackTrace();
    }
    catch (Exception ue) {
      // catch all
      abortTransaction();
      throw new CompositeCreator.CreationFailureException( ue.getMessage(), null, ue );
    }
  }

  /**
   * Swallows only NoActiveTransactionException, so failure paths can abort without first checking
   * whether a transaction is open.
   */
  private void abortTransaction() {
    try {
      getCache().abortTransaction();
    }
    catch (NoActiveTransactionException natx) {
      // ignore
    }
  }
  
}
