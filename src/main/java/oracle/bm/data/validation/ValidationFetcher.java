package oracle.bm.data.validation;

import oracle.bm.meta.MetaElement;

/**
 * Finds the validation logic of a meta type of one metamodel (see ValidationManager).
 */
public interface ValidationFetcher
{
  /**
   * @return the logic, or null when the type has none
   */
  IValidationLogic getValidationLogic(MetaElement type);
}
