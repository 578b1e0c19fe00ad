package oracle.bm.commonIde.util;

import oracle.bm.data.validation.ValidationException;
import oracle.ide.Ide;

/**
 * Use this class to display Validation Status.
 * You can display it to the log window or show the alert.
 * 
 */
public class ValidationDisplay 
{
  public static final int s_LOGWINDOW = 1;
  public static final int s_DIALOG = 2;
  
  /**
   * A single static setting shared by every caller; it defaults to the dialog.
   */
  protected static int s_DISPLAY_MODE = s_DIALOG;
	
	/**
	 * Sets the way the post alert messages are shown.
	 * Possible values are s_LOGWINDOW or s_DIALOG
	 *  
	 * @param displayMode new display mode for the status messages because of the failed validation.
	 */
	public static void setDisplayMode(int displayMode)
	{
	  // The value is not checked. Any value other than s_LOGWINDOW makes showException use the
	  // dialog.
	  ValidationDisplay.s_DISPLAY_MODE = displayMode;
	}
	
  /**
   * Returns display mode for the status messages because of the failed validation. 
   * Possible values are s_LOGWINDOW or s_DIALOG
   * 
   * @return s_DISPLAY_MODE
   */  
  public static int getDisplayMode()
  {
    return ValidationDisplay.s_DISPLAY_MODE;
  }
  
  /**
   * Shows the exception - in the log window or in the alert dialog.
   * The display mode is determined by the setting of the s_DISPLAY_MODE.
   *   
   * @param vexp the validation exception to show
   */
  public static void showException(ValidationException vexp)
  {
    // Only s_LOGWINDOW writes to the log; every other mode value shows the alert.
    if (s_DISPLAY_MODE == s_LOGWINDOW)
    {
    	ValidationDisplayLogWindow.displayMessages(vexp);
    }
    else
    {
      // The alert is parented to the IDE main window.
      vexp.showAlert(Ide.getMainWindow());
    }
  }
}
