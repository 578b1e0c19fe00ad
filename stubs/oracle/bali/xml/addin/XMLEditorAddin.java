// Stand-in for the host IDE's XML editor add-in; only the members this code base calls.
package oracle.bali.xml.addin;

import java.net.URL;

import oracle.ide.model.Recognizer;

public final class XMLEditorAddin
{
  private XMLEditorAddin()
  {
  }

  /**
   * Files with extension open as nodeClass (an XMLSourceNode or a subclass) in the XML editor.
   * @param grammar the grammar (DTD or schema) the files follow, or null; this stand-in checks no grammar
   */
  public static void register(Class nodeClass, String extension, URL grammar)
  {
    Recognizer.mapExtensionToClass(extension, nodeClass);
  }
}
