package oracle.bm.acmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.spinBox.NumericSpinBox;
import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.activitymodel.LaneCommandsTest;
import oracle.bm.common.BaseDiagram;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.jcm.JavaClassDiagramFixture;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.ide.Ide;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ideimpl.DialogAnswers;
import oracle.ideimpl.Main;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job: Model > Visual Properties...: with nothing selected, the diagram's options open on every
 * diagram kind, and on a class diagram grid, page breaks, list entries and layout style are applied
 * at once and kept after Save All and a new start, as are container layout style, page orientation
 * and antialias text, and Max Shape Width stays as shown; on every kind the dialog shows the
 * diagram's container layout style, page orientation, antialias text and max width, also a choice
 * made before; with a class selected, Show Attributes unticked
 * takes its attributes compartment away at once; with two classes selected, a font size given to
 * both leaves each class's own compartments, then and after a new start; on an activity diagram
 * Antialias Text shows the diagram's value and a choice made is kept.
 */
public class VisualPropertiesTest
{
  /** Model > Visual Properties..., as the user picks it; the dialog is answered by answers. */
  public static void visualProperties(DialogAnswers answers) throws Exception
  {
    JMenu model = Ide.getMenubar().getMenu("Model");
    SwingUtilities.invokeAndWait(() -> model.setSelected(true));
    SwingUtilities.invokeAndWait(() -> LaneCommandsTest.find(model.getPopupMenu(), "Visual Properties...").doClick());
    SwingUtilities.invokeAndWait(() -> model.setSelected(false));
    assertTrue("the dialog was answered", answers.finish());
  }

  /** The component of the dialog of that name, once the tabs of those titles are picked in turn. */
  public static <T> T control(Container dialog, String name, Class<T> kind, String... tabs)
  {
    for (String title : tabs)
    {
      pick(dialog, title);
      dialog.validate();
    }
    return kind.cast(named(dialog, name));
  }

  /** Picks the showing tab of that title, as a click on it does. */
  private static void pick(Container c, String title)
  {
    for (Component child : c.getComponents())
    {
      if (child instanceof JTabbedPane && child.isShowing() && ((JTabbedPane)child).indexOfTab(title) >= 0)
        ((JTabbedPane)child).setSelectedIndex(((JTabbedPane)child).indexOfTab(title));
      if (child instanceof Container)
        pick((Container)child, title);
    }
  }

  public static Component named(Container c, String name)
  {
    for (Component child : c.getComponents())
    {
      if (name.equals(child.getName()) && child.isShowing())
        return child;
      Component found = child instanceof Container ? named((Container)child, name) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  /** The program started on a new project folder, as the user starts it. */
  @BeforeClass
  public static void start() throws Exception
  {
    Main.main(new String[] { Files.createTempDirectory("vp").toFile().getPath() });
  }

  /** A new diagram of the project, open in its editor. */
  public static Editor open(String path) throws Exception
  {
    Project p = Ide.getActiveProject();
    return EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, p,
      NodeFactory.findOrCreate(URLFactory.newURL(IDEModelerProjectContext.getContextFor(p).getDefaultLocation(), path)), null));
  }

  @Test
  public void diagramOptionsAreAppliedAndKept() throws Exception
  {
    Editor editor = open("shop/Orders.oxd_ana");
    BaseDiagram diagram = (BaseDiagram)((AppContext)editor).getCurrentDiagram();
    assertTrue(diagram.isGridShown());

    visualProperties(new DialogAnswers(d -> {
      control(d, "ShowGrid", TriStateCheckBox.class).doClick();
      control(d, "ShowPageBorders", TriStateCheckBox.class).doClick();
      control(d, "EnableGrid", TriStateCheckBox.class).doClick();
      control(d, "GridSize", NumericSpinBox.class).setValue(Integer.valueOf(25));
      control(d, "MaxEntriesShownInList", NumericSpinBox.class).setValue(Integer.valueOf(7));
      control(d, "DiagramLayoutStyle", JComboBox.class).setSelectedIndex(2);
      control(d, "ContainerLayoutStyle", JComboBox.class).setSelectedIndex(5);
      control(d, "Orientation", JComboBox.class).setSelectedIndex(0);
      control(d, "AntialiasText", TriStateCheckBox.class).doClick();
      return "OK";
    }));
    assertFalse("the grid is hidden at once", diagram.isGridShown());
    assertOptions(diagram);
    assertOptions((BaseDiagram)ActivityDiagramTest.reopenAfterNewStart(editor).getCurrentDiagram());
  }

