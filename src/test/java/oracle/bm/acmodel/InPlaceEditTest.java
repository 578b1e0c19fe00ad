package oracle.bm.acmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import oracle.bm.annotation.ANModelAddin;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelersServices;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.impl.UMLNoteShape;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.typemodel.TMModelAddin;
import oracle.bm.uml.addin.UMLAddin;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.bm.umlmisc.MSModelAddin;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ideimpl.palette.PaletteController;
import oracle.ideimpl.palette.PaletteImpl;
import oracle.ideimpl.ReopenTest;
import oracle.ideimpl.palette.PaletteItemImpl;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs on a class diagram, through the palette, the mouse on the drawing panel and keys on the
 * editor that appears on it: a placed class's name, a click on a selected class's row, Enter,
 * Escape, a refused text (the saved class file keeps no trace of it), a double click, and a note
 * attached to a class; saved and reopened.
 */
public class InPlaceEditTest
{
  private Editor m_editor;

  /** A new class diagram, its view as big as it is drawn here. */
  /** The add-ins of a class diagram, in the order of the manifest, as the edges test's diagram wants them. */
  @BeforeClass
  public static void addins()
  {
    new ANModelAddin().initialize();
  }

  private DiagramView open() throws Exception
  {
    Project project = new Project(URLFactory.newFileURL(new File(Files.createTempDirectory("ipe").toFile(), "App.jpr")));
    m_editor = ClassDiagramEdgesTest.openNewDiagram(project, "shop/Shop.oxd_ana");
    return view();
  }

  /** Saved, closed, and opened again in a new session. */
  private DiagramView reopen() throws Exception
  {
    m_editor = ClassDiagramEdgesTest.saveAndReopen(m_editor);
    return view();
  }

  private DiagramView view()
  {
    DiagramView view = ((AppContext)m_editor).getCurrentView();
    view.getDrawingPanel().setSize(500, 400);
    return view;
  }

  /** The item of the class diagram's palette page. */
  static PaletteItemImpl palette(String shapeType)
  {
    PaletteItemImpl found = null;
    for (PaletteItemImpl i : PaletteImpl.getInstance().getItems("Class"))
      if (shapeType.equals(i.getItem().getInfo()))
        found = i;
    assertNotNull(shapeType + " on the palette", found);
    PaletteController.getInstance().setSelectedItem(found);
    return found;
  }

