/*
 * Sets up a temporary project for Java class diagram tests: it initializes the modeler add-ins,
 * writes the given sources under a temp src folder, makes the project active and opens
 * shop/Shop.oxd_java, keeping the view. Static helpers drive a view as a user would, sending
 * clicks and keys through the event thread and finding the in-place editor. Timer-based helpers
 * close message dialogs or press OK while an action runs. Instance helpers save and reopen the
 * diagram, read and write sources under m_src, and look up IDE nodes for them.
 */
package oracle.bm.jcm;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.PageView;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.typemodel.TMModelAddin;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.umlmisc.MSModelAddin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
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
    /** Named (interface), Animal (abstract, implements Named), Lion (extends Animal) and its Keeper, in src/zoo. */
    public static final String[] ZOO = {
        "zoo/Named.java", "package zoo;\n\npublic interface Named\n{\n  String getName();\n}\n",
        "zoo/Animal.java", "package zoo;\n\npublic abstract class Animal implements Named\n{\n  protected String name;\n\n"
                         + "  public String getName() { return name; }\n}\n",
        "zoo/Lion.java", "package zoo;\n\npublic class Lion extends Animal\n{\n  private Keeper keeper;\n  private int age;\n}\n",
        "zoo/Keeper.java", "package zoo;\n\nimport java.util.List;\n\npublic class Keeper\n{\n  private List<Lion> lions;\n"
                         + "  private Lion favourite;\n}\n" };

    /**
     * Root folder the source paths are resolved against; write, read and node all build on it.
     */
    public final File m_src;
    public final Project m_project;
    public final DiagramView m_view;
    /**
     * The node of the diagram file; reopen and reopenWithoutSaving open it again.
     */
    public final Node m_node;
    /**
     * Kept so reopen can close this exact editor.
     */
    final Editor m_editor;

    /**
     * Arguments come in pairs of path and source. The count must be even, or reading the last
     * path's source runs past the array.
     */
    public JavaClassDiagramFixture(String... nameAndSource) throws Exception
    {
        new ModelersServices().initialize();
        new UMLAddin().initialize();
        new MSModelAddin().initialize();
        new TMModelAddin().initialize();
        new JCMModelAddin().initialize();
        // Maps the java extension to JavaSourceNode so the nodes created for the sources are of
        // that class.
        Recognizer.mapExtensionToClass("java", JavaSourceNode.class);
        File dir = Files.createTempDirectory("jcm").toFile();
        // Assigned before the loop because write resolves every path against m_src.
        m_src = new File(dir, "src");
        for (int i = 0; i < nameAndSource.length; i += 2)
            write(nameAndSource[i], nameAndSource[i + 1]);
        m_project = new Project(URLFactory.newFileURL(new File(dir, "App.jpr")));
        Ide.setActiveProject(m_project);
        IDEModelerProjectContext ctx = IDEModelerProjectContext.getContextFor(m_project);
        ctx.ensureModelerProjectSettings();
        // The diagram sits in a shop folder under the project's default modeler location.
        m_node = NodeFactory.findOrCreate(URLFactory.newURL(ctx.getDefaultLocation(), "shop/Shop.oxd_java"));
        m_editor = EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, m_project, m_node, null));
        // The opened editor is also the application context that holds the current view.
        m_view = ((AppContext)m_editor).getCurrentView();
    }

    /** A click on the shape of the element, with the modifiers given (shift adds to the selection). */
    public static void click(DiagramView view, ElementReference ref, int modifiers) throws Exception
    {
        // A single click.
        click(view, ref, modifiers, 1);
    }

    /** Clicks on the shape of the element (two make a double click). */
    public static void click(DiagramView view, ElementReference ref, int modifiers, int count) throws Exception
    {
        // The shape's extent is in diagram coordinates; the click lands 5 units inside its
        // top-left corner, so an extent at (20,20) is clicked at (25,25).
        Rectangle2D.Float r = view.getDoc().getShapeByReference(ref).getExtent(new Rectangle2D.Float());
        click(view, new Point2D.Float(r.x + 5, r.y + 5), modifiers, count);
    }

    /** A click in the middle of a row (slot) of the shape's part. */
    public static void clickSlot(DiagramView view, DiagramElement shape, String part, int slot) throws Exception
    {
        // Paints the panel once into an off-screen 500 by 400 image on the event thread, so the
        // slot extents read next reflect a painted layout.
        SwingUtilities.invokeAndWait(() -> view.getDrawingPanel().paint(new BufferedImage(500, 400, BufferedImage.TYPE_INT_RGB).getGraphics()));
        Rectangle2D.Float r = ((DataSlotHolder)((TopLevelShape)shape).getShape(part)).getSlot(slot).getExtent(null);
        // Clicks the slot's centre with no modifiers.
        click(view, new Point2D.Float((float)r.getCenterX(), (float)r.getCenterY()), 0, 1);
    }

    /** Clicks at the point of the diagram (two make a double click), handled on the event thread as the user's are. */
    public static void click(DiagramView view, Point2D.Float p, int modifiers, int count) throws Exception
    {
        ((PageView)view).getTransform().LPtoDP(p);
        // LPtoDP changed p in place from diagram to device coordinates, so the caller's point is
        // changed too.
        Component panel = ((PageView)view).getDrawingPanel();
        // Round i sends press, release and click with click count i, so a count of 2 sends counts
        // 1 then 2, which the panel reads as a double click.
        for (int i = 1; i <= count; i++)
            for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
            {
                // The button-1 down mask is always added to the caller's modifiers, such as shift.
                MouseEvent e = new MouseEvent(panel, id, System.currentTimeMillis(), modifiers | InputEvent.BUTTON1_DOWN_MASK,
                                              (int)p.x, (int)p.y, i, false, MouseEvent.BUTTON1);
                // invokeAndWait makes each event be fully handled on the event thread before the
                // next one is sent.
                SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(e));
            }
        // An empty task waits until everything the handlers queued before it has run.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The in-place editor on the drawing panel, or null. */
    public static JTextComponent inPlaceEditor(DiagramView view)
    {
        Component[] c = ((Container)view.getDrawingPanel()).getComponents();
        // Takes the panel's first child as the editor: null when the panel has none, and a class
        // cast error if that child is not a text component.
        return c.length == 0 ? null : (JTextComponent)c[0];
    }

    /** Keys typed into the in-place editor, then the key pressed there (Enter, Escape). */
    public static void type(DiagramView view, String text, int key) throws Exception
    {
        JTextComponent c = inPlaceEditor(view);
        // Each character is sent as KEY_TYPED with an undefined key code, then the closing key as
        // KEY_PRESSED with an undefined character; no KEY_RELEASED is sent.
        for (char ch : text.toCharArray())
            key(c, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, ch);
        key(c, KeyEvent.KEY_PRESSED, key, KeyEvent.CHAR_UNDEFINED);
    }

    private static void key(Component c, int id, int code, char ch) throws Exception
    {
        // redispatchEvent hands the event straight to the component, so the editor receives keys
        // without holding the focus.
        SwingUtilities.invokeAndWait(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager()
            .redispatchEvent(c, new KeyEvent(c, id, System.currentTimeMillis(), 0, code, ch)));
    }

    /** Closes each message that shows, noting its first line. */
    public static Timer noteMessages(List<String> seen)
    {
        // The Swing timer fires every 100 ms on the event thread until the caller stops the
        // returned timer.
        Timer t = new Timer(100, e -> {
            for (Window w : Window.getWindows())
                for (JOptionPane pane : w instanceof JDialog && w.isShowing() ? optionPanes((JDialog)w) : new ArrayList<JOptionPane>())
                {
                    Object m = pane.getMessage();
                    // Keeps only the text before the first line break, so "Saved\nDetails" is
                    // noted as "Saved"; a dialog holding two option panes notes both before it is
                    // disposed.
                    seen.add((m instanceof JTextComponent ? ((JTextComponent)m).getText() : String.valueOf(m)).split("\n")[0]);
                    w.dispose();
                }
        });
        t.start();
        return t;
    }

    /**
     * Searches the component tree depth-first and collects option panes at any depth.
     */
    private static List<JOptionPane> optionPanes(Container c)
    {
        List<JOptionPane> l = new ArrayList<JOptionPane>();
        for (Component child : c.getComponents())
            if (child instanceof JOptionPane)
                l.add((JOptionPane)child);
            else if (child instanceof Container)
                l.addAll(optionPanes((Container)child));
        return l;
    }

    /** Runs the action as its menu item does, pressing OK on the dialog it shows. */
    public static void runPressingOk(IdeAction action) throws Exception
    {
        // The timer polls for showing dialogs while the action runs and clicks OK in each.
        Timer t = new Timer(100, e -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    for (Component c : ((JDialog)w).getRootPane().getContentPane().getComponents())
                        pressOk(c);
        });
        t.start();
        // The action runs on the event thread with a null event, as from a menu item. A modal
        // dialog it opens keeps processing events, so the timer can still press OK before
        // actionPerformed returns.
        SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));
        // Stopped once the action returns, so no later dialog is answered.
        t.stop();
    }

    private static void pressOk(Component c)
    {
        // Only a button whose text is exactly "OK" is pressed; other containers are searched
        // recursively.
        if (c instanceof JButton && "OK".equals(((JButton)c).getText()))
            ((JButton)c).doClick();
        else if (c instanceof Container)
            for (Component child : ((Container)c).getComponents())
                pressOk(child);
    }

    /** Saves the diagram, closes it and opens it again. */
    public DiagramView reopen() throws Exception
    {
        m_node.markDirty(true);
        // Saving comes before closing, so the reopened editor reads the diagram just written.
        m_node.save();
        EditorManager.getEditorManager().closeEditor(m_editor);
        Editor again = EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, m_project, m_node, null));
        return ((AppContext)again).getCurrentView();
    }

    DiagramView reopenWithoutSaving() throws Exception
    {
        // Closes whichever editor is current, not m_editor, and saves nothing, so the reopened
        // view shows the diagram as last saved.
        EditorManager.getEditorManager().closeEditor(EditorManager.getEditorManager().getCurrentEditor());
        Editor again = EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, m_project, m_node, null));
        return ((AppContext)again).getCurrentView();
    }

    File write(String path, String source) throws Exception
    {
        File f = new File(m_src, path);
        // Creates missing package folders, such as shop for shop/Book.java.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), source.getBytes("UTF-8"));
        return f;
    }

    String read(String path) throws Exception
    {
        // Decodes as UTF-8, matching write.
        return new String(Files.readAllBytes(new File(m_src, path).toPath()), "UTF-8");
    }

    Node node(String path) throws Exception
    {
        URL url = new File(m_src, path).toURI().toURL();
        return NodeFactory.findOrCreate(url);
    }
}
