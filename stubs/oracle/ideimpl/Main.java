// Stand-in for the host IDE's start: opens the main window on a project folder and loads the add-ins of the manifest.
package oracle.ideimpl;

import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import oracle.ide.Addin;
import oracle.ide.AddinManager;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.controller.Command;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.Menubar;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.gallery.GalleryManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFactory;
import oracle.ide.runner.Debugger;
import oracle.ide.wizard.Wizard;
import oracle.ideimpl.palette.PaletteController;
import oracle.jdeveloper.model.JavaSourceNode;

/**
 * java oracle.ideimpl.Main [projectFolder]: opens the main window on the project folder (a new
 * empty temporary one by default) and reads the manifest /addins.txt from the class path. Each
 * line is "KIND fully.qualified.ClassName [command ...]"; blank lines and lines starting with #
 * are skipped. addin: created and initialized; gallery: a Wizard put in the New gallery;
 * controller: a Controller added to the named IDE commands (all of the IDE's own commands when
 * none are named); command: a Command offered in the project tree's context menu; node: files with
 * the extensions named after the Node class are such nodes; editor: the Editor class opens nodes of
 * the class named after it; explorer: the Explorer class shows the structure of nodes of the class
 * named after it; contentfactory: the ContentFactory makes the web page content of the
 * namespace named after it. Each entry is
 * logged as "loaded: class" or "not loaded: class (reason)".
 */
public final class Main
{
  /** The IDE's own commands, by name and id. */
  private static final String[] COMMANDS = { "Print", "PageSetup", "Remove", "Delete", "Properties" };
  private static final int[] COMMAND_IDS = { 10, 11, 20, 47, 56 };

  private Main()
  {
  }

  public static void main(String[] args) throws Exception
  {
    final File folder = args.length > 0 ? new File(args[0]).getAbsoluteFile() : Files.createTempDirectory("project").toFile();
    folder.mkdirs();
    for (int i = 0; i < COMMANDS.length; i++)
      Ide.registerCmd(COMMANDS[i], COMMAND_IDS[i]);
    // the host's Java support: .java files are Java source nodes
    Recognizer.mapExtensionToClass("java", JavaSourceNode.class);
    // the add-ins map their file types before any file of the project gets its node
    if (GraphicsEnvironment.isHeadless())
    {
      Ide.log("no display: loading the add-ins without the main window");
      loadManifest();
      Ide.fireAddinsLoaded();
      openProject(folder);
      return;
    }
    SwingUtilities.invokeAndWait(() -> {
      IdeMainWindow window = new IdeMainWindow();
      buildMenus(window);
      loadManifest();
      Ide.fireAddinsLoaded();
      openProject(folder);
      window.getNavigator().refresh();
      PaletteController.getInstance().refreshPalette();
      // placed before pack() makes its X window, so that no later move leaves the toolkit reckoning another place
      window.setSize(window.getPreferredSize());
      window.setLocationRelativeTo(null);
      window.pack();
      window.setVisible(true);
    });
  }

  private static void openProject(File folder)
  {
    try
    {
      URL url = URLFactory.newFileURL(new File(folder, folder.getName() + ".jpr"));
      Project project = (Project)NodeFactory.findOrCreate(Project.class, url);
      project.open();
      if (!new File(folder, folder.getName() + ".jpr").exists())
        project.save();
      // the active project is the main window's (its listeners update the window's actions):
      // with no display there is no window, and the project is only opened
      if (!GraphicsEnvironment.isHeadless())
        Ide.setActiveProject(project);
      Ide.log("project: " + folder);
    }
    catch (Exception e)
    {
      Ide.log("cannot open the project in " + folder + " (" + e + ")");
    }
  }

