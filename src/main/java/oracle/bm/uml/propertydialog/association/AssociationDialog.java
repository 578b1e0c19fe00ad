package oracle.bm.uml.propertydialog.association;

import oracle.bm.data.DataElement;
import oracle.bm.edit.elementdialog.ElementDialog;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMD_AggregationKind;
import oracle.bm.uml.metamodel.MMD_AssociationEndMultiplicity;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMD_VisibilityKind;

/**
 * Property dialog for associations.
 */
public class AssociationDialog extends ElementDialog {
  /**
   * Creates a dialog for an association.
   */
  public AssociationDialog() {
  }

  /**
   * Overridden to create the two Association Ends when a new association
   * is created.
   *
   * @see ElementDialog#createMainElement
   */
  protected DataElement createMainElement() {
    // The association is created first so its id exists for the ends to reference.
    DataElement mainElement = super.createMainElement();
    // create all 2 ends when an association is created
    for (int i = 0; i < 2; ++i) {
      DataElement endElement =
        getCache().createDataElement(MMAssociationEnd.ME$);
      // The back reference by id is what lets EndsPage's associated list find these ends.
      endElement.setProperty(MMAssociationEnd.ASSOCIATION_REFERENCE,
                             mainElement.getId());
      // The two ends get sequence 0 and 10 (i * 10 for i = 0, 1).
      endElement.setProperty(MMAssociationEnd.SEQUENCE, new Integer(i * 10));
      // Unnamed, with the palette's defaults for a new end (the validation reads each of them).
      endElement.setProperty(MMAssociationEnd.NAME, "");
      endElement.setProperty(MMAssociationEnd.IS_NAVIGABLE, i == 0 ? MMD_Boolean.FALSE : MMD_Boolean.TRUE);
      endElement.setProperty(MMAssociationEnd.VISIBILITY, MMD_VisibilityKind.PUBLIC);
      endElement.setProperty(MMAssociationEnd.MULTIPLICITY, MMD_AssociationEndMultiplicity.ONE);
      endElement.setProperty(MMAssociationEnd.AGGREGATION, MMD_AggregationKind.NONE);
    }
    return mainElement;
  }

  /**
   * @see ElementDialog#addPages
   */
  protected void addPages() {
    addPage(new GeneralPage());
    addPage(new EndsPage());
  }
}
