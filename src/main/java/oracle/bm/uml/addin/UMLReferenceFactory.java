/*
 * Composite-reference factory for UML that returns the model element namespace reference whatever
 * meta element is asked about; ElementTreeModel follows this reference to climb from a created
 * element to its containers.
 */
package oracle.bm.uml.addin;

import oracle.bm.browse.meta.CompositeReferenceFactory;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;

public class UMLReferenceFactory
  implements CompositeReferenceFactory
{
  public MetaReference findCompositeReference(MetaElement mec)
  {
    return MMModelElement.NAMESPACE_REFERENCE;
  }
}