  /** A mouse event on the drawing panel, handled on the event thread as the user's are. */
  private static void mouse(DiagramView view, int id, float x, float y, int count) throws Exception
  {
    Method process = BaseDiagramView.class.getDeclaredMethod("processPanelMouseEvent", MouseEvent.class);
    process.setAccessible(true);
    MouseEvent e = new MouseEvent(view.getDrawingPanel(), id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                                  (int)x, (int)y, count, false, MouseEvent.BUTTON1);
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        process.invoke(view, e);
      }
      catch (Exception failed)
      {
        throw new IllegalStateException(failed);
      }
    });
  }

  /** A click, or a double click. */
  public static void click(DiagramView view, float x, float y, int count) throws Exception
  {
    for (int i = 1; i <= count; i++)
    {
      mouse(view, MouseEvent.MOUSE_PRESSED, x, y, i);
      mouse(view, MouseEvent.MOUSE_RELEASED, x, y, i);
      mouse(view, MouseEvent.MOUSE_CLICKED, x, y, i);
    }
    settle(view);
  }

  /** A press, a drag and a release. */
  private static void drag(DiagramView view, float x1, float y1, float x2, float y2) throws Exception
  {
    mouse(view, MouseEvent.MOUSE_PRESSED, x1, y1, 1);
    mouse(view, MouseEvent.MOUSE_DRAGGED, x2, y2, 1);
    mouse(view, MouseEvent.MOUSE_RELEASED, x2, y2, 1);
    settle(view);
  }

  /** What the mouse queued has run, and the diagram is painted. */
  public static void settle(DiagramView view) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> { });
    view.getDrawingPanel().paint(new BufferedImage(500, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
  }

  /** A click in the middle of a slot of the shape's part. */
  public static void clickSlot(DiagramView view, DiagramElement shape, String part, int slot) throws Exception
  {
    Rectangle2D.Float r = ((DataSlotHolder)((TopLevelShape)shape).getShape(part)).getSlot(slot).getExtent(null);
    click(view, (float)r.getCenterX(), (float)r.getCenterY(), 1);
  }

  /** The in-place editor: the drawing panel's child. */
  private static JTextComponent editor(DiagramView view)
  {
    Component[] c = ((Container)view.getDrawingPanel()).getComponents();
    return c.length == 0 ? null : (JTextComponent)c[0];
  }

  public static void type(DiagramView view, String text) throws Exception
  {
    JTextComponent c = editor(view);
    for (char ch : text.toCharArray())
      key(c, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, ch);
  }

  public static void key(DiagramView view, int code) throws Exception
  {
    key(editor(view), KeyEvent.KEY_PRESSED, code, KeyEvent.CHAR_UNDEFINED);
  }

  private static void key(Component c, int id, int code, char ch) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager()
      .redispatchEvent(c, new KeyEvent(c, id, System.currentTimeMillis(), 0, code, ch)));
  }

  /** Closes each dialog that shows, noting its message (or its title). */
  private static Timer closeDialogs(List<String> seen)
  {
    Timer t = new Timer(200, e -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
        {
          JOptionPane pane = find((Container)w, JOptionPane.class);
          seen.add(pane != null ? String.valueOf(((JTextComponent)pane.getMessage()).getText()) : ((JDialog)w).getTitle());
          w.dispose();
        }
    });
    t.start();
    return t;
  }

  private static <T> T find(Container c, Class<T> type)
  {
    for (Component child : c.getComponents())
    {
      T found = type.isInstance(child) ? type.cast(child) : child instanceof Container ? find((Container)child, type) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  private static DataElement element(DiagramElement shape) throws Exception
  {
    return (DataElement)shape.getPrimaryElement().getElementReferenced(shape.getDiagram().getApplicationContext());
  }

  @Test
  public void namesAndMembersAreTypedInPlace() throws Exception
  {
    DiagramView view = open();
    palette("UMLClass");
    click(view, 50, 50, 1);
    assertEquals("placing a class edits its name", "Class1", editor(view).getText());
    type(view, "Order");
    key(view, KeyEvent.VK_ENTER);
    assertNull(editor(view));
    DiagramElement order = view.getDoc().getContents().getLastElement();
    assertEquals("Order", element(order).getProperty(MMModelElement.NAME));

    // the selected class's empty operation row: a refused signature keeps the editor open
    List<String> seen = new ArrayList<String>();
    Timer closer = closeDialogs(seen);
    clickSlot(view, order, "operationsOfClass", 0);
    type(view, "total(int : double");
    key(view, KeyEvent.VK_ENTER);
    assertTrue(seen.toString(), seen.size() == 1 && seen.get(0).startsWith("Unable to parse method signature"));
    editor(view).selectAll();
    type(view, "total(int qty) : double");
    key(view, KeyEvent.VK_ENTER);
    assertNull(editor(view));
    List ops = element(order).getCacheUser().getReferencingElements(element(order), MMUMLOperation.CLASSIFIER_REFERENCE, MMUMLOperation.TYPE$);
    assertEquals(1, ops.size());

    // a click selects the name (a label), a click on the selected name edits it; F2 too. Escape
    // leaves it as it was
    clickSlot(view, order, "nameOfShape", 0);
    assertNull(editor(view));
    clickSlot(view, order, "nameOfShape", 0);
    type(view, "Junk");
    key(view, KeyEvent.VK_ESCAPE);
    assertNull(editor(view));
    click(view, 400, 350, 1);
    assertTrue("a press beside a selected label clears the selection", view.getSelection().isEmpty());
    clickSlot(view, order, "nameOfShape", 0);
    key(view.getDrawingPanel(), KeyEvent.KEY_PRESSED, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED);
    assertEquals("Order", editor(view).getText());
    key(view, KeyEvent.VK_ESCAPE);
    assertEquals("Order", element(order).getProperty(MMModelElement.NAME));

    // a double click on a class opens its dialog
    IdeAction.get(BaseDiagramView.CMD_EDIT_CONTENTS, "Properties...");
    click(view, 400, 350, 1);
    seen.clear();
    click(view, 100, 160, 2);
    closer.stop();
    assertEquals(1, seen.size());

    reopen();
    File saved = new File(URLFactory.newURL(IDEModelerProjectContext.getContextFor(m_editor.getContext().getProject())
      .getDefaultLocation(), "shop/Order.umlclass").getPath());
    assertEquals("the class file refers back to its operation, not to the refused one", 1,
                 new String(Files.readAllBytes(saved.toPath()), "UTF-8").split("::UMLOperation\" ownerCid").length - 1);
    assertEquals("the renamed class and its operation in a new start", 0,
                 ReopenTest.run(InPlaceEditTest.class.getName(), m_editor.getContext().getProject().getURL().getPath()));
  }

  /** A new start on the project: exits 0 when the diagram's class is Order with the operation total. */
  public static void main(String[] args) throws Exception
  {
    addins();
    Editor editor = ClassDiagramEdgesTest.openNewDiagram(new Project(URLFactory.newFileURL(new File(args[0]))), "shop/Shop.oxd_ana");
    DataElement order = element(((AppContext)editor).getCurrentDiagram().getContents().getLastElement());
    List ops = order.getCacheUser().getReferencingElements(order, MMUMLOperation.CLASSIFIER_REFERENCE, MMUMLOperation.TYPE$);
    System.exit("Order".equals(order.getProperty(MMModelElement.NAME)) && ops.size() == 1
                && "total".equals(((DataElement)ops.get(0)).getProperty(MMModelElement.NAME)) ? 0 : 1);
  }

  /** The class diagram's palette offers the note and its connector of the type it is made on, by their names. */
  @Test
  public void aNoteIsAttachedToAClass() throws Exception
  {
    DiagramView view = open();
    palette("UMLClass");
    click(view, 250, 50, 1);
    key(view, KeyEvent.VK_ENTER);

    assertEquals("Note", palette("DiagramNote").getShortLabel());
    drag(view, 40, 60, 160, 120);
    type(view, "checks stock");
    key(view, KeyEvent.VK_ENTER);
    type(view, "daily");
    click(view, 400, 350, 1);
    assertNull(editor(view));
    palette("RAttach");
    drag(view, 100, 90, 300, 100);

    view = reopen();
    UMLNoteShape note = (UMLNoteShape)view.getDoc().getContents().shapes(UMLNoteShape.class).next();
    assertEquals("checks stock\ndaily", note.getText());
    DiagramEdge attach = (DiagramEdge)view.getDoc().getContents().shapes(DiagramEdge.class).next();
    assertEquals(note, attach.getSrcNode());
    assertEquals("Class1", element(attach.getDstNode()).getProperty(MMModelElement.NAME));
  }

  /**
   * Job: a note's text typed in place is kept when the next palette item is picked and placed, as
   * it is on a click outside; after Save and a new start the note shows it.
   */
  @Test
  public void aNotesTextIsKeptWhenTheNextItemIsPicked() throws Exception
  {
    DiagramView view = open();
    palette("DiagramNote");
    drag(view, 40, 60, 160, 120);
    type(view, "checks stock");
    palette("UMLClass");
    click(view, 250, 50, 1);
    key(view, KeyEvent.VK_ENTER);
    assertEquals(2, view.getDoc().getContents().size());

    view = reopen();
    UMLNoteShape note = (UMLNoteShape)view.getDoc().getContents().shapes(UMLNoteShape.class).next();
    assertEquals("checks stock", note.getText());
  }
}
