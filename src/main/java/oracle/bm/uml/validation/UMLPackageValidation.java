package oracle.bm.uml.validation;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.model.validation.NameValidator;
import oracle.bm.uml.metamodel.MMUMLPackage;

/**
 * This class apply the validation rules for UML packages.
 * 
 */
public class UMLPackageValidation extends ModelElementValidation {
  
  public UMLPackageValidation() {
    super();
  }

  /**
   * This static field represent a regular expression String to apply for 
   * each name of package. 
   */
  private static final String s_NAME_PATTERN_STRING = NameValidator.s_JAVANAME_REGEXP;
  
  /**
   * This static field is a regular expression.
   * This regular expression is compiled from s_NAME_PATTERN_STRING. 
   */
  private static Pattern s_NAME_PATTERN = null;
  
  /**
   * Global technique for validation
   * 
   * @param project the open project
   * @param subject the element to validate
   * @param propertyList list of property -> its own childs, if any, as a list of IValidationElement
   * @param reqAspects aspects requested for the valiation
   * @param callPoint the call point of the validation
   * @throws UnresolvedElementException
   * @return list of issues found
   */
  public List validate(IModelerProjectContext project,
                       IValidationElement subject, Collection propertyList,
      Collection reqAspects, ValidationCallPoint callPoint)
    throws UnresolvedElementException {
      
    List messages =
      super.validate(project, subject, propertyList, reqAspects, callPoint);
      
    DataElement context = subject.getElement();
    DataElement prevElt = subject.getPrevElt();
    // Rename and owner checks run only in state 2. Each change adds its own message with no anchor
    // and no property, so one edit can yield both.
    if (subject.getState() == 2) {
      // The name is dereferenced, so a state 2 package must have a name in its current state.
      if (!context.getProperty(MMUMLPackage.NAME).equals(prevElt.getProperty(MMUMLPackage.NAME))) {
        List elements = new LinkedList();
        elements.add(context);
        messages.add(new ValidationMessage(null, elements, null, "PackageRename"));
      }
      // The new and old owners are each resolved through their own element's cache user, so the
      // old owner comes from the previous element's view.
      Object newOwner = context.getCacheUser().getReferencedElement(context, MMUMLPackage.NAMESPACE_REFERENCE);
      Object oldOwner = prevElt.getCacheUser().getReferencedElement(prevElt, MMUMLPackage.NAMESPACE_REFERENCE);
      if (!newOwner.equals(oldOwner)) {
        List elements = new LinkedList();
        elements.add(context);
        messages.add(new ValidationMessage(null, elements, null, "PackageChangeOwner"));
      }
    }

    return messages;
  }

  /**
   * This method returns a regular expression to
   * validate the name. 
   * 
   * @return the name regexp
   */
  public Pattern getNamePattern() {
    // Compiled on first use and then shared by every instance.
    if (s_NAME_PATTERN == null)
      s_NAME_PATTERN = Pattern.compile(UMLPackageValidation.s_NAME_PATTERN_STRING);
    return UMLPackageValidation.s_NAME_PATTERN;
  }
}
