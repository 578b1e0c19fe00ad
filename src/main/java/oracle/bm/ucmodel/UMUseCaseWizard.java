package oracle.bm.ucmodel;

import oracle.bm.addinUtil.ModelElementWizard;
import oracle.bm.uml.metamodel.MMUseCase;

/**
 * Wizard for creating and editing Use Cases
 */
public class UMUseCaseWizard extends ModelElementWizard {
  
  /**
   * Passes MMUseCase.ME$, so the shared wizard creates and edits Use Cases.
   */
  public UMUseCaseWizard()
  { super (MMUseCase.ME$); }
}
