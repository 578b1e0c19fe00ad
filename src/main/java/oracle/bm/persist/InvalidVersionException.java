/*
 * Base SAX exception for version problems; subclasses format their messages from the shared
 * s_BUNDLE resource bundle.
 */
package oracle.bm.persist;

import java.util.ResourceBundle;

import oracle.javatools.util.BundleLoader;

import org.xml.sax.SAXException;

/**
 * Base error for a version-related problem.
 */
public class InvalidVersionException
  extends SAXException
{
  protected static final ResourceBundle s_BUNDLE =
    BundleLoader.getBundle("oracle.bm.persist.res.PersistResource");
  
  protected InvalidVersionException(String message)
  {
    super(message);
  }
}
