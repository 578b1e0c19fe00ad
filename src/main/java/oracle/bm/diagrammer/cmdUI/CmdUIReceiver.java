package oracle.bm.diagrammer.cmdUI;

import oracle.bm.util.AbstractEnumeration;
import oracle.bm.util.alert.Util;

/**
 * Receives command UI items, a {@link CmdUIItem} being submitted either
 * through {@link #onCmdUIEvent(CmdUIItem)} or {@link #onUpdateCmdUIEvent(CmdUIItem)}.
 */
public interface CmdUIReceiver
{
  static final Object DEFAULT = new Short((short) 7);

  /**
   * Invoked to let the receiver update the state of a command item.
   */
  Result onUpdateCmdUIEvent(CmdUIItem pItem);

  /**
   * Invoked to let the receiver handle a command item.
   */
  Result onCmdUIEvent(CmdUIItem pItem);


 /**
  * Adapter that lets subclasses throw checked exceptions. A failure is shown as an alert over the
  * item's parent frame and does not propagate.
  */
 static abstract class Checked implements CmdUIReceiver
 {
  protected abstract Result onCheckedCmdUIEvent(CmdUIItem pItem) 
    throws Exception;
  protected abstract Result onCheckedUpdateCmdUIEvent(CmdUIItem pItem) 
   throws Exception;

  
  public final Result onCmdUIEvent(CmdUIItem pItem)
  {
    try
    {
      return onCheckedCmdUIEvent(pItem);
    }
    catch(Exception e)
    {
      Util.returnException(e).showAlert(pItem.getApplicationContext().getParentFrame());
      // After the alert, a failed command still reports HANDLED rather than NOT_HANDLED.
      return Result.HANDLED;
    }
  }
  
  /**
   * Unlike onCmdUIEvent this is not final, so subclasses may replace the alert handling.
   */
  public Result onUpdateCmdUIEvent(CmdUIItem pItem)
  {
    try
    {
      return onCheckedUpdateCmdUIEvent(pItem);
    }
    catch(Exception e)
    {
      Util.returnException(e).showAlert(pItem.getApplicationContext().getParentFrame());
      // An update that throws leaves the item DISABLED.
      return Result.DISABLED;
    }
  }
}


public static class Result extends AbstractEnumeration
{
  public static Result HANDLED;
  public static Result NOT_HANDLED;
  public static Result IGNORED;
  public static Result DISABLED;
  public static Result ENABLED;
  public static Result SELECTED;
  
  /**
   * Each constant gets a distinct value from 1 to 6, and the private constructor allows no other
   * instances. If construction throws, the trace is printed and the remaining constants stay null.
   */
  static
  {
    /**
     * Value returned by the method invoked in response to 
     * an event (standard or update) to indicate that it handled the event. 
     */
    try
    {
      HANDLED =  new Result(1);
      /** 
       * Value returned by the event-invoked method when the method did not handle the event.
       */
      NOT_HANDLED =  new Result(2);
      /** 
       * Value indicating that the CmdUIItem should be ignored.
       */
      IGNORED =  new Result(3);
      /**
       * Value indicating that the target for the command UI item should be disabled.
       */
      DISABLED =  new Result(4);
      
      /**
       * Value indicating that the target for the command UI item should be enabled.
       */
      ENABLED =  new Result(5);
      
      /**
       * Value indicating that the target for the command UI item should be selected.
       */
      SELECTED = new Result(6);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private Result(int pType)
  {
    super(pType);
  }
}



}
