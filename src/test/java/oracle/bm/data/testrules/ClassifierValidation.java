/*
 * Returns one ValidationMessage on the NAME property, keyed "BadName", when the element is not
 * deleted and its name is exactly "Bad", and an empty list otherwise. ProjectCacheTest registers
 * it through ReflectiveValidationFetcher, and this message is what makes its closeTransaction
 * throw ValidationException.
 */
package oracle.bm.data.testrules;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.IValidationLogic;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * Test rule, found by name for Classifier and its subtypes: no classifier may be called "Bad".
 */
public class ClassifierValidation implements IValidationLogic
{
  public List validate(IModelerProjectContext context, IValidationElement element,
                       Collection modifiedTypes, Collection modifiedProperties,
                       ValidationCallPoint callPoint)
  {
    List msgs = new ArrayList();
    // Deleted elements are skipped, so removing a class named "Bad" is never vetoed; the match is
    // case-sensitive and a null name gives no message, since equals is called on the literal.
    if (element.getState() != IValidationElement.s_DELETED &&
        "Bad".equals(element.getElement().getProperty(MMModelElement.NAME)))
      msgs.add(new ValidationMessage(element.getElement(), new ArrayList(), MMModelElement.NAME,
                                     "BadName"));
    return msgs;
  }
}
