package oracle.bm.diagrammer.util;

import oracle.bm.diagrammer.Diagram;

/**
 * Brackets the copying of one group of model elements (those of one model store): the value
 * initializeDeepCopy returns (a transaction, the store) is handed to each copier of the group and
 * back to finishDeepCopy.
 */
public interface DeepCopyGroup
{
  Object initializeDeepCopy(Diagram sourceDiagram);

  void finishDeepCopy(Object initializeDeepCopyReturn, DeepCopyFacility.DeepCopyResult result);
}
