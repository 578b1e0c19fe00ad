package oracle.bm.addinUtil;

import java.awt.Frame;
import java.net.URL;

import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.wizard.Wizard;

/**
 * New gallery wizard of a diagram type: asks for the diagram's name and package, creates the
 * diagram file under the base location, adds its node to the project and opens it. Subclasses
 * say where the file goes and how the node joins the project.
 */
public abstract class AbstractModelWizard extends Wizard
{
  private final String m_diagramType;
  private URL m_diagramURL;

  protected AbstractModelWizard(String diagramType)
  {
    m_diagramType = diagramType;
  }

  public String getDiagramType()
  {
    return m_diagramType;
  }

  public RegisteredDiagram getRegisteredDiagram()
  {
    return DiagramRoot.getRegisteredDiagram(m_diagramType);
  }

  /** The URL of the diagram file the last invoke created, or null. */
  public URL getDiagramURL()
  {
    return m_diagramURL;
  }

  public String getShortLabel()
  {
    RegisteredDiagram rd = getRegisteredDiagram();
    Object name = rd == null ? null : rd.getProperty(RegisteredDiagram.s_NAME);
    return name instanceof String ? (String)name : m_diagramType;
  }

  public boolean isAvailable(Context context)
  {
    return context != null && context.getProject() != null;
  }

  public boolean invoke(Context context)
  {
    m_diagramURL = null;
    Project project = context.getProject();
    if (project == null)
      return false;
    URL base = getDefaultBaseURL(context);
    String pkg = calculateContextPackageName(context);
    String fqn = doModelDialog(project, Ide.getMainWindow(), getShortLabel(), pkg, proposedName(base, pkg), base, false);
    if (fqn == null || base == null)
      return false;
    m_diagramURL = URLFactory.newURL(base, fqn + "." + m_diagramType);
    Node node;
    try
    {
      node = NodeFactory.findOrCreate(m_diagramURL);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      m_diagramURL = null;
      return false;
    }
    Folder folder = addDiagramNodeToProject(project, fqn, node);
    try
    {
      Editor editor = EditorManager.getEditorManager().openDefaultEditorInFrame(new Context(null, project, node, new Element[] { node }));
      node.markDirty(true);
      node.save();
      if (editor instanceof AppContext && ((AppContext)editor).getCurrentView() != null)
        new CenterViewRunnable(this, ((AppContext)editor).getCurrentView()).run();
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      removeDiagramNodeFromProject(project, folder, node);
      m_diagramURL = null;
      return false;
    }
  }

  /** The type's file prefix ("Class Diagram") or label, numbered so that no diagram of the package has the name. */
  private String proposedName(URL base, String pkg)
  {
    RegisteredDiagram rd = getRegisteredDiagram();
    Object prefix = rd == null ? null : rd.getProperty(RegisteredDiagram.s_FILE_PREFIX);
    String name = prefix instanceof String ? (String)prefix : getShortLabel();
    String dir = pkg == null || pkg.length() == 0 ? "" : pkg.replace('.', '/') + "/";
    int i = 1;
    while (base != null && URLFileSystem.exists(URLFactory.newURL(base, dir + name + i + "." + m_diagramType)))
      i++;
    return name + i;
  }

  /** The package ("a.b") the new diagram goes in, from the context; null without a project. */
  protected String calculateContextPackageName(Context context)
  {
    if (context.getProject() == null)
      return null;
    return IDEModelerProjectContext.getContextFor(context.getProject()).getDefaultPackageName();
  }

  protected abstract URL getDefaultBaseURL(Context context);

  protected abstract Folder addDiagramNodeToProject(Project project, String fqn, Node node);

  protected abstract void removeDiagramNodeFromProject(Project project, Folder folder, Node node);

  /** Asks for the diagram; returns its path below the base ("a/b/Name", no extension) or null. */
  protected abstract String doModelDialog(Project project, Frame frame, String title, String sMeProp,
                                          String sModelProp, URL prefsBaseURL, boolean bImporting);
}
