/*
 * Wizard for creating a new model element of the event metatype.
 */
package oracle.bm.activitymodel;

import oracle.bm.addinUtil.ModelElementWizard;
import oracle.bm.uml.metamodel.MMEvent;

public class AMEventWizard extends ModelElementWizard {

  public AMEventWizard() {
	super(MMEvent.ME$);
  }

}
