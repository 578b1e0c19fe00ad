package oracle.bm.commonIde.util;

import javax.swing.SwingUtilities;

import oracle.ide.log.LogManager;

/**
 * Displays the log window on the AWT thread.
 * The methods work from both non-AWT and AWT threads.  
 */
public class DisplayLogWindow
{
	/** Static instance. */
	protected static ModelerLogPage s_page = null;
	
	/**
	 * The constructor is protected, so only subclasses can create instances; callers use the
	 * static methods.
	 */
	protected DisplayLogWindow(){}
	
	/** Creates the shared log page if needed and shows the log window on the AWT thread. */
	protected static void initModelerLogPage()
	{
		// The page is created on first use and then reused by every subclass.
		if (s_page == null)
    {
			s_page = new ModelerLogPage();
    }
        
    // Showing the log is queued on the event thread, so this method returns before the window
    // appears. That lets it be called from any thread.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
			  // Make the log window appear.
			  LogManager.getLogManager().showLog();
      }
    });
	}
}
