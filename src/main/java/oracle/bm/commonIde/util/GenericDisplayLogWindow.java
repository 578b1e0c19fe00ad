package oracle.bm.commonIde.util;

import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

import oracle.ide.log.LogPrintWriter;

public class GenericDisplayLogWindow extends DisplayLogWindow
{
	/**
	 * Formats each GenericMessage in the list and writes it to the Modeler Log Window.
	 */
	public static void displayMessages(List messages)
	{
    // The list must contain only GenericMessage objects, otherwise the cast below throws.
    Iterator msgIte = messages.iterator();
    
    initModelerLogPage();
    
		PrintWriter pw = new LogPrintWriter(s_page);

		while (msgIte.hasNext())
		{
      GenericMessage msg = (GenericMessage)msgIte.next();
      // Each message is a MessageFormat pattern filled from getVars. A single quote in the pattern
      // starts a quoted section, so a literal apostrophe must be written as ''.
      pw.println(MessageFormat.format(msg.getMessage(), msg.getVars()));
		}

		pw.flush();
		// A new writer is made on each call and closed here once the batch has been written.
		pw.close();
	}
}
