package oracle.bm.data.unresolvable;

import java.net.URL;

import oracle.bm.data.UnresolvedElementException;

/** 
 * This is an interface that the cache uses when asked to 
 * resolve or provide access to elements that it does not have--for instance, 
 * if an expression uses an unqualified name that is defined in a data file
 * that has not yet been loaded into the system, the cache will appeal to  
 * the unresolved element manager to try to repair the situation.<p>
 * 
 * The presumption is that the requestor is tied into the cache somehow and
 * has the ability to communicate with the user.
 */
public interface IUnresolvedElementManager
{
  /**
   * If the operation cannot be remedied, tell the requestor to ignore the 
   * request and preferably return null.
   */
  static public final int s_IGNORE = 0;
  /**
   * Tell the requestor that the request failed and should not go quietly
   */
  static public final int s_FAIL = 1;
  /**
   * Tell the requestor to retry the operation that caused the exception 
   */
  static public final int s_RETRY = 2;
  
  /**
   * Use this instance when you expect that no one will try to allow
   * anyone to retry, and you're happy with the default behavior, which
   * is implemented so as to just document rather than to execute.
   */
  static public final IUnresolvedElementManager s_NULL_OBJECT 
  = new IUnresolvedElementManager()
  {
    // Never offers a retry: every failed request is answered with IGNORE, so the requestor carries
    // on as if the element had not been found and the user is never asked.
    public int retryFailedRequest(UnresolvedElementException e)
    {
      return s_IGNORE;
    }

    // Declines every directory, so the model path is never extended through this instance,
    // whatever the directory.
    public boolean queryAddToModelPath(URL modelDir)
    {
      return false;
    }

    // Warnings about unresolved elements are dropped without any message, so the user sees
    // nothing.
    public void warnUnresolvedElement(UnresolvedElementException e)
    {
    }  
  };
  
  /**
   * Obtain a decision on whether to try, whether to throw the error away, and
   * perhaps other stuff.<p>
   * 
   * This is called by the various caches or any other entity when a request 
   * was unable to be honored.
   * <p>
   * If you get on the phone and [re]try the request, then return RETRY.<br>
   * If you make a sacrifice offering, and you think the request should succeed 
   * the second time, return RETRY.<br>
   * If you give up and you're alright with the situation flowing, and you 
   * assume that whatever is supposed to happen will happen, then return 
   * IGNORE.<br>
   * If you throw up your hands but you think you should not go quietly, such
   * that whatever may be supposed to happen should not happen, then return
   * FAIL.
   * @param elementScenario the failed request
   * @return s_IGNORE, s_FAIL or s_RETRY as appropriate. 
   */
  int retryFailedRequest(UnresolvedElementException elementScenario);
  
  /**
   * Verify to modeler that a new area of the file system is going to be 
   * made available to it.
   * 
   * @param modelDir the directory to be added to the model path
   * @return whether the requestor may use the new data community
   */
  boolean queryAddToModelPath(URL modelDir);

  /**
   * Note that a requested element has not been resolved.
   * 
   * @param e the unresolved element exception
   */
  void warnUnresolvedElement(UnresolvedElementException e);
}
