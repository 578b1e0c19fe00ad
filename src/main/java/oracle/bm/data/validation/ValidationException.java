/*
 * Gathers validation alert records into one alert exception and prints them ahead of the usual
 * stack trace. Both public constructors feed `addMessages`, either with a list of alert data or
 * with the alert data of a wrapped throwable converted by `Util.returnException`. The
 * `printStackTrace` overrides lock the target stream and write each message line, followed by the
 * names of its violating elements. They then hand over to the superclass trace. A nested subclass
 * carries the same messages, but its `showAlert` returns 0 without doing anything else.
 */
package oracle.bm.data.validation;

import java.awt.Component;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.CWExceptionData;
import oracle.bm.util.alert.Util;

public class ValidationException extends CWException
{
    public ValidationException(List messageList)
    {
        addMessages(messageList);
    }
    
    public ValidationException(Throwable th)
    {
        addMessages( Util.returnException( th).getAlertDatas() );
    }

    protected ValidationException()
    {
    }
    
    /**
     * A null list is a no-op. Every entry must be a `CWAlertData` or the cast throws
     * `ClassCastException`, and null entries are dropped, so a list [a, null, b] adds two alerts.
     */
    public void addMessages(List messageList)
    {
        if (messageList == null)
            return;
        
        for(Iterator iterator = messageList.iterator(); iterator.hasNext();)
        {
            CWAlertData data = (CWAlertData)iterator.next();
            if (data != null)
                addAlert( data);
        }
    }
    
    /**
     * Locking `System.err` keeps other writers that lock it from interleaving their output with
     * the message lines and the trace.
     */
    public void printStackTrace()
    {
        synchronized (System.err)
        {
            printStackTrace(System.err);
        }
    }

    public void printStackTrace(PrintStream s)
    {
        synchronized (s)
        {
            dumpMessageLines(s);
            super.printStackTrace(s);
        }
    }

    public void printStackTrace(PrintWriter s)
    {
        synchronized (s)
        {
            dumpMessageLines(s);
            super.printStackTrace(s);
        }
    }

    /**
     * Lets one dump routine serve both overloads; a target that is neither a `PrintStream` nor a
     * `PrintWriter` gets nothing written.
     */
    private final void println(Object o, String s)
    {
        if (o instanceof java.io.PrintStream)
            ((PrintStream)o).println(s);
        else if (o instanceof java.io.PrintWriter)
            ((PrintWriter)o).println(s);
    }
    
    private final void dumpMessageLines(Object o)
    {
        // Any failure while dumping, such as a null NAME property or a failed cast, is swallowed
        // so the superclass trace still prints afterward.
        try
        {
            // Walks messages and alert data in step, pairing the i-th message with the i-th alert.
            // Once the alert data runs out, the remaining messages print with no element lines.
            for (Iterator iterator = getMessages().iterator(), 
                      it = getAlertDatas().iterator(); iterator.hasNext();) 
            {
                println(o, ((CWExceptionData)iterator.next()).getMessage());
                if (! it.hasNext())
                    continue;
                CWAlertData data = (CWAlertData) it.next();
                if (data instanceof ValidationMessage)
                {
                    List elts = ((ValidationMessage)data).getViolatingElts();
                    if (elts != null)
                        for(Iterator it2 = elts.iterator();it2.hasNext();)
                        {
                            Object o2 = it2.next();
                            // Data elements print their NAME property; any other violating object
                            // prints its `toString`.
                            if (o2 instanceof DataElement)
                                println(o, ((DataElement)o2).getProperty(MMModelElement.NAME).toString());
                            else
                                println(o, o2.toString());
                        }
                }
            }

        }
        // swallow exceptions quietly
        catch(Throwable t)
        {
        }
    }
    
  /**
   * Holds the same messages, but `showAlert` returns 0 without displaying anything, so showing it
   * produces no dialog.
   */
  public static class QuietException extends ValidationException
  {
      public QuietException(List messageList)
      {
          addMessages(messageList);
      }
      
      public QuietException(Throwable th)
      {
          addMessages( Util.returnException( th).getAlertDatas() );
      }
      
      public int showAlert(Component comp, String title) 
      { 
          return 0;
      }
  }

}
