/*
 * Adds interface-specific checks to the classifier checks inherited from the superclass. validate
 * keeps the superclass messages and then appends findings in a fixed order: visibility of
 * operation children, visibility of attribute children, realization children, and generalization
 * children. Each message names the offending child element and is owned by the interface element.
 * A shared reference-name validator accepts names that match the Java-name expression followed by
 * bracket pairs.
 */
package oracle.bm.uml.validation;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.model.validation.INameValidation;
import oracle.bm.model.validation.NameValidator;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMD_VisibilityKind;
import oracle.bm.uml.metamodel.MMFeature;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLOperation;

public class UMLInterfaceValidation extends ClassifierValidation {

  /**
   * name for a reference is a Java Name..allow for array too
   */
  private static final String s_REF_NAME_PATTERN_STRING =
    new StringBuffer().append(NameValidator.s_JAVANAME_REGEXP).
    append("(\\[\\])*" ).toString();

  /**
   * Shared by every instance of this class; it stays null until the first call to
   * getReferenceNameValidation creates it.
   */
  private static INameValidation s_REF_NAME_VALIDATION = null;

  public UMLInterfaceValidation() {
    super();
  }

  /**
   * Global technique for validation
   * 
   * @param project the open project
   * @param subject the element to validate
   * @param propertyList list of property -> its own childs, if any, as a list of IValidationElement
   * @param reqAspects aspects requested for the validation
   * @param callPoint the call point of the validation
   */
  public List validate(IModelerProjectContext project,
                       IValidationElement subject,
                       Collection propertyList,
      Collection reqAspects, ValidationCallPoint callPoint)
    throws UnresolvedElementException {
    List messages = super.validate(project, subject, propertyList, reqAspects, callPoint);
    project.getCache();


    // check visibility of all operations and attributes
    List children = subject.getChildEltsByType(MMUMLOperation.ME$.getName());
    // validateVisibility returns a list even for null children, so for these two calls the null
    // checks only guard the append.
    List msgs = validateVisibility(subject, children);
    if (msgs != null)
      messages.addAll(msgs);
    children = subject.getChildEltsByType(MMUMLAttribute.ME$.getName());
    msgs = validateVisibility(subject, children);
    if (msgs != null)
      messages.addAll(msgs);

    // can only generalize interfaces into interfaces
    List generalizations = subject.getChildEltsByType(MMClassifierGeneralization.ME$.getName());
    // Realization must only be to interfaces
    children = subject.getChildEltsByType(MMRealization.ME$.getName());
    // A realization child can yield two messages, because the self-reference check and the
    // both-interfaces check run independently. One whose interface and class references are equal
    // and also of interface type gets both InterfaceSelfImplement and InterfaceImplement.
    if (children != null) {
      Iterator iter = children.iterator();
      while (iter.hasNext()) {
        IValidationElement childElt = (IValidationElement)iter.next();
        DataElement contextElt = childElt.getElement();
        CID parent = 
           (CID)contextElt.getProperty(MMRealization.INTERFACE_REFERENCE);
        CID child = (CID)contextElt.getProperty(MMRealization.CLASS_REFERENCE);

        // CID equality compares the two reference targets themselves, so this fires only when the
        // interface and class references name the same element.
        if(parent.equals(child))
        {
          List elementList = new LinkedList();
          elementList.add(contextElt);
          ValidationMessage  valMsg =
            new ValidationMessage(subject.getElement(), elementList, MMRealization.INTERFACE_REFERENCE,
            "InterfaceSelfImplement" );

          messages.add(valMsg);

        }
        
        // The check uses the meta type of each CID, so subtypes of the interface meta type also
        // count as interfaces here.
        if (parent.getMetaType().isTypeOf(MMUMLInterface.ME$) && child.getMetaType().isTypeOf(MMUMLInterface.ME$))
        {
          List elementList = new LinkedList();
          elementList.add(contextElt);
          ValidationMessage  valMsg2 =
            new ValidationMessage(subject.getElement(), elementList, MMRealization.INTERFACE_REFERENCE,
            "InterfaceImplement" );

          messages.add(valMsg2);

         }
        
      }
    }

 
    
    // interfaces can only have interface derivations
   if (generalizations != null) {

      Iterator iter = generalizations.iterator();
      while (iter.hasNext()) {
        IValidationElement childElt = (IValidationElement)iter.next();
        
        // Generalizations in state 1 are skipped, while realization children above are checked in
        // every state.
        if (childElt.getState() == 1) continue;
        DataElement contextElt = childElt.getElement();
        CID parent = 
           (CID)contextElt.getProperty(MMClassifierGeneralization.SUPERTYPE_REFERENCE);
        CID child = (CID)contextElt.getProperty(MMClassifierGeneralization.SUBTYPE_REFERENCE);

        // Only the supertype end is tested, and the message is attached to the supertype
        // reference.
        if (!parent.getMetaType().isTypeOf(MMUMLInterface.ME$)) {
          List elementList = new LinkedList();
          elementList.add(contextElt);
          ValidationMessage valMsg =
            new ValidationMessage(subject.getElement(), elementList,
                                  MMClassifierGeneralization.SUPERTYPE_REFERENCE,
                                  "InterfaceSpecialize");
          messages.add(valMsg);
        }
      }
    }
    return messages;
  }


  /**
    * Validates the visibility restriction: features of an interface must be public
    * 
    * @param parent the parent element
    * @param children the children
    * 
    * @return list of issues found
    */
   protected List validateVisibility(IValidationElement parent, List children) {
     // The list is created before the null check, so callers get an empty list rather than null
     // when there are no children.
     List messages = new LinkedList();
     
     if (children != null) {
       Iterator iter = children.iterator();
       while (iter.hasNext()) {
         IValidationElement childElt = (IValidationElement)iter.next();
         DataElement contextElt = childElt.getElement();
         // Validate that element is not being deleted
         if (childElt.getState() == 1) {
           continue;
         }
         String visibility = 
            (String)contextElt.getProperty(MMFeature.VISIBILITY);

         // Validate that visibility is public
         if (!visibility.equals(MMD_VisibilityKind.PUBLIC)) {
           List elementList = new LinkedList();
           elementList.add(contextElt);
           ValidationMessage valMsg =
             new ValidationMessage(parent.getElement(), elementList, MMFeature.VISIBILITY,
                                   "InterfaceFeaturesVisibility");

           messages.add(valMsg);
         }
       }
     }
     return messages;
   }

  public INameValidation getReferenceNameValidation() {
    if (s_REF_NAME_VALIDATION == null)
    {
      // Creation happens on first use without synchronization, so the static field may be assigned
      // more than once if threads race. Each result still behaves the same.
      s_REF_NAME_VALIDATION = new INameValidation(){
        // The pattern is compiled again on each call. It matches the Java-name expression followed
        // by zero or more "[]" pairs, so a name with two trailing bracket pairs is accepted when
        // its base part matches.
        public Pattern getNamePattern() {
          return Pattern.compile( s_REF_NAME_PATTERN_STRING );
        }


        // This validator supplies only a pattern and returns null for the validator logic.
        public NameValidatorLogic getValidatorLogic() {
          return null;
        }
      };
    }
    return s_REF_NAME_VALIDATION;
  }

}