  static void loadManifest()
  {
    InputStream in = Main.class.getResourceAsStream("/addins.txt");
    if (in == null)
    {
      Ide.log("no manifest /addins.txt on the class path");
      return;
    }
    List<String> lines = new ArrayList<String>();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
    {
      for (String line; (line = r.readLine()) != null;)
        lines.add(line.trim());
    }
    catch (Exception e)
    {
      Ide.log("cannot read /addins.txt (" + e + ")");
      return;
    }
    for (String line : lines)
    {
      if (line.length() == 0 || line.startsWith("#"))
        continue;
      String[] parts = line.split("\\s+");
      if (parts.length < 2)
      {
        Ide.log("not loaded: " + line + " (no class named)");
        continue;
      }
      try
      {
        load(parts);
        Ide.log("loaded: " + parts[1]);
      }
      catch (Throwable t)
      {
        Ide.log("not loaded: " + parts[1] + " (" + reason(t) + ")");
      }
    }
  }

  private static void load(String[] parts) throws Exception
  {
    String kind = parts[0];
    Class cls = Class.forName(parts[1]);
    if ("addin".equals(kind))
    {
      Addin addin = (Addin)newInstance(cls);
      AddinManager.getAddinManager().register(addin);
      addin.initialize();
    }
    else if ("gallery".equals(kind))
      GalleryManager.getGalleryManager().getGallery().addWizard((Wizard)newInstance(cls));
    else if ("controller".equals(kind))
    {
      Controller c = (Controller)newInstance(cls);
      List<String> names = new ArrayList<String>();
      for (int i = 2; i < parts.length; i++)
        names.add(parts[i]);
      if (names.isEmpty())
        names = java.util.Arrays.asList(COMMANDS);
      for (String name : names)
        IdeAction.get(Ide.findOrCreateCmdID(name), name).addController(c);
    }
    else if ("command".equals(kind))
    {
      Command cmd = (Command)newInstance(cls);
      String label = cls.getSimpleName().replaceAll("(Cmd|Command)$", "");
      IdeAction action = IdeAction.get(cmd.getId(), cls.getName(), label, null, null, null, null, true);
      if (Ide.getMainWindow() != null)
        Ide.getMainWindow().getNavigator().addContextAction(action);
    }
    else if ("node".equals(kind))
      for (int i = 2; i < parts.length; i++)
        Recognizer.mapExtensionToClass(parts[i], cls);
    else if ("editor".equals(kind))
      EditorManager.getEditorManager().registerEditor(Class.forName(parts[2]), cls);
    else if ("explorer".equals(kind))
      ExplorerManager.getExplorerManager().registerExplorer(Class.forName(parts[2]), cls);
    else if ("contentfactory".equals(kind))
      oracle.jdevimpl.webapp.model.content.dom.ODocument.registerContentFactory(parts[2],
        (oracle.jdevimpl.webapp.model.content.ContentFactory)newInstance(cls));
    else
      throw new IllegalArgumentException("unknown kind " + kind);
  }

  private static Object newInstance(Class cls) throws Exception
  {
    try
    {
      return cls.getDeclaredConstructor().newInstance();
    }
    catch (InvocationTargetException e)
    {
      throw e.getCause() instanceof Exception ? (Exception)e.getCause() : new Exception(e.getCause());
    }
  }

  /** The innermost cause, as class and message. */
  private static String reason(Throwable t)
  {
    while (t.getCause() != null && t.getCause() != t)
      t = t.getCause();
    return t.toString();
  }

