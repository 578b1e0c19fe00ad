/*
 * Wizard for creating a new model element of the object metatype.
 */
package oracle.bm.activitymodel;

import oracle.bm.addinUtil.ModelElementWizard;
import oracle.bm.uml.metamodel.MMObject;

public class AMObjectWizard extends ModelElementWizard {

  public AMObjectWizard() {
	super(MMObject.ME$);
  }

}
