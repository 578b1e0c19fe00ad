package oracle.bm.jcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.activitymodel.LaneCommandsTest;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.ViewEvents;
import oracle.bm.jcm.shape.JCMPackage;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.editor.EditorManager;

import org.junit.Test;

/**
 * Job: on a new Java class diagram, two Java Packages from the palette, the first named as it is
 * placed and the second renamed in place (a click selects it, a second edits its name); Drill
 * Down from the first one's context menu opens the package's own Java class diagram with its
 * classes, and Model > Drill Up, enabled there, returns; after Save All and a new start, Drill
 * Down opens that diagram again and Drill Up returns again.
 */
public class JavaPackageShapeTest
{
  /** The qualified names of the Java shapes of the current diagram, in their order. */
  private static List<String> shapes()
  {
    List<String> names = new ArrayList<String>();
    for (Iterator i = ((AppContext)EditorManager.getEditorManager().getCurrentEditor()).getCurrentDiagram().contents(); i.hasNext();)
    {
      Object shape = i.next();
      if (shape instanceof oracle.bm.jcm.shape.IJCMShape)
        names.add(((oracle.bm.jcm.shape.IJCMShape)shape).getQualifiedName());
    }
    return names;
  }

  private static String currentFile()
  {
    return EditorManager.getEditorManager().getCurrentEditor().getContext().getNode().getURL().getPath();
  }

  @Test
  public void packagesAreNamedInPlaceAndDrilledInto() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> { IdeMainWindow w = new IdeMainWindow(); w.pack(); w.setVisible(true); });
    JavaClassDiagramFixture f = new JavaClassDiagramFixture(
        "shop/billing/Invoice.java", "package shop.billing;\n\npublic class Invoice\n{\n}\n");
    f.m_view.getDrawingPanel().setSize(500, 400);
    ViewEvents.palette("oxd_java", JCMConstants.s_R_PACKAGE);
    JavaClassDiagramFixture.click(f.m_view, new Point2D.Float(40, 40), 0, 1);
    JavaClassDiagramFixture.type(f.m_view, "billing", KeyEvent.VK_ENTER);
    ViewEvents.palette("oxd_java", JCMConstants.s_R_PACKAGE);
    JavaClassDiagramFixture.click(f.m_view, new Point2D.Float(300, 40), 0, 1);
    JavaClassDiagramFixture.type(f.m_view, "", KeyEvent.VK_ESCAPE);
    JavaClassDiagramFixture.click(f.m_view, new Point2D.Float(450, 350), 0, 1);
    JavaClassDiagramFixture.clickSlot(f.m_view, f.m_view.getDoc().getContents().getLastElement(), "nameOfShape", 0);
    JavaClassDiagramFixture.clickSlot(f.m_view, f.m_view.getDoc().getContents().getLastElement(), "nameOfShape", 0);
    JavaClassDiagramFixture.type(f.m_view, "shipping", KeyEvent.VK_ENTER);
    assertEquals(List.of("shop.billing", "shop.shipping"), shapes());
    assertTrue(new File(f.m_src, "shop/shipping").isDirectory());

    String shop = currentFile();
    Component panel = f.m_view.getDrawingPanel();
    SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                       InputEvent.BUTTON3_DOWN_MASK, 60, 60, 1, true, MouseEvent.BUTTON3)));
    SwingUtilities.invokeAndWait(() -> { });
    LaneCommandsTest.find((JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0], "Drill Down").doClick();
    assertTrue(currentFile(), currentFile().endsWith("/shop/billing/billing.oxd_java"));
    assertEquals(List.of("shop.billing.Invoice"), shapes());
    drillUp();
    assertEquals(shop, currentFile());

    AppContext again = ActivityDiagramTest.reopenAfterNewStart(f.m_editor);
    assertEquals(shop, currentFile());
    assertEquals(List.of("shop.billing", "shop.shipping"), shapes());
    again.getCurrentView().addToSelection((DiagramElement)again.getCurrentDiagram().getShapeSet().shapes(JCMPackage.class).next());
    DiagramConstants.ACT_DRILL_DOWN_DIAGRAM.actionPerformed(null);
    assertTrue(currentFile(), currentFile().endsWith("/shop/billing/billing.oxd_java"));
    assertEquals(List.of("shop.billing.Invoice"), shapes());
    drillUp();
    assertEquals(shop, currentFile());
  }

  /** Model > Drill Up, enabled as the menu shows it. */
  private static void drillUp()
  {
    DiagramConstants.ACT_DRILL_UP_DIAGRAM.updateAction(Ide.getMainWindow().getContext());
    assertTrue(DiagramConstants.ACT_DRILL_UP_DIAGRAM.isEnabled());
    DiagramConstants.ACT_DRILL_UP_DIAGRAM.actionPerformed(null);
  }
}
