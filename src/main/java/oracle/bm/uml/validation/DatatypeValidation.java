/*
 * Validator that adds no checks of its own. validate returns the message list from the inherited
 * ModelElementValidation unchanged, so these elements get exactly the inherited rules.
 */
package oracle.bm.uml.validation;

import java.util.Collection;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;

/*
 * Validator class.
 */ 
public class DatatypeValidation extends ModelElementValidation
{

  public List validate(
    IModelerProjectContext imgr, 
    IValidationElement     elt, 
    Collection             msgs, 
    Collection             elts, 
    ValidationCallPoint   cp
  )
    throws UnresolvedElementException
  {
	  List msgList = super.validate(imgr, elt, msgs, elts, cp);

    return msgList;
  }

}
