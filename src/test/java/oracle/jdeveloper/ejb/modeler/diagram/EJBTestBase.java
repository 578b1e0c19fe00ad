/*
 * Sets up the EJB diagram tests. loadAddins initializes the modeler add-ins, and newProject
 * creates a project file in a new temporary directory. openDiagram does both, can set the module's
 * EJB version, then creates the node model/Beans.oxd_ejb under the project's default modeler
 * location and opens it in an editor. The protected fields keep the project, its directory, the
 * node and the editor, and the other helpers read them, so those helpers rely on newProject or
 * openDiagram having run first.
 */
package oracle.jdeveloper.ejb.modeler.diagram;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import oracle.bm.common.BaseDiagram;
import oracle.bm.common.CmnAppContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.typemodel.TMModelAddin;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.umlmisc.MSModelAddin;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.ejb.EjbEngine;
import oracle.jdeveloper.ejb.EjbModuleContainer;

/** Shared set-up of the EJB diagram tests: the add-ins, a project and a diagram open in its editor. */
public abstract class EJBTestBase
{
  /**
   * The new temporary directory that holds App.jpr; tests write source files under it.
   */
  protected File m_dir;
  protected Project m_project;
  /**
   * The editor opened by openDiagram, used as the diagram's app context; view, context and engine
   * all go through it.
   */
  protected AppContext m_editor;
  protected Node m_node;

  protected static void loadAddins()
  {
    new ModelersServices().initialize();
    new UMLAddin().initialize();
    new MSModelAddin().initialize();
    new TMModelAddin().initialize();
    // Both the add-in package's EJBModelAddin and the same-named class of this package are
    // initialized.
    new oracle.jdeveloper.ejb.modeler.addin.EJBModelAddin().initialize();
    new EJBModelAddin().initialize();
  }

  protected Project newProject() throws Exception
  {
    m_dir = Files.createTempDirectory("ejbd").toFile();
    m_project = new Project(URLFactory.newFileURL(new File(m_dir, "App.jpr")));
    // openDiagram later reads the default location from this same project context.
    IDEModelerProjectContext.getContextFor(m_project).ensureModelerProjectSettings();
    return m_project;
  }

  protected EjbModuleContainer module()
  {
    return EjbAppManager.getEjbModuleContainer(m_project);
  }

  /** A new EJB diagram of a new project whose module has the given version id. */
  protected BaseDiagram openDiagram(int version) throws Exception
  {
    loadAddins();
    newProject();
    // -1 leaves the module's version untouched; the wizard test expects ids 1, 2 and 3 after the
    // EJB 1.1, 2.0 and 2.1 wizards.
    if (version != -1)
      module().setEjbVersionId(version);
    IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(m_project);
    URL url = URLFactory.newURL(ctx.getDefaultLocation(), "model/Beans.oxd_ejb");
    // The add-ins loaded above must make this URL resolve to an EJBNode, which the assertion
    // checks.
    m_node = NodeFactory.findOrCreate(url);
    assertTrue(m_node instanceof EJBNode);
    // Opens an editor on this project and node, cast to AppContext, whose current diagram is
    // returned.
    m_editor = (AppContext)EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, m_project, m_node, null));
    return (BaseDiagram)m_editor.getCurrentDiagram();
  }

  protected DiagramView view()
  {
    return m_editor.getCurrentView();
  }

  protected CmnAppContext context()
  {
    return (CmnAppContext)m_editor;
  }

  protected EjbEngine engine(DiagramNode shape) throws Exception
  {
    // Resolves the shape's primary element through the editor and casts it to the bean's
    // EjbEngine.
    return (EjbEngine)shape.getPrimaryElement().getElementReferenced(m_editor);
  }

  protected String ejbJar() throws Exception
  {
    // Reads the whole ejb-jar.xml of the module as UTF-8 text.
    return new String(Files.readAllBytes(module().getEjbJar().getFile().toPath()), "UTF-8");
  }

  /** The beans' fields and methods as kept beside ejb-jar.xml. */
  protected String members() throws Exception
  {
    return new String(Files.readAllBytes(new File(module().getEjbJar().getFile().getParentFile(), "ejb-jar-members.xml").toPath()), "UTF-8");
  }

  protected DiagramNode add(BaseDiagram diagram, oracle.bm.diagrammer.registry.RBaseNode kind) throws Exception
  {
    // Creates the shape for this diagram, adds it to the diagram, then calls notifyChange on it,
    // in that order.
    DiagramNode shape = kind.createNode(null, false, diagram);
    diagram.addShape(shape);
    shape.notifyChange();
    return shape;
  }

  protected static RegisteredEdge.EdgeContext between(BaseDiagram d, DiagramNode a, DiagramNode b)
  {
    // Both shapes must be EdgeTargetElements, otherwise the cast throws ClassCastException; the
    // second argument is passed as null.
    return new RegisteredEdge.EdgeContext(d, null, (EdgeTargetElement)a, (EdgeTargetElement)b);
  }
}
