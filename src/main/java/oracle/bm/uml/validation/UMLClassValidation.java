package oracle.bm.uml.validation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.model.validation.INameValidation;
import oracle.bm.model.validation.NameValidator;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;

/**
 * Adds to the classifier checks the rule that a UML class may generalize only UML classes.
 */
public class UMLClassValidation extends ClassifierValidation {

  /**
   * name for a reference is a Java Name..allow for array too
   */
  private static final String s_REF_NAME_PATTERN_STRING =
    new StringBuffer().append(NameValidator.s_JAVANAME_REGEXP).
    append("(\\[\\])*" ).toString();
  
  /**
   * Created on the first getReferenceNameValidation call and then shared by all instances.
   */
  private static INameValidation s_REF_NAME_VALIDATION = null;
  
  public UMLClassValidation() {
    super();
  }

  /**
   * Global technique for validation
   * 
   * @param project the open project
   * @param underVal element to validate
   * @param metaTypes list of property -> its own childs, if any, as a list of IValidationElement
   * @param reqAspects aspects requested for the validation
   * @param callPoint the call point of the validation
   */
  public List validate(IModelerProjectContext project,
                       IValidationElement underVal,
      Collection metaTypes, Collection reqAspects, ValidationCallPoint callPoint)
    throws UnresolvedElementException {
    // Nothing is added beyond the superclass validation.
    List messages = super.validate(project, underVal, metaTypes, reqAspects, callPoint);
    return messages;
  }

  /**
   * Validates the generalization restrictions: 
   * 
   * @param cacheUser the user of the cached data
   * @param namespace the namespace
   * @param subject the classifier to validate
   * @param children the generalizations
   * @param callPoint the call point of the validation
   * 
   * @return list of issues found
   */
  protected List valGeneralizationRestrictions(IDataElementView cacheUser,
                                               DataElement namespace,
                                               DataElement subject,
                                               List children,
                                               ValidationCallPoint callPoint) {

    List messages = new ArrayList();

    // The superclass result may be null or empty; only a non-empty result is copied.
    List superMessages = super.valGeneralizationRestrictions(cacheUser, namespace, subject,  children, callPoint);
    if (superMessages != null && !superMessages.isEmpty())
      messages.addAll(superMessages);
      
    // can only generalize classes into classes
    if (subject.getMetaType().isTypeOf(MMUMLClass.ME$)) {
      // This check runs only when the subject's meta type is a UML class type.
      Iterator iter = children.iterator();
      while (iter.hasNext()) {
        DataElement dataElement = (DataElement)iter.next();
        CID parent = 
            (CID)dataElement.getProperty(MMClassifierGeneralization.SUPERTYPE_REFERENCE);
        // A generalization with no supertype reference set is skipped and not reported.
        if (parent==null) continue;
        else if (parent.getType().equals(MMUMLClass.ME$.getName()) ) {
          //to skip
        }
        else if (parent.getType().equals( MMUMLInterface.ME$.getName() )) {
          //Step 1: generate a list of elements
          List elementList = new ArrayList();
          // The message points at the generalization element itself.
          elementList.add(dataElement);

          //Step 2: create a ValidationMesssage and add it to the messages
          ValidationMessage valMsg =
            new ValidationMessage(subject, elementList,
                        MMClassifierGeneralization.SUPERTYPE_REFERENCE,
                        "ClassExtInterface");
          messages.add(valMsg);
        }
        else {
          // Other supertype kinds produce a message that lists the generalization.
          List elementList = new ArrayList();
          elementList.add(dataElement);
          ValidationMessage valMsg =
            new ValidationMessage(subject, elementList,
                        MMClassifierGeneralization.SUPERTYPE_REFERENCE,
                        "ClassGeneralize");
          messages.add(valMsg);
        }
      }
    } 
    return messages;
  }

  /**
   * A reference name is a Java name followed by zero or more "[]" pairs, which allows array types.
   */
  public INameValidation getReferenceNameValidation() {
    if (s_REF_NAME_VALIDATION == null)
    {
      s_REF_NAME_VALIDATION = new INameValidation(){
        public Pattern getNamePattern() {
          // Only the validation object is cached; each call compiles a new Pattern.
          return Pattern.compile( s_REF_NAME_PATTERN_STRING );
        }


        public NameValidatorLogic getValidatorLogic() {
          return null;
        }
      };
    }
    return s_REF_NAME_VALIDATION;
  }
}
