package oracle.bm.jcm;

import oracle.bm.data.ElementReference;
import oracle.bm.jcm.resolve.JID;
import oracle.bm.persist.diagram.PersistenceRecogniser;

/** Converts a model JID into a <tt>PersistenceReference</tt> alas
 * <tt>ElementReference</tt>.
 *
 */
public class PersistenceJIDRecogniser
  implements PersistenceRecogniser
{
  //--- Default constructible -------------------------------------------------

  /** No-arg constructor */
  public PersistenceJIDRecogniser ()
  {
  }

  //--- Other Methods ---------------------------------------------------------

  /** @return true if we can convert this object to a reference */
  public boolean recognise (Object value)
  {
    // Only JID instances are recognised; null yields false.
    return (value instanceof JID);
  }

  /** @return true if we can convert this tag to a reference */
  public boolean recogniseTag (String tagName)
  {
    // Case-sensitive exact match. A null tagName throws NullPointerException.
    return tagName.equals(s_CLASS_TAG);
  }

  /** @return the xml tag that this recognise handles */
  public String getClassTag ()
  {
    return s_CLASS_TAG;
  }

  public ElementReference createElementReference(String jid,
                                                String service,
                                                String classTag,
                                                String data)
  {
    try
    {
      // A malformed string throws IllegalArgumentException, which is caught below and turned into
      // a null result.
      JID lClsJID = JID.createFromString(jid);
      // Validate JID to avoid runtime exception when creating the ER.
      lClsJID.setValid(true);
      // classTag and data are ignored. Only the JID string and service shape the reference.
      return ElementReference.createElementReference(lClsJID,
                                                     service);
    }
    catch (IllegalArgumentException ex)
    {
      // Bad JID string.
      return null;
    }
  }


  //--- Variables -------------------------------------------------------------

  /** The tag we reference */
  public static final String s_CLASS_TAG = "o:b:JID";

} // class PersistenceJIDRecogniser
