/*
 * Migrates one document by running an XSLT stylesheet over the file a URLMigratorContext points
 * to. The stylesheet is compiled afresh on each migrate call, and the result goes to a new
 * temporary file. The input file is left unchanged; instead the context is repointed at the
 * output, so a following helper in a chain reads the transformed document.
 */
package oracle.bm.migration.xslt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import oracle.bm.migration.MigratorContext;
import oracle.bm.migration.MigratorHelper;
import oracle.bm.migration.URLMigratorContext;
import oracle.bm.migration.Version;
import oracle.ide.net.URLFileSystem;

import org.xml.sax.InputSource;

/**
 * XSLTMigratorHelper - an implementation of MigratorHelper which uses an XSLT
 * file to migrate an input from version to version.
 */
public class XSLTMigratorHelper extends MigratorHelper {
  private final URL m_xslURL;

  public XSLTMigratorHelper(Version from, Version to, URL xslURL) {
    super(from, to);

    if(xslURL == null) {
      throw new IllegalArgumentException("xslURL must not be null");
    }
    m_xslURL = xslURL;
  }

  public void migrate(MigratorContext context) throws Exception {
    if(!(context instanceof URLMigratorContext)) {
      throw new IllegalArgumentException("context must be instanceof URLMigratorContext");
    }

    URLMigratorContext urlContext = (URLMigratorContext)context;
    URL input = urlContext.getURL();

    InputStream xslIn = new BufferedInputStream(URLFileSystem.openInputStream(m_xslURL));
    // The stylesheet URL is given as the system id, so relative imports and includes resolve
    // against the stylesheet's location.
    StreamSource xslSource = new StreamSource(xslIn, m_xslURL.toString());

    Transformer transformer;
    try {
      transformer = TransformerFactory.newInstance().newTransformer(xslSource);
    }
    finally {
      // The stylesheet stream is closed whether compiling succeeds or throws.
      xslIn.close();
    }
    // Warnings and errors are printed to standard error; fatal errors are also rethrown from the listener.
    transformer.setErrorListener(new ErrorListener() {
      public void warning(TransformerException exception) {
        exception.printStackTrace();
      }
      public void error(TransformerException exception) {
        exception.printStackTrace();
      }
      public void fatalError(TransformerException exception) throws TransformerException {
        exception.printStackTrace();
        throw exception;
      }
    });

    URL outputURL = URLFileSystem.createTempFile("xslttmp", "xml", null);
    // Registered with the context before the transform runs, so the temporary file is recorded
    // even when the transformation fails.
    urlContext.addTemporaryFile(outputURL);
    InputStream in = new BufferedInputStream(URLFileSystem.openInputStream(input));

    try {
      OutputStream out = new BufferedOutputStream(URLFileSystem.openOutputStream(outputURL));
      try {
        transformer.transform(new SAXSource(new InputSource(in)), new StreamResult(out));
      }
      finally {
        out.close();
      }
      // Reached only after the transform succeeds and the output is closed; on any exception the
      // context keeps its original URL.
      urlContext.setURL(outputURL);
    }
    finally {
      in.close();
    }
  }
}
