/*
 * Turns each dropped diagram node into a new "URLLink" element map that points at the node's file
 * and is labelled with the node's short label. Nodes must come from the diagram's own project.
 */
package oracle.bm.diagrammer.dropHandler;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.commonIde.node.DiagramNode;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramView;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.GuidGen;

public class DiagramLinkDropHandler
  extends BaseDropHandler
{
  public DiagramLinkDropHandler()
  {
  }

  public boolean requiresSameProject()
  {
    return true;
  }

  public boolean interested(DiagramView pDiagramView, Object pObject)
  {
    return pObject instanceof DiagramNode;
  }

  public List processObjects(DiagramView pDiagramView
                            ,Object[] pDroppedObjects) throws Exception
  {
    List results = new ArrayList();

    // get current diagram URL and then its directory
    URL diaURL = pDiagramView.getDoc().getApplicationContext().getContext().getNode().getURL();
    // Relative link paths are computed against the directory holding the current diagram, not the
    // diagram file itself.
    URL diaDir = URLFileSystem.getParent(diaURL);

    for (int i = 0; i < pDroppedObjects.length; i++)
    {
      DiagramNode diaNode = (DiagramNode) pDroppedObjects[i];
      URL targetURL = diaNode.getURL();
      
      // A freshly generated GUID gives every link its own element reference, so dropping the same
      // node twice yields two distinct links.
      ElementReference urlLinkElemRef = ElementReference.createElementReference(
                                              GuidGen.toString(GuidGen.uuidCreate())
                                             ,"URLLink");
      InfoMap urlLinkElem = new InfoMap(urlLinkElemRef);

      // Now create the URL Link display data
      InfoMap urlLinkDisplayData = new InfoMap();
      urlLinkElem.put("displayData", urlLinkDisplayData);
      // add both relative and absolute url
      urlLinkDisplayData.put("RelUrlString", URLFileSystem.toRelativeSpec(targetURL, diaDir) );
      urlLinkDisplayData.put("AbsUrlString", targetURL.toString());
      // Set the anchor text to the dropped node's short label
      urlLinkDisplayData.put("AnchorText", diaNode.getShortLabel());

      // One link map per dropped node, in drop order.
      results.add(urlLinkElem);
    }
    return results;
  }
}
