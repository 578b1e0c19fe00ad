package oracle.bm.jcm;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.typemodel.TMModelAddin;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.umlmisc.MSModelAddin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.model.JavaSourceNode;

/** A project with Java sources under src/ and a Java class diagram open on it. */
public class JavaClassDiagramFixture
{
    public final File m_src;
    public final Project m_project;
    public final DiagramView m_view;
    public final Node m_node;
    final Editor m_editor;

    public JavaClassDiagramFixture(String... nameAndSource) throws Exception
    {
        new ModelersServices().initialize();
        new UMLAddin().initialize();
        new MSModelAddin().initialize();
        new TMModelAddin().initialize();
        new JCMModelAddin().initialize();
        Recognizer.mapExtensionToClass("java", JavaSourceNode.class);
        File dir = Files.createTempDirectory("jcm").toFile();
        m_src = new File(dir, "src");
        for (int i = 0; i < nameAndSource.length; i += 2)
            write(nameAndSource[i], nameAndSource[i + 1]);
        m_project = new Project(URLFactory.newFileURL(new File(dir, "App.jpr")));
        Ide.setActiveProject(m_project);
        IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(m_project);
        ctx.ensureModelerProjectSettings();
        m_node = NodeFactory.findOrCreate(URLFactory.newURL(ctx.getDefaultLocation(), "shop/Shop.oxd_java"));
        m_editor = EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, m_project, m_node, null));
        m_view = ((AppContext)m_editor).getCurrentView();
    }

    /** Saves the diagram, closes it and opens it again. */
    public DiagramView reopen() throws Exception
    {
        m_node.markDirty(true);
        m_node.save();
        EditorManager.getEditorManager().closeEditor(m_editor);
        Editor again = EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, m_project, m_node, null));
        return ((AppContext)again).getCurrentView();
    }

    DiagramView reopenWithoutSaving() throws Exception
    {
        EditorManager.getEditorManager().closeEditor(EditorManager.getEditorManager().getCurrentEditor());
        Editor again = EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, m_project, m_node, null));
        return ((AppContext)again).getCurrentView();
    }

    File write(String path, String source) throws Exception
    {
        File f = new File(m_src, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), source.getBytes("UTF-8"));
        return f;
    }

    String read(String path) throws Exception
    {
        return new String(Files.readAllBytes(new File(m_src, path).toPath()), "UTF-8");
    }

    Node node(String path) throws Exception
    {
        URL url = new File(m_src, path).toURI().toURL();
        return NodeFactory.findOrCreate(url);
    }
}
