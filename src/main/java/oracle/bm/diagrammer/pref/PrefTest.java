/*
 * Opens an AWT frame, then deletes and recreates the file named by the second argument as an empty
 * file, printing any failure's stack trace.
 */
package oracle.bm.diagrammer.pref;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;

import oracle.bm.data.InfoMap;

public class PrefTest
{
    public static void main(String[] args) throws Exception
    {
        Frame f = new Frame("Arse");
        f.setVisible(true);
        try
        {
            File xmlIn = new File(args[0]);
            File serOut = new File(args[1]);

            InfoMap imap = new InfoMap();

            if (serOut.exists())
                serOut.delete();

            FileOutputStream fos = new FileOutputStream(serOut);
            fos.close();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs after success or failure alike, so the process always ends with status 8 and
            // the open frame cannot keep it alive.
            System.exit(8);
        }
    }

}
