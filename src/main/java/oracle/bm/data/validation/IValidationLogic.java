package oracle.bm.data.validation;

import java.util.Collection;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.UnresolvedElementException;

/**
 * The checks of one meta type (found by a ValidationFetcher).
 */
public interface IValidationLogic
{
  /**
   * @param modifiedTypeMetaElements the meta types of the changed elements it owns
   * @param modifiedPropertyMetaElements the properties changed on the element
   * @return the ValidationMessages of the failed checks (empty when all pass)
   */
  List validate(IModelerProjectContext context, IValidationElement element,
                Collection modifiedTypeMetaElements, Collection modifiedPropertyMetaElements,
                ValidationCallPoint callPoint)
    throws UnresolvedElementException;
}