  private static void buildMenus(final IdeMainWindow window)
  {
    Menubar mb = Ide.getMenubar();

    JMenu file = mb.createMenu("File", (int)'F');
    file.setName("File");
    file.add(item("New...", KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_DOWN_MASK),
                  () -> GalleryManager.getGalleryManager().getGallery().runDialog(window.getContext(), null, null)));
    file.add(item("Open...", KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_DOWN_MASK), () -> openFile(window)));
    file.add(item("Save", KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK), () -> {
      Editor e = EditorManager.getEditorManager().getCurrentEditor();
      if (e != null)
        save(e.getContext().getNode());
    }));
    file.add(item("Save All", null, () -> {
      for (Iterator i = NodeFactory.getCachedNodes(); i.hasNext();)
      {
        Node n = (Node)i.next();
        if (n.isDirty())
          save(n);
      }
    }));
    file.add(item("Close", KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_DOWN_MASK), () -> {
      Editor e = EditorManager.getEditorManager().getCurrentEditor();
      if (e != null)
        EditorManager.getEditorManager().closeEditor(e);
    }));
    file.addSeparator();
    file.add(mb.createMenuItem(IdeAction.get(10, null, "Print...", null, null, null, null, true)));
    file.add(mb.createMenuItem(IdeAction.get(11, null, "Page Setup...", null, null, null, null, true)));
    file.addSeparator();
    file.add(item("Exit", null, () -> window.dispatchEvent(new java.awt.event.WindowEvent(window, java.awt.event.WindowEvent.WINDOW_CLOSING))));
    mb.add(file, 1f);

    JMenu edit = mb.createMenu("Edit", (int)'E');
    edit.setName("Edit");
    for (String c : new String[] { "Cut", "Copy", "Paste", "Undo", "Redo", "SelectAll" })
      edit.add(mb.createMenuItem(IdeAction.get(Ide.findOrCreateCmdID(c), null, c.equals("SelectAll") ? "Select All" : c, null, null, null, null, true)));
    edit.add(mb.createMenuItem(IdeAction.get(20, null, "Remove", null, null, null, null, true)));
    edit.add(mb.createMenuItem(IdeAction.get(47, null, "Delete", null, null, null, null, true)));
    edit.add(mb.createMenuItem(IdeAction.get(56, null, "Properties...", null, null, null, null, true)));
    // opened, the menu's commands are enabled for the current context
    edit.addChangeListener(e -> {
      if (edit.isSelected())
        Menubar.updateActions(edit, window.getContext());
    });
    mb.add(edit, 2f);

    JMenu view = mb.createMenu("View", (int)'V');
    view.setName("View");
    view.add(item("Refresh Project", KeyStroke.getKeyStroke("F5"), () -> window.getNavigator().refresh()));
    mb.add(view, 3f);

    window.getDynamicMenu().setName("Model");
    mb.add(window.getDynamicMenu(), 4f);
    mb.add(Debugger.getDebugger().getDebugMenu(), 5f);

    JMenu help = mb.createMenu("Help", (int)'H');
    help.setName("Help");
    help.add(item("About", null, () -> {
      StringBuilder sb = new StringBuilder("Installed components:\n");
      for (Map.Entry<String, String> c : Ide.getVersionInfo().getComponents().entrySet())
        sb.append(c.getKey()).append(' ').append(c.getValue()).append('\n');
      JOptionPane.showMessageDialog(window, sb.toString(), "About", JOptionPane.INFORMATION_MESSAGE);
    }));
    mb.add(help, 9f);
  }

  private static JMenuItem item(String label, KeyStroke key, Runnable r)
  {
    JMenuItem item = new JMenuItem(label);
    if (key != null)
      item.setAccelerator(key);
    item.addActionListener(e -> r.run());
    return item;
  }

  private static void openFile(IdeMainWindow window)
  {
    URLChooser chooser = new URLChooser(Ide.getActiveProject() == null ? null : Ide.getActiveProject().getBaseDirectory());
    if (chooser.showOpenDialog(window, "Open") == URLChooser.APPROVE_OPTION)
      EditorManager.getEditorManager().openDefaultEditorInFrame(chooser.getSelectedURL());
  }

  private static void save(Node node)
  {
    try
    {
      node.save();
      Ide.getStatusBar().setText("saved " + node.getShortLabel());
      // saving writes the files of new elements too
      Ide.getMainWindow().getNavigator().refresh();
    }
    catch (Exception e)
    {
      Ide.log("cannot save " + node.getShortLabel() + " (" + e + ")");
    }
  }
}
