// Stand-in for the host IDE's Javadoc add-in; only the members this code base calls.
package oracle.jdevimpl.javadoc;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.DocumentationTool;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import oracle.ide.Addin;
import oracle.ide.AddinManager;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Command;
import oracle.ide.controller.IdeAction;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.MDDPanel;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.TDialogLauncher;
import oracle.ide.util.Namespace;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javadoc.JProjectJavadoc;
import oracle.jdeveloper.javadoc.gen.JDGenHelper;
import oracle.jdeveloper.javadoc.gen.JDGenListener;
import oracle.jdeveloper.javadoc.gen.JDGenOptions;

/**
 * Generates a project's Javadoc with the JDK's tool, then lets the listeners' helpers add to it;
 * the project tree's context menu offers it as Generate Javadoc, and beside it Javadoc Options...
 * with the option pages registered here.
 */
public class JavadocAddin implements Addin, JDGenOptions
{
  private final List<JDGenListener> m_listeners = new CopyOnWriteArrayList<JDGenListener>();
  private final List<Navigable> m_navigables = new CopyOnWriteArrayList<Navigable>();

  /** Offers the Generate Javadoc and Javadoc Options commands in the project tree's context menu. */
  public void initialize()
  {
    IdeAction action = IdeAction.get(Ide.findOrCreateCmdID(GenerateCommand.NAME), GenerateCommand.class.getName(),
                                     "Generate Javadoc", null, null, null, null, true);
    IdeAction options = IdeAction.get(Ide.findOrCreateCmdID(OptionsCommand.NAME), OptionsCommand.class.getName(),
                                      "Javadoc Options...", null, null, null, null, true);
    if (Ide.getMainWindow() != null)
    {
      Ide.getMainWindow().getNavigator().addContextAction(action);
      Ide.getMainWindow().getNavigator().addContextAction(options);
    }
  }

  /** Generates the Javadoc of the context's project (else the active one), with the tool's output in the log. */
  public static class GenerateCommand extends Command
  {
    static final String NAME = "GenerateJavadoc";

    public GenerateCommand()
    {
      super(Ide.findOrCreateCmdID(NAME));
    }

    public int doit() throws Exception
    {
      Context c = getContext() != null && getContext().getProject() != null ? getContext()
                  : new Context(null, Ide.getActiveProject(), null, null);
      StringWriter out = new StringWriter();
      boolean done = ((JavadocAddin)AddinManager.getAddinManager().getAddin(JavadocAddin.class)).generate(c, new PrintWriter(out, true));
      if (out.getBuffer().length() > 0)
        Ide.log(out.toString().trim());
      Ide.getStatusBar().setText(done ? "javadoc written to " + URLFileSystem.getPlatformPathName(new JProjectJavadoc(c.getProject()).getDestination())
                                      : "javadoc failed");
      return done ? OK : CANCEL;
    }
  }

  /** Shows the registered option pages; on OK each page keeps its choices for the next generation. */
  public static class OptionsCommand extends Command
  {
    static final String NAME = "JavadocOptions";

    public OptionsCommand()
    {
      super(Ide.findOrCreateCmdID(NAME));
    }

    public int doit() throws Exception
    {
      List<Navigable> pages = ((JavadocAddin)AddinManager.getAddinManager().getAddin(JavadocAddin.class)).getNavigables();
      MDDPanel panel = new MDDPanel(pages.toArray(new Navigable[0]));
      panel.setTree1SelectionRow(0);
      return new TDialogLauncher(Ide.getMainWindow(), "Javadoc Options", panel, new Namespace()).showDialog() ? OK : CANCEL;
    }
  }

  public void addJDGenListener(JDGenListener listener)
  {
    m_listeners.add(listener);
  }

  public void registerNavigable(Navigable navigable)
  {
    m_navigables.add(navigable);
  }

  /** The option pages registered so far. */
  public List<Navigable> getNavigables()
  {
    return new ArrayList<Navigable>(m_navigables);
  }

  /** Writes the Javadoc of the context's project to its javadoc folder; true when the tool succeeded. */
  public boolean generate(Context context, PrintWriter out) throws Exception
  {
    JProjectJavadoc javadoc = new JProjectJavadoc(context.getProject());
    File dest = URLFileSystem.toFile(javadoc.getDestination());
    dest.mkdirs();
    List<File> sources = new ArrayList<File>();
    for (File root : JavaManager.getJavaManager(context.getProject()).getSourceRoots())
      if (root.isDirectory())
        try (Stream<java.nio.file.Path> s = Files.walk(root.toPath()))
        {
          sources.addAll(s.map(java.nio.file.Path::toFile).filter(f -> f.getName().endsWith(".java"))
                          .collect(Collectors.toList()));
        }
    DocumentationTool tool = ToolProvider.getSystemDocumentationTool();
    try (StandardJavaFileManager files = tool.getStandardFileManager(null, null, null))
    {
      Iterable<? extends JavaFileObject> units = files.getJavaFileObjectsFromFiles(sources);
      List<String> options = List.of("-d", dest.getPath(), "-quiet", "-Xdoclint:none");
      if (!tool.getTask(out, files, null, null, options, units).call())
        return false;
    }
    for (JDGenListener l : m_listeners)
    {
      JDGenHelper helper = l.createJDGenHelperObject(context, javadoc, out);
      if (helper != null)
        helper.generate();
    }
    return true;
  }
}
