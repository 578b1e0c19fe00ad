package oracle.bm.acmodel;

import oracle.bm.addinUtil.ModelElementWizard;
import oracle.bm.uml.metamodel.MMUMLInterface;

/**
 *  Wizard/element class for UML interfaces.
 *
 */

public class ACUMLInterfaceWizard extends ModelElementWizard {

    public ACUMLInterfaceWizard() {
        // The wizard's element kind is fixed by the MMUMLInterface.ME$ passed to the base.
        super( MMUMLInterface.ME$);
    }

}

/* end of class ACUMLInterfaceWizard */
