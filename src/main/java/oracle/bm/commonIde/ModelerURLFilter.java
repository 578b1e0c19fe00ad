/*
 * Narrows the inherited node filter for one project: it rejects any path ending in modelers.map,
 * and it accepts only URLs that the superclass accepts and that are not in a subfolder of the
 * project's modelers path.
 */
package oracle.bm.commonIde;

import java.net.URL;

import oracle.bm.commonIde.node.NodeUtil;
import oracle.ide.model.Project;

/**
 * This is just a wrapper around NodeUtil.NodeURLFilter which does additional
 * things: rejects the modelers.map file and files in modeler subfolders.
 */
public class ModelerURLFilter extends NodeUtil.NodeURLFilter {

  private final Project m_project;

  public ModelerURLFilter(Project owner) {
    m_project = owner;
  }

  public boolean accept(URL url) {
    if (url.getPath().endsWith("modelers.map")) { // NON-NLS
      return false;
    }
    if (super.accept(url)) {
      String relativePath = 
          IDEModelerProjectContext.getSettings(m_project).getModelersPath().
                                 toRelativePath(url);
      // A null relative path means the URL lies outside the modelers path, so it is kept. For
      // example, "b.xml" passes but "a/b.xml" fails.
      return relativePath == null || relativePath.indexOf('/') == -1;
    }
    return false;
  }

  /**
   * Two filters are equal when they hold the same project instance, which keeps equals consistent
   * with hashCode.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o instanceof ModelerURLFilter) {
      if (((ModelerURLFilter)o).m_project == m_project) {
        return true;
      }
    }
    return false;
  }
  
  public int hashCode() {
    return m_project.hashCode();
  }

}
