package oracle.bm.acmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import oracle.bm.activitymodel.LaneCommandsTest;
import oracle.bm.common.BaseDiagram;
import oracle.bm.common.CmnAppContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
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
 * Job: right-click a class on a class diagram; the context menu the view opens offers the class's
 * own items, each once (Navigate, for a class with an edge, came once for its edges and again for
 * its components), and Convert To Interface (answered Yes) makes it an interface.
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
    ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, 300, 20, 400, 80);
    ClassDiagramEdgesTest.drag(editor, "Association$RAss1M", 60, 40, 340, 40);
    CID id = ClassDiagramEdgesTest.element(diagram, shape).getId();

    Component panel = ((AppContext)editor).getCurrentView().getDrawingPanel();
    SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                                                          InputEvent.BUTTON3_DOWN_MASK, 60, 72, 1, true, MouseEvent.BUTTON3)));
    SwingUtilities.invokeAndWait(() -> { });
    MenuElement[] shown = MenuSelectionManager.defaultManager().getSelectedPath();
    AbstractButton convert = LaneCommandsTest.find((JPopupMenu)shown[0], "Convert To Interface");
    assertNotNull("the class's item is on its context menu", convert);
    List<String> labels = new ArrayList<String>();
    for (Component item : ((JPopupMenu)shown[0]).getComponents())
      if (item instanceof AbstractButton)
        labels.add(((AbstractButton)item).getText());
    assertEquals("each item once: " + labels, new HashSet<String>(labels).size(), labels.size());
    AtomicInteger asked = LaneCommandsTest.answerYes();
    SwingUtilities.invokeAndWait(convert::doClick);
    assertEquals(1, asked.get());

    DataElement converted = ((CmnAppContext)diagram.getApplicationContext()).getModelerCache().getDataElementById(id);
    assertEquals(MMUMLInterface.TYPE$, converted.getType());
  }
}
