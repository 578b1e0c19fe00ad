package oracle.bm.acmodel;

import oracle.bm.addinUtil.ModelElementWizard;
import oracle.bm.uml.metamodel.MMAssociation;

/**
 *  Wizard/element class for associations.
 *
 */

public class ACUMLAssociationWizard extends ModelElementWizard {

    public ACUMLAssociationWizard() {
        // The wizard's element kind is fixed by the MMAssociation.ME$ passed to the base.
        super( MMAssociation.ME$);
    }

}

/* end of class ACUMLAssociationWizard */
