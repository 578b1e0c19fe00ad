package oracle.bm.ucmodel;

import oracle.bm.addinUtil.ModelElementWizard;
import oracle.bm.uml.metamodel.MMActor;

/**
 * Wizard for creating and editing Actors
 */
public class UMActorWizard extends ModelElementWizard {
  
  /**
   * Passes MMActor.ME$, so the shared wizard creates and edits Actors.
   */
  public UMActorWizard()
  { super (MMActor.ME$); }
}
