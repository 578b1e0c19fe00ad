/*
 * Application context for standalone Java class diagrams, keyed by the standalone context ID and
 * giving diagrams a URL-based primary element and a fixed help topic.
 */
package oracle.bm.jcm;

import java.net.URL;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DefaultAppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.ide.help.HelpInfo;

/** Java application context.
 *
 */
public class JCMSoloAppContext
  extends DefaultAppContext
{
  //--- Constructors ----------------------------------------------------------

  /** No-arg constructor */
  public JCMSoloAppContext ()
  {
    super(JCMConstants.s_DIAGRAM_STANDALONE);
  }

  /** Set the diagram's primary element from the URL. */
  protected boolean setDiagramObject(Diagram d, URL url){
    // The reference is built from the URL's external form under the same standalone context ID the
    // constructor gives the superclass; returning true reports the object as set.
    d.setPrimaryElement(ElementReference.createElementReference(url.toExternalForm(),JCMConstants.s_DIAGRAM_STANDALONE));
    return true;
  }

  //--- Other Methods ---------------------------------------------------------

  public HelpInfo getHelpInfo(){
    return new HelpInfo("f1_cmclassdiagram_html");
  }

}
