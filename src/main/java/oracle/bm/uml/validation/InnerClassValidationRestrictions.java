package oracle.bm.uml.validation;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;

/**
 * Helper class on inner classes side notes and restrictions.
 */ 
public abstract class InnerClassValidationRestrictions
{

  /**
   * The private constructor on an abstract class means this type only holds static helpers and is
   * never instantiated.
   */
  private InnerClassValidationRestrictions()
  {
  }

  /**
   * The generalization cannot be made to a leaf classifier
   * or to the outer classifier.
   */ 
  public static List valGeneralizationRestrictions(
    IDataElementView      view, 
    DataElement            de,
    DataElement           theMditry, // DataElement (Classifier or Interface)
    List                  types,
    ValidationCallPoint cp)
  {
    List errors = new ArrayList();

    // Only class and interface subtypes are checked. For any other type the returned list is
    // empty.
    if ((theMditry.getMetaType().isTypeOf(MMUMLClass.ME$))
      || (theMditry.getMetaType().isTypeOf(MMUMLInterface.ME$)))
    {
      // An unresolved element ends the checks without a message of its own. Messages added before
      // that point are still returned.
      try
      {
        CID superId = 
          (CID) de.getProperty(MMClassifierGeneralization.SUPERTYPE_REFERENCE);

        // check to see that the supertype is not LEAF
        DataElement supertype = 
          view.getDataElementById(superId,
            3, 
            IUnresolvedElementManager.s_NULL_OBJECT);

        // A supertype that cannot be found is skipped rather than reported.
        if (supertype != null)
        {
          // The leaf check and the outer-inner check are independent, so one generalization can
          // produce both messages.
          if (MMD_Boolean.TRUE.equals(supertype.getProperty(MMClassifier.IS_LEAF)))
          {
              List subjects = new ArrayList(1);  
              subjects.add(de);
              List params = new ArrayList(2);
              params.add(theMditry.getId().getUMLPath());
              params.add(superId.getUMLPath());
              errors.add(new ValidationMessage(theMditry, subjects,
                MMClassifierGeneralization.SUPERTYPE_REFERENCE,
                "IsLeafGeneralization", params));
          }

          // generalization between an outer and an inner class is not allowed; a top-level class
          // is its own outermost classifier, and specializing itself has a message of its own
          if (!supertype.getId().equals(theMditry.getId()) &&
              PackageUtil.findLastClassifier(view, supertype).getId().equals
              ((theMditry.getId())))
          {
            List subjects = new ArrayList();
            subjects.add(de);
            errors.add(
              new ValidationMessage(
                theMditry, 
                subjects,
                MMClassifierGeneralization.SUPERTYPE_REFERENCE,
                "OuterInnerGen"));
          }
        }
      }
      catch (UnresolvedElementException e)
      {
      }
    }
    return errors;
  }  
}
