package oracle.bm.acmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import oracle.bm.activitymodel.LaneCommandsTest;
import oracle.bm.common.BaseDiagram;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.ide.IdeMainWindow;
import oracle.ide.editor.Editor;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

import org.junit.Test;

/**
 * Job: right-click a class's name on a class diagram; the context menu the view opens offers the
 * class's own items, and Convert To Interface (answered Yes) makes it an interface, shown as one
 * at once and again after Save in a new session.
 */
public class ShapeContextMenuTest
{
  @Test
  public void convertAClassToAnInterfaceFromItsContextMenu() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> { IdeMainWindow w = new IdeMainWindow(); w.pack(); w.setVisible(true); });
    Project project = new Project(URLFactory.newFileURL(new File(Files.createTempDirectory("scm").toFile(), "App.jpr")));
    Editor editor = ClassDiagramEdgesTest.openNewDiagram(project, "shop/Orders.oxd_ana");
    ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, 20, 20, 120, 80);
    BaseDiagram diagram = (BaseDiagram)((AppContext)editor).getCurrentDiagram();
    DiagramElement shape = diagram.getContents().getLastElement();

    Component panel = ((AppContext)editor).getCurrentView().getDrawingPanel();
    // the press and the click are handled on the event thread, as the user's are
    SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED,
      System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 60, 50, 1, true, MouseEvent.BUTTON3)));
    MenuElement[] shown = MenuSelectionManager.defaultManager().getSelectedPath();
    AbstractButton convert = LaneCommandsTest.find((JPopupMenu)shown[0], "Convert To Interface");
    assertNotNull("the class's item is on its context menu", convert);
    AtomicInteger asked = LaneCommandsTest.answerYes();
    SwingUtilities.invokeAndWait(convert::doClick);
    assertEquals(1, asked.get());
    assertEquals("the shape shows an interface at once", MMUMLInterface.TYPE$, shape.getPrimaryElement().getType());

    BaseDiagram again = (BaseDiagram)((AppContext)ClassDiagramEdgesTest.saveAndReopen(editor)).getCurrentDiagram();
    DiagramElement reopened = again.getContents().getLastElement();
    assertEquals(MMUMLInterface.TYPE$, ClassDiagramEdgesTest.element(again, reopened).getType());
  }
}
