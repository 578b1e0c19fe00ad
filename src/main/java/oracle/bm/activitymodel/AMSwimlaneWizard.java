/*
 * Wizard for swimlanes, which creates them as partition model elements.
 */
package oracle.bm.activitymodel;

import oracle.bm.addinUtil.ModelElementWizard;
import oracle.bm.uml.metamodel.MMPartition;

public class AMSwimlaneWizard extends ModelElementWizard {

  public AMSwimlaneWizard() {
	super(MMPartition.ME$);
  }

}
