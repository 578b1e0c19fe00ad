/*
 * Wizard steps for models kept in the project's repository cache. A package name is taken from a
 * selected package node, and the default location comes from the project's modeler context. Before
 * a new diagram node is added to the project, its parent package path is created in the cache
 * inside a transaction. Adding and removing are both skipped for nodes that have model node
 * attribute 2. The new-model dialog is shown only when the project has a cache, and it is given
 * that cache.
 */
package oracle.bm.addinUtil;

import java.awt.Frame;
import java.net.URL;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.ui.NewModelPanel;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.commonIde.node.PackageNode;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

/**
 * This is an AbstractModelWizard implementation for diagrammer models using the
 * repository for persistence.
 */
public class CoreModelWizard extends AbstractModelWizard
{
  /**
   * Constructs a core model wizard. Simply invokes the super class
   * constructor with <code>sTitle</code> as parameter.
   * 
   * @param sTitle
   *          The title of this wizard
   */
  public CoreModelWizard(final String sTitle)
  {
    super(sTitle);
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.bm.addinUtil.AbstractModelWizard#calculateContextPackageName(oracle.ide.Context)
   */

  protected String calculateContextPackageName(Context context)
  {
    Project project = context.getProject();
    // With no project there is no package to suggest, so null is returned.
    if (project == null)
    {
      return null;
    }
    IModelerProjectContext contextFor = IDEModelerProjectContext.getContextFor(project);
    contextFor.getCache();
    if (context.getElement() instanceof PackageNode)
    {
      // Converts the package node's URL into a path relative to the modelers path before it is
      // turned into a dotted name.
      String fqn = contextFor.getModelersPath().toRelativePath(
          ((PackageNode) context.getElement()).getURL());
      // Cuts from the last dot and swaps slashes for dots, so "a/b/c.ext" becomes "a.b.c".
      fqn = fqn.substring(0, fqn.lastIndexOf('.')).replace('/', '.');
      return fqn;
    }
    else
    {
      // Any selection other than a package node falls back to the superclass rule.
      return super.calculateContextPackageName(context);
    }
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
    final IModelerProjectContext context2 = IDEModelerProjectContext.getContextFor(project);
    // Project settings are ensured first so the default location can be read from them.
    context2.ensureModelerProjectSettings();
    return context2.getDefaultLocation();
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.bm.addinUtil.AbstractModelWizard#addDiagramNodeToProject(oracle.ide.model.Project,
   *      java.lang.String, oracle.ide.model.Node)
   */
  protected Folder addDiagramNodeToProject(Project project, String fqn,
      Node node)
  {
    final ModelNode mnNode = (ModelNode) node;
    final IProjectCache cache = IDEModelerProjectContext.getContextFor(project).getCache();
    try
    {
      // Nodes with model node attribute 2 get no package path and are not added, so null is
      // returned for them.
      if (!mnNode.hasModelNodeAttribute(2))
      {
        final int iLastSlash = fqn.lastIndexOf('/');
        // Keeps the text before the last slash, so "/Model/Sub/Diag" gives "/Model/Sub"; with no
        // slash the package path is "".
        final String sPackageFqn = fqn.substring(0, iLastSlash != -1? iLastSlash: 0);
        // Make sure the package path exists
        try
        {
          // The package path is created and committed in its own transaction before the node joins
          // the project.
          cache.getTransactionManager().openTransaction();
          PackageUtil.ensurePackagePath(cache, sPackageFqn, "/$",
              MMUMLContainer.ME$);
          cache.getTransactionManager().closeTransaction();
        }
        catch (ValidationException e)
        {
          // On a validation failure the user sees an alert, the transaction is aborted, and null
          // is returned; a missing active transaction at abort time is ignored.
          e.showAlert(Ide.getMainWindow());
          try
          {
            cache.getTransactionManager().abortTransaction();
          }
          catch (NoActiveTransactionException ex)
          {
          }
          return null;
        }
        // The project itself is returned as the folder that now holds the node.
        project.add(mnNode, true);
        return project;
      }
      return null;
    }
    catch (Exception e)
    {
      // Any other failure is printed and treated like a failed add by returning null.
      e.printStackTrace();
      return null;
    }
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
    IProjectCache cache = IDEModelerProjectContext.getContextFor(project).getCache();
    if (cache != null)
    {
      // Indexing of the project is started before the dialog opens; with no cache no dialog is
      // shown and null is returned.
      cache.getPersistenceProvider().getMappingManager().initiateIndexing(project);
      return NewModelPanel.showDialog(project, frame, null, sTitle, sMeProp,
          sModelProp, prefsBaseURL, getDiagramType(), cache);
    }
    return null;
  }
}
