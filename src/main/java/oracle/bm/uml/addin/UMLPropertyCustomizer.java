/*
 * Makes selected UML properties read-only in the property inspector: a package's namespace and
 * name, a transition's source and target type references, and an activity's partition reference.
 */
package oracle.bm.uml.addin;

import oracle.bm.data.DataElement;
import oracle.bm.edit.inspector.customizer.AbstractPropertyCustomizer;
import oracle.bm.edit.inspector.customizer.PropertyDisplay;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMTransition;
import oracle.bm.uml.metamodel.MMUMLPackage;

public final class UMLPropertyCustomizer extends AbstractPropertyCustomizer
{
  /**
   * Returns true exactly when it has marked the property read-only; any other pairing of meta
   * element and property returns false and leaves pd untouched.
   */
  public boolean customizePropertyDisplay(DataElement parent, MetaElement mei, MetaProperty mp, PropertyDisplay pd)
  {
    if (MMUMLPackage.ME$.equals(mei)) {
      if (MMUMLPackage.NAMESPACE_REFERENCE.equals(mp)) {
        pd.setReadOnly(true);
        return true;
      }if (MMUMLPackage.NAME.equals(mp)) {
        pd.setReadOnly(true);
        return true;
      }
    }
    else if (MMTransition.ME$.equals(mei)) {
      if ((MMTransition.SOURCE_TYPE_REFERENCE.equals(mp)) || 
        (MMTransition.TARGET_TYPE_REFERENCE.equals(mp))) {
        pd.setReadOnly(true);
        return true;
      }
    } else if (MMActivity.ME$.equals(mei) && 
      (MMActivity.PARTITION_REFERENCE.equals(mp))) {
      pd.setReadOnly(true);
      return true;
    }

    return false;
  }
}
