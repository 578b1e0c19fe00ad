package oracle.bm.uml.browse;

import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMDatatype;
import oracle.bm.uml.metamodel.MMLibraryContainer;
import oracle.bm.uml.metamodel.MMUMLContainer;

/**
 * An implementation of IExtendedReferenceNode that caters for walking the cache
 * AND creating new models.
 */
public class UMLContainerMini extends NamespaceMini {
  
  
  public UMLContainerMini(IModelerProjectContext projectContext) throws UnresolvedElementException {
    // Uses the first UML container in the cache and throws if there is none. The whole modelers
    // path is scanned for files.
    super( projectContext, projectContext.getModelersPath(), null, null, null, null, (DataElement) projectContext.getCache().getDataElementsByType(MMUMLContainer.TYPE$).get(0) );
  }
  

  /**
   * Fetches an appropriate collection of nodes that are targets of the given reference, starting from this element.
   */
  public List fetchReferencingElements(MetaReference ref, MetaElement endType) throws UnresolvedElementException {
    List result = super.fetchReferencingElements( ref, endType );
    
    // special support to allow walking from the container into the datatype library
    if (MMDatatype.ME$.isTypeOf( endType )) {
      // The library namespace has no paths, so only the model is walked; it throws if there is no
      // library container.
      List libraryList = (new NamespaceMini( getProjectContext(), null, null, null, null, (MetaElement)null, (DataElement)getCache().getDataElementsByType( MMLibraryContainer.TYPE$ ).get(0))).fetchReferencingElements( ref, endType );
      // Library entries are appended after container entries, with no merging by name.
      if (result == null) result = libraryList;
      else if (libraryList != null) result.addAll( libraryList );
    }

    return result;
  }
  
}
