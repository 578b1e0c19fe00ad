package oracle.bm.persist.diagram;

import oracle.bm.data.ElementReference;

/**
 * Writes and reads back one kind of element reference id: the diagram file stores the id's
 * string and this recogniser's class tag.
 */
public interface PersistenceRecogniser
{
  boolean recognise(Object referenceId);

  boolean recogniseTag(String classTag);

  String getClassTag();

  /**
   * @return the reference, or null if the value is not one of this recogniser's ids.
   */
  ElementReference createElementReference(String value, String type, String secondaryValue,
                                          String secondaryType);
}
