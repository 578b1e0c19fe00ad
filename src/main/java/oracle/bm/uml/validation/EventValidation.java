/*
 * Validator with no rules of its own. validate passes every argument to the inherited
 * ModelElementValidation and returns that message list as is.
 */
package oracle.bm.uml.validation;

import java.util.Collection;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;

/*
 * Verifies properties about a model element.
 *
 * Validator class.
 */ 
public class EventValidation extends ModelElementValidation
{

  //////////////////////////////////////////////////////////////////////
  // Interface methods

  public List validate(
    IModelerProjectContext imgr, 
    IValidationElement     elt, 
    Collection             msgs, 
    Collection             elts, 
    ValidationCallPoint   cp
  )
    throws UnresolvedElementException
  {
    // Any added check should append to msgList after this call, so the inherited messages stay
    // first in the returned list.
    List msgList = super.validate(imgr, elt, msgs, elts, cp);

    return msgList;
  }
  
}
