/*
 * Wizard for creating a new model element of the activity metatype.
 */
package oracle.bm.activitymodel;

import oracle.bm.addinUtil.ModelElementWizard;
import oracle.bm.uml.metamodel.MMActivity;

public class AMActivityWizard extends ModelElementWizard {

  public AMActivityWizard() {
	super(MMActivity.ME$);
  }

}
