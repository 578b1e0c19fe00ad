/*
 * Wizard for creating a new model element of the signal metatype.
 */
package oracle.bm.activitymodel;

import oracle.bm.addinUtil.ModelElementWizard;
import oracle.bm.uml.metamodel.MMSignal;

public class AMSignalWizard extends ModelElementWizard {

  public AMSignalWizard() {
	super(MMSignal.ME$);
  }

}
