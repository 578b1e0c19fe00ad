/*
 * Links DBModelerId values to the tag used when persisting them: recognise and recogniseTag match
 * such instances and that tag. createElementReference rebuilds an id from its stored descriptor
 * string within the given namespace.
 */
package oracle.jdeveloper.dbmodeler.data.resolve;

import oracle.bm.data.ElementReference;
import oracle.bm.persist.diagram.PersistenceRecogniser;

public class DBPersistenceRecognizer implements PersistenceRecogniser
{
  public static final String s_CLASS_TAG = "o:d:DBID";

  /**
   * {@inheritDoc}
   */
  public boolean recognise(Object object)
  {
    return (object instanceof DBModelerId);
  }

  /**
   * {@inheritDoc}
   */
  public boolean recogniseTag(String tag)
  {
    return s_CLASS_TAG.equals(tag);
  }

  /**
   * {@inheritDoc}
   */
  public String getClassTag()
  {
    return s_CLASS_TAG;
  }

  /**
   * {@inheritDoc}
   */
  public ElementReference createElementReference(String descriptor, String namespace,
      String dreURI, String semantics)
  {
    // A descriptor that the DBModelerId constructor rejects with IllegalArgumentException yields
    // null instead of a reference.
    try
    {
      DBModelerId id = new DBModelerId(descriptor);
      return ElementReference.createElementReference(id, namespace);
    }
    catch (IllegalArgumentException e)
    {
    }
    return null;
  }

}
