package oracle.bm.addinUtil;

import java.awt.Frame;
import java.net.URL;

import oracle.bm.commonIde.ModelNode;
import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.bm.diagrammer.ui.NewModelPanel;
import oracle.ide.Context;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

/**
 * This is a AbstractModelWizard implementation for diagrammer models not using
 * the repository for persistence.
 */
public class CachelessModelWizard extends AbstractModelWizard
{
  /**
   * Constructs a cacheless model wizard. Simply invokes the super class
   * constructor with <code>sTitle</code> as parameter.
   * 
   * @param sTitle
   *          The title of this wizard
   */
  public CachelessModelWizard(final String sTitle)
  {
    super(sTitle);
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.bm.addinUtil.AbstractModelWizard#calculateContextPackageName(oracle.ide.Context)
   */

  protected String calculateContextPackageName(final Context context)
  {
    // Without a project there is no context package and null is returned; any project gives the
    // empty package name.
    if (context.getProject() == null)
    {
      return null;
    }
    return "";
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.bm.addinUtil.AbstractModelWizard#getDefaultBaseURL(oracle.ide.Context)
   */
  protected URL getDefaultBaseURL(Context context)
  {
    final Project project = context.getProject();
    if (project == null)
    {
      return null;
    }
    final ModelerProjectSettings mps = ModelerProjectSettings
        .ensureSettings(project);
    // If ensureSettings gives no settings, this throws rather than returning null as in the
    // no-project case.
    if (mps != null)
    {
      return mps.getModelersPath().getFirstEntry();
    }
    throw new IllegalStateException("Unable to find modelers path");
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.bm.addinUtil.AbstractModelWizard#addDiagramNodeToProject(oracle.ide.model.Project,
   *      java.lang.String, oracle.ide.model.Node)
   */
  protected Folder addDiagramNodeToProject(final Project project,
      final String sContextPackage, final Node node)
  {
    final ModelNode mnNode = (ModelNode) node;
    // Nodes with model node attribute 2 are not added, and the caller then gets null instead of
    // the project as folder.
    if (!mnNode.hasModelNodeAttribute(2))
    {
      project.add(mnNode, true);
      return project;
    }
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.bm.addinUtil.AbstractModelWizard#removeDiagramNodeFromProject(oracle.ide.model.Project,
   *      oracle.ide.model.Folder, oracle.ide.model.Node)
   */

  protected void removeDiagramNodeFromProject(final Project project,
      final Folder folder, final Node node)
  {
    final ModelNode mnNode = (ModelNode) node;
    // Mirrors addDiagramNodeToProject: only nodes without attribute 2 were added, so only those
    // are removed.
    if (!mnNode.hasModelNodeAttribute(2))
    {
      project.remove(mnNode, true);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.bm.addinUtil.AbstractModelWizard#doModelDialog(oracle.ide.model.Project,
   *      java.awt.Frame, java.lang.String, java.lang.String, java.lang.String,
   *      java.net.URL, boolean)
   */
  protected String doModelDialog(final Project project, final Frame frame,
      final String sTitle, final String sMeProp, final String sModelProp,
      final URL prefsBaseURL, final boolean bImporting)
  {
    // bImporting is not passed on; the dialog gets this wizard's diagram type instead.
    return NewModelPanel.showDialog(project, frame, null, sTitle, sMeProp,
        sModelProp, prefsBaseURL, getDiagramType());
  }
}
