package oracle.bm.acmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.activitymodel.DrillDownTest;
import oracle.bm.activitymodel.LaneCommandsTest;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.ViewEvents;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.jcm.JavaClassDiagramFixture;
import oracle.bm.typemodel.shape.TMClassifier;
import oracle.bm.typemodel.shape.TMContainer;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMSubActivityMachine;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.net.URLFactory;
import oracle.ideimpl.ConnectionDropTest;
import oracle.ideimpl.DialogAnswers;
import oracle.ideimpl.Main;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job: the Model menu, opened, enables each item as its command's update says: on a class diagram
 * with a class and a package from the palette, Drill Down is disabled with nothing or the class
 * selected and enabled on the package, where it opens the package's diagram; on a sequence diagram
 * Lay Out Shapes > Row is disabled; after Save All and a new start, the same. Publish Diagram writes
 * each of its file types, the one chosen for a name typed without an extension or with another.
 */
public class ModelMenuTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Main.main(new String[] { Files.createTempDirectory("modelmenu").toFile().getPath() });
    IDEModelerProjectContext.getContextFor(Ide.getActiveProject()).ensureModelerProjectSettings();
  }

  @Test
  public void itemsEnabledAsTheirCommandsSay() throws Exception
  {
    Editor editor = open("shop/Orders.oxd_ana");
    ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, 20, 20, 120, 80);
    ClassDiagramEdgesTest.drag(editor, MMUMLPackage.TYPE$, 300, 20, 420, 100);
    DiagramView view = ((AppContext)editor).getCurrentView();
    JavaClassDiagramFixture.click(view, new Point2D.Float(250, 300), 0, 1);
    assertFalse(item("Drill Down").isEnabled());
    assertDrillDownOnlyOnThePackage((AppContext)editor);
    AbstractButton drillDown = item("Drill Down");
    SwingUtilities.invokeAndWait(drillDown::doClick);
    assertEquals("Class Diagram umlpackage1", DrillDownTest.current().getDiagramObject().getProperty(MMModelElement.NAME));

    open("shop/Flow.oxd_seq");
    assertFalse(item("Lay Out Shapes", "Row").isEnabled());

    assertDrillDownOnlyOnThePackage(ActivityDiagramTest.reopenAfterNewStart(editor));
  }

  /**
   * Publish Diagram offers the diagram's name and the SVGZ, SVG, JPEG and PNG types; a name typed
   * without an extension, or with one of none of these types ("order.v2", "shop7.xyz"), takes the
   * chosen type's, and the file is written in that type (SVGZ gzipped); the name offered, with no
   * type chosen, is written as a PNG.
   */
  @Test
  public void publishDiagramWritesEachFileType() throws Exception
  {
    ClassDiagramEdgesTest.drag(open("shop/Published.oxd_ana"), MMUMLClass.TYPE$, 20, 20, 120, 80);
    File dir = Files.createTempDirectory("published").toFile();
    Map<String, String> typed = Map.of("SVGZ", "order.v2", "SVG", "shop5", "JPEG", "shop7.xyz", "PNG", "Published");
    for (String type : List.of("SVGZ", "SVG", "JPEG", "PNG"))
    {
      File file = publish(dir, type, "Published", typed.get(type));
      if (type.startsWith("SVG"))
        assertTrue(type, svg(file).contains("<svg"));
      else
        assertEquals(type, ImageIO.getImageReaders(ImageIO.createImageInputStream(file)).next().getFormatName().toUpperCase());
    }
    assertEquals(List.of("Published.png", "order.v2.svgz", "shop5.svg", "shop7.xyz.jpg"), Arrays.stream(dir.list()).sorted().collect(Collectors.toList()));
  }

  /**
   * File > New > Activity Diagram, a Subactivity State from the palette: Publish Diagram writes it as
   * SVGZ and as SVG, the state's decomposition image embedded as a PNG.
   */
  @Test
  public void publishDiagramWritesASubactivityStateAsSvg() throws Exception
  {
    ConnectionDropTest.newDiagram("Activity Diagram", "Steps");
    DiagramView view = ((AppContext)EditorManager.getEditorManager().getCurrentEditor()).getCurrentView();
    ViewEvents.palette("oxd_oam", MMSubActivityMachine.TYPE$);
    JavaClassDiagramFixture.click(view, new Point2D.Float(100, 100), 0, 1);
    JavaClassDiagramFixture.type(view, "Check", KeyEvent.VK_ENTER);
    File dir = Files.createTempDirectory("published").toFile();
    for (String type : List.of("SVGZ", "SVG"))
      assertTrue(type, svg(publish(dir, type, "Steps", "steps")).contains("data:image/png;base64,"));
  }

  /**
   * Model > Publish Diagram... offering the name given: the type's filter chosen and the name typed,
   * or for PNG the name offered and no type chosen; the file written.
   */
  private static File publish(File dir, String type, String offered, String typed) throws Exception
  {
    SwingUtilities.invokeLater(item("Publish Diagram...")::doClick);
    Window[] dialog = new Window[1];
    for (int i = 0; i < 100 && dialog[0] == null; i++, Thread.sleep(100))
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog && DialogAnswers.find(w, JFileChooser.class, null) != null)
          dialog[0] = w;
    JFileChooser chooser = DialogAnswers.find(dialog[0], JFileChooser.class, null);
    JTextField name = DialogAnswers.find(dialog[0], JTextField.class, null);
    assertEquals(offered, name.getText());
    FileFilter filter = Arrays.stream(chooser.getChoosableFileFilters()).filter(f -> f.getDescription().equals(type + " Files"))
                              .findFirst().get();
    SwingUtilities.invokeAndWait(() -> {
      chooser.setCurrentDirectory(dir);
      if (!type.equals("PNG"))
      {
        chooser.setFileFilter(filter);
        name.setText(typed);
      }
      DialogAnswers.find(dialog[0], AbstractButton.class, "Save").doClick();
    });
    SwingUtilities.invokeAndWait(() -> { });
    return new File(dir, typed + "." + ((FileNameExtensionFilter)filter).getExtensions()[0]);
  }

  /** The text of an SVG file, or of an SVGZ file gunzipped. */
  private static String svg(File file) throws Exception
  {
    return new String((file.getName().endsWith(".svgz") ? new GZIPInputStream(new FileInputStream(file)) : new FileInputStream(file))
                        .readAllBytes(), "UTF-8");
  }

  private static void assertDrillDownOnlyOnThePackage(AppContext diagram) throws Exception
  {
    DiagramView view = diagram.getCurrentView();
    JavaClassDiagramFixture.click(view, ((DiagramNode)view.getDoc().getShapeSet().shapes(TMClassifier.class).next()).getPrimaryElement(), 0);
    assertFalse(item("Drill Down").isEnabled());
    JavaClassDiagramFixture.click(view, ((DiagramNode)view.getDoc().getShapeSet().shapes(TMContainer.class).next()).getPrimaryElement(), 0);
    assertTrue(item("Drill Down").isEnabled());
  }

  private static Editor open(String path) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().openDefaultEditorInFrame(URLFactory.newURL(
      IDEModelerProjectContext.getContextFor(Ide.getActiveProject()).getDefaultLocation(), path)));
    return EditorManager.getEditorManager().getCurrentEditor();
  }

  /** The item of the Model menu at the path of labels (submenus first), as the menu shows it when opened. */
  private static AbstractButton item(String... path) throws Exception
  {
    JMenu model = Ide.getMenubar().getMenu("Model");
    AbstractButton[] item = new AbstractButton[1];
    SwingUtilities.invokeAndWait(() -> {
      model.setSelected(true);
      Container in = model.getPopupMenu();
      for (String label : path)
      {
        item[0] = LaneCommandsTest.find(in, label);
        in = item[0] instanceof JMenu ? ((JMenu)item[0]).getPopupMenu() : null;
      }
      model.setSelected(false);
    });
    return item[0];
  }
}
