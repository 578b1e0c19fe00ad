/*
 * Collects the UML container elements belonging to a package. It turns the package root into the
 * URL of its XMI file, asks NodeUtil for the artifacts under the project's modelers path for that
 * URL, and looks each artifact id up in the project cache.
 */
package oracle.bm.uml.addin;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.util.FileHelper;
import oracle.bm.commonIde.node.NodeUtil;
import oracle.bm.data.DataElement;
import oracle.bm.data.PackageElementsFetcher;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMUMLContainer;

public class UMLPackageElementsFetcher
  implements PackageElementsFetcher
{
  public List getPackageElements(IModelerProjectContext projectContext, DataElement packageRoot)
    throws Exception
  {
    List list = new ArrayList();

    IProjectCache cache = projectContext.getCache();
    URL xmiUrl = FileHelper.getURLFromDE(projectContext, packageRoot);
    NodeUtil.ArtifactInfo[] artifacts = NodeUtil.getArtifacts(
      projectContext.getModelersPath(), xmiUrl);

    for (int i = 0; i < artifacts.length; i++)
    {
      DataElement de = null;
      try {
        // Artifacts without an id are skipped and lookups that return null are not added, so the
        // list can be shorter than the artifact array; a failed resolution is printed and the loop
        // moves on to the next artifact.
        if (artifacts[i].getId() != null) {
          de = cache.getDataElementById(new MetaElement[] { MMUMLContainer.ME$ }, artifacts[i].getId(), 15, null);
          if (de != null) {
            list.add(de);
          }
        }
      }
      catch (UnresolvedElementException ex)
      {
        ex.printStackTrace();
      }
    }

    return list;
  }
}
