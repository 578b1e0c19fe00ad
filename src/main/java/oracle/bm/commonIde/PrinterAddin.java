package oracle.bm.commonIde;

import oracle.bm.render.Toolkit;
import oracle.ide.Addin;

/**
 * this initialises the printer subsystem as a background task.
 */
public class PrinterAddin implements Runnable, Addin{


    /**
     * The page format lookup runs on its own thread, so initialize returns without waiting for it.
     */
    public void initialize() {
		// now start the thread
		Thread t = new Thread(this);
		t.start();
    }

    public boolean canShutdown() {
        return true;
    }

    public void shutdown() {
        
    }

    public void run() {
		System.currentTimeMillis();
		
		Toolkit.getDefaultToolkit().getDefaultPageFormat(0);
    }
	
	
}
