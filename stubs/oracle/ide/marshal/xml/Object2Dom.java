// Stand-in for the host IDE's XML-to-object reader on the JDK's java.beans XML support; only the members this code base calls.
package oracle.ide.marshal.xml;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Reads an object written as java.beans XML (the JDK's XMLEncoder format) and writes one.
 */
public class Object2Dom
{
  public static Object2Dom newInstance()
  {
    return new Object2Dom();
  }

  public Object toObject(URL url) throws IOException
  {
    try (InputStream in = url.openStream(); XMLDecoder d = new XMLDecoder(in))
    {
      return d.readObject();
    }
    catch (RuntimeException e)
    {
      throw new IOException("cannot read " + url + ": " + e, e);
    }
  }

  public void toXML(Object o, OutputStream out)
  {
    try (XMLEncoder e = new XMLEncoder(out))
    {
      e.writeObject(o);
    }
  }
}
