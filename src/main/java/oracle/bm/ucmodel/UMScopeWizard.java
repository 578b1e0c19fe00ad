package oracle.bm.ucmodel;

import oracle.bm.addinUtil.ModelElementWizard;
import oracle.bm.uml.metamodel.MMSubject;

/**
 * Wizard for creating and editing Subjects (system boundaries)
 */
public class UMScopeWizard extends ModelElementWizard {
     
  /**
   * Passes MMSubject.ME$, so this wizard handles Subjects (system boundaries).
   */
  public UMScopeWizard()
  { super (MMSubject.ME$); }

}
