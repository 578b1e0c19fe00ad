/*
 * Package builder registered for the UML model that makes the UML package meta element the default
 * package type.
 */
package oracle.bm.uml.addin;

import oracle.bm.data.cache.DefaultPackageBuilder;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMUMLPackage;

final class UMLPackageBuilder extends DefaultPackageBuilder
{
  public MetaElement getDefaultPackageType()
  {
    return MMUMLPackage.ME$;
  }
}
