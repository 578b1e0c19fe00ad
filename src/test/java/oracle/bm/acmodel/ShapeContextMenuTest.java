package oracle.bm.acmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import oracle.bm.activitymodel.LaneCommandsTest;
import oracle.bm.common.BaseDiagram;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.shape.impl.URLLink;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.ide.IdeMainWindow;
import oracle.ide.editor.Editor;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.panels.LinkPanel;
import oracle.ideimpl.DialogAnswers;

import org.junit.Test;

/**
 * Job: right-click a class's operation row on a class diagram; the context menu the view opens
 * offers the class's own items, and Convert To Interface (answered Yes) makes it an interface, shown
 * as one at once and again after Save in a new session, its association kept; there, given an
 * edge, its items stand once each when its name is right-clicked.
 */
public class ShapeContextMenuTest
{
  @Test
  public void convertAClassToAnInterfaceFromItsContextMenu() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> { IdeMainWindow w = new IdeMainWindow(); w.pack(); w.setVisible(true); });
    Project project = new Project(URLFactory.newFileURL(new File(Files.createTempDirectory("scm").toFile(), "App.jpr")));
    Editor editor = ClassDiagramEdgesTest.openNewDiagram(project, "shop/Orders.oxd_ana");
    ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, 20, 20, 120, 120);
    BaseDiagram diagram = (BaseDiagram)((AppContext)editor).getCurrentDiagram();
    DiagramElement shape = diagram.getContents().getLastElement();
    DiagramView view = ((AppContext)editor).getCurrentView();
    InPlaceEditTest.settle(view);
    InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
    InPlaceEditTest.clickSlot(view, shape, "operationsOfClass", 0);
    InPlaceEditTest.type(view, "total() : int");
    InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
    ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, 300, 200, 400, 260);
    ClassDiagramEdgesTest.drag(editor, "Association$RAss1M", 60, 40, 340, 220);

    Rectangle2D.Float row = ((DataSlotHolder)((TopLevelShape)shape).getShape("operationsOfClass")).getSlot(0).getExtent(null);
    JPopupMenu shown = rightClick(editor, (int)row.getCenterX(), (int)row.getCenterY());
    AbstractButton convert = LaneCommandsTest.find(shown, "Convert To Interface");
    assertNotNull("the class's item is on its context menu", convert);
    AtomicInteger asked = LaneCommandsTest.answerYes();
    SwingUtilities.invokeAndWait(convert::doClick);
    assertEquals(1, asked.get());
    assertEquals("the shape shows an interface at once", MMUMLInterface.TYPE$, shape.getPrimaryElement().getType());

    editor = ClassDiagramEdgesTest.saveAndReopen(editor);
    BaseDiagram again = (BaseDiagram)((AppContext)editor).getCurrentDiagram();
    assertEquals(MMUMLInterface.TYPE$, ClassDiagramEdgesTest.element(again, again.getShapeByReference(shape.getPrimaryElement())).getType());
    assertEquals("its association is back", 1, again.getShapeSet().size(DiagramEdge.class));

    // realized by a new class, the interface has an edge and components: its menu's items stand
    // once each (Navigate came once for its edges and again for its components)
    ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, 300, 20, 400, 80);
    ClassDiagramEdgesTest.drag(editor, MMRealization.TYPE$, 340, 40, 60, 40);
    assertEquals(2, again.getShapeSet().size(DiagramEdge.class));
    List<String> labels = new ArrayList<String>();
    for (Component item : rightClick(editor, 60, 50).getComponents())
      if (item instanceof AbstractButton)
        labels.add(((AbstractButton)item).getText());
    assertEquals("each item once: " + labels, new HashSet<String>(labels).size(), labels.size());
  }

  /** The press is handled on the event thread, as the user's is; the menu it opens. */
  public static JPopupMenu rightClick(Editor editor, int x, int y) throws Exception
  {
    Component panel = ((AppContext)editor).getCurrentView().getDrawingPanel();
    SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED,
      System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true, MouseEvent.BUTTON3)));
    return (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
  }

  /**
   * Job: a link from the palette, its URL given in the Insert Link dialog, shows the URL; a note
   * attached to it, the attachment's context menu names the link; after Save All and a new start
   * the link and its text are there.
   */
  @Test
  public void aLinkShowsItsTextAndIsSaved() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> { IdeMainWindow w = new IdeMainWindow(); w.pack(); w.setVisible(true); });
    InPlaceEditTest.addins();
    Project project = new Project(URLFactory.newFileURL(new File(Files.createTempDirectory("scm").toFile(), "App.jpr")));
    Editor editor = ClassDiagramEdgesTest.openNewDiagram(project, "shop/Orders.oxd_ana");
    DialogAnswers answers = new DialogAnswers(d -> {
      DialogAnswers.find(d, LinkPanel.class, null).setURL("http://example.org/orders.html");
      return "OK";
    });
    ClassDiagramEdgesTest.drag(editor, "URLLink", 250, 50, 250, 50);
    assertTrue(answers.finish());
    ClassDiagramEdgesTest.drag(editor, "DiagramNote", 40, 60, 160, 120);
    InPlaceEditTest.settle(((AppContext)editor).getCurrentView());
    ClassDiagramEdgesTest.drag(editor, "DiagramNoteConnector", 100, 90, 280, 60);

    for (int session = 0; session < 2; session++)
    {
      BaseDiagram diagram = (BaseDiagram)((AppContext)editor).getCurrentDiagram();
      TopLevelShape link = (TopLevelShape)diagram.getContents().shapes(URLLink.class).next();
      assertEquals("http://example.org/orders.html", ((TextShape)link.getShape("nameOfShape")).getText());
      Rectangle2D.Float attach = ((DiagramElement)diagram.getContents().shapes(DiagramEdge.class).next()).getExtent(null);
      JMenu navigate = (JMenu)LaneCommandsTest.find(rightClick(editor, (int)attach.getCenterX(), (int)attach.getCenterY()), "Navigate");
      assertNotNull(LaneCommandsTest.find(navigate.getPopupMenu(), "Destination Shape : http://example.org/orders.html"));
      MenuSelectionManager.defaultManager().clearSelectedPath();
      if (session == 0)
        editor = ClassDiagramEdgesTest.saveAndReopen(editor);
    }
  }
}
