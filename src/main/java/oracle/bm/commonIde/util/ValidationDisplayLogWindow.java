package oracle.bm.commonIde.util;

import java.io.PrintWriter;
import java.util.Iterator;

import oracle.bm.data.validation.ValidationException;
import oracle.bm.util.alert.CWExceptionData;
import oracle.ide.log.LogPrintWriter;

public class ValidationDisplayLogWindow extends DisplayLogWindow
{
	/**
	 * Displays the messages presented as alerts from the validation window. 
	 * Puts them into the Modeler Log Window. 
	 */
	public static void displayMessages(ValidationException ve)
	{
    // The alerts iterator must return only CWExceptionData objects, otherwise the cast below
    // throws.
    Iterator msgIte = ve.getAlertsIte();
    
    initModelerLogPage();
    
		PrintWriter pw = new LogPrintWriter(s_page);

		while (msgIte.hasNext())
		{
			CWExceptionData ed = (CWExceptionData)msgIte.next();
			// Each alert's message text is written as it is, with no MessageFormat substitution.
			pw.println(ed.getMessage());
		}

		pw.flush();
		pw.close();
	}
}