  private static void assertOptions(BaseDiagram diagram)
  {
    assertFalse(diagram.isGridShown());
    assertFalse(diagram.isPageBreakShown());
    assertFalse(diagram.isGridSnapOn());
    assertEquals(25f, diagram.getGridSpacing(), 0f);
    assertEquals(7, diagram.maxListEntries());
    assertEquals(2, diagram.getLayoutStyle(false));
    assertEquals(5, diagram.getLayoutStyle(true));
    assertTrue("landscape pages", diagram.getPageSize().x > diagram.getPageSize().y);
    assertFalse(diagram.isAntialiasText());
    assertEquals("OK with Max Shape Width as shown keeps no maximum", 0, diagram.maxWidth());
  }

  @Test
  public void diagramOptionsOpenOnEveryKind() throws Exception
  {
    for (String path : new String[] { "shop/Flow.oxd_seq", "Store.oxd_db", "Beans.oxd_ejb", "zoo/Zoo.oxd_java" })
    {
      BaseDiagram diagram = (BaseDiagram)((AppContext)open(path)).getCurrentDiagram();
      List<String> shown = new ArrayList<String>();
      for (int i = 0; i < 2; i++)
      {
        boolean choose = i == 0;
        visualProperties(new DialogAnswers(d -> {
          shown.add(control(d, "ContainerLayoutStyle", JComboBox.class).getSelectedIndex() + " "
                    + control(d, "Orientation", JComboBox.class).getSelectedIndex() + " "
                    + control(d, "AntialiasText", TriStateCheckBox.class).getState() + " "
                    + control(d, "MaxWidth", NumericSpinBox.class).getValue());
          if (choose)
          {
            control(d, "ShowGrid", TriStateCheckBox.class).doClick();
            control(d, "ContainerLayoutStyle", JComboBox.class).setSelectedIndex(5);
            control(d, "Orientation", JComboBox.class).setSelectedIndex(0);
            control(d, "AntialiasText", TriStateCheckBox.class).doClick();
          }
          return "OK";
        }));
      }
      assertEquals(path, List.of("0 1 selected 0", "5 0 unselected 0"), shown);
      assertFalse(path, diagram.isGridShown());
      assertEquals(path, 5, diagram.getLayoutStyle(true));
      assertFalse(path, diagram.isAntialiasText());
    }
  }

  /**
   * Job: on an activity diagram, Antialias Text shows the diagram's value, and unticked it stays so,
   * also after Save All and a new start.
   */
  @Test
  public void activityDiagramShowsAndKeepsAntialiasText() throws Exception
  {
    Editor editor = open("flow/Orders.oxd_oam");
    List<String> shown = new ArrayList<String>();
    for (int i = 0; i < 3; i++)
    {
      boolean choose = i == 0;
      if (i == 2)
        ActivityDiagramTest.reopenAfterNewStart(editor);
      visualProperties(new DialogAnswers(d -> {
        TriStateCheckBox antialias = control(d, "AntialiasText", TriStateCheckBox.class);
        shown.add(String.valueOf(antialias.getState()));
        if (choose)
          antialias.doClick();
        return "OK";
      }));
    }
    assertEquals(List.of("selected", "unselected", "unselected"), shown);
  }

  @Test
  public void classSettingsRedrawAtOnceAndStayPerClass() throws Exception
  {
    Editor editor = open("shop/Sales.oxd_ana");
    DiagramView view = ((AppContext)editor).getCurrentView();
    ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, 20, 20, 120, 120);
    TopLevelShape first = (TopLevelShape)view.getDoc().getContents().getLastElement();
    ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, 300, 20, 400, 120);
    TopLevelShape second = (TopLevelShape)view.getDoc().getContents().getLastElement();
    JavaClassDiagramFixture.click(view, first.getPrimaryElement(), 0);
    visualProperties(new DialogAnswers(d -> {
      control(d, "ShowAttributes", TriStateCheckBox.class, "General").doClick();
      return "OK";
    }));
    assertNull("the attributes compartment is gone at once", first.getShape("attributesOfClass"));
    assertNotNull(first.getShape("operationsOfClass"));

    JavaClassDiagramFixture.click(view, second.getPrimaryElement(), InputEvent.SHIFT_DOWN_MASK);
    visualProperties(new DialogAnswers(d -> {
      DialogAnswers.find(control(d, "FontPanel", Container.class, "Color, Font, Line Style", "Font"), JSpinner.class, null).setValue(Integer.valueOf(16));
      return "OK";
    }));
    assertEquals(16f, first.getFont().getSize(), 0f);
    assertEquals(16f, second.getFont().getSize(), 0f);
    assertNull(first.getShape("attributesOfClass"));
    assertNotNull("the second class keeps its attributes", second.getShape("attributesOfClass"));

    BaseDiagram again = (BaseDiagram)ActivityDiagramTest.reopenAfterNewStart(editor).getCurrentDiagram();
    assertNull(((TopLevelShape)again.getShapeByReference(first.getPrimaryElement())).getShape("attributesOfClass"));
    assertNotNull(((TopLevelShape)again.getShapeByReference(second.getPrimaryElement())).getShape("attributesOfClass"));
  }
}
