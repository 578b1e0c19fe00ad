package oracle.bm.acmodel;

import oracle.bm.addinUtil.ModelElementWizard;
import oracle.bm.uml.metamodel.MMConstraint;

/**
 *  Wizard/element class for constraints.
 *
 */

public class ACConstraintWizard extends ModelElementWizard {

    public ACConstraintWizard() {
        // The wizard's element kind is fixed by the MMConstraint.ME$ passed to the base.
        super( MMConstraint.ME$);
    }

}

/* end of class ACConstraintWizard */
