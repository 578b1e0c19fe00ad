package oracle.bm.acmodel;

import oracle.bm.addinUtil.ModelElementWizard;
import oracle.bm.uml.metamodel.MMUMLClass;

/**
 *  Wizard/element class for UML classes.
 *
 */

public class ACUMLClassWizard extends ModelElementWizard {

    public ACUMLClassWizard() {
        // The wizard's element kind is fixed by the MMUMLClass.ME$ passed to the base.
        super( MMUMLClass.ME$);
    }

}

/* end of class ACUMLClassWizard */
