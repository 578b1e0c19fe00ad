package oracle.bm.data.secondary;

import oracle.bm.meta.MetaElement;

/**
 * Finds the secondary update logic of a meta type of one metamodel.
 */
public interface SecondaryUpdateFetcher
{
  /**
   * @return the logic, or null when the type has none
   */
  ISecondaryUpdateLogic getSecondaryUpdateLogic(MetaElement type);
}
