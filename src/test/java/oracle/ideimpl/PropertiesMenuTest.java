package oracle.ideimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.bm.acmodel.AssociationWizardTest;
import oracle.bm.acmodel.ClassDiagramEdgesTest;
import oracle.bm.acmodel.InPlaceEditTest;
import oracle.bm.acmodel.VisualPropertiesTest;
import oracle.bm.activitymodel.ActivityDiagramTest;
import oracle.bm.activitymodel.LaneCommandsTest;
import oracle.bm.activitymodel.shape.AMObjectStateNode;
import oracle.bm.addinUtil.DiagramAddInUtil;
import oracle.bm.browse.BrowseTree;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.EditJobsTest;
import oracle.bm.diagrammer.ViewEvents;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.edit.field.RightButtonedComponent;
import oracle.bm.jcm.JavaClassDiagramFixture;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMObjectFlowState;
import oracle.bm.uml.metamodel.MMSubActivityMachine;
import oracle.bm.uml.metamodel.MMTransition;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.panels.LinkPanel;
import oracle.ideimpl.palette.PaletteController;
import oracle.ideimpl.palette.PaletteImpl;
import oracle.ideimpl.palette.PaletteItemImpl;
import oracle.jdeveloper.ejb.EjbEngine;
import oracle.jdeveloper.ejb.modeler.diagram.registry.RBaseEJB;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Edit > Properties... is enabled where the selected element can be edited: on a Java class (its
 * source opens at the class, as a double click opens it), not on a bean (nothing edits it as a whole, a double click
 * does nothing; its name, fields and methods are typed on its shape); each open diagram answers for itself.
 * On a subactivity state it edits the state, by its name row or its centre. Edit > Remove takes a
 * selected note, its attachment or an object flow state off the diagram, not an attribute row.
 */
public class PropertiesMenuTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        File dir = Files.createTempDirectory("props").toFile();
        new File(dir, "src/zoo").mkdirs();
        Files.writeString(new File(dir, "src/zoo/Lion.java").toPath(), "package zoo;\n\npublic class Lion\n{\n}\n");
        Main.main(new String[] { dir.getPath() });
    }

    @Test
    public void enabledWhereSomethingEditsTheSelection() throws Exception
    {
        DiagramView[] views = new DiagramView[2];
        DiagramNode[] bean = new DiagramNode[1];
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                views[0] = open("zoo/Zoo.oxd_java");
                DiagramAddInUtil.createShapes(views[0].getDoc(), new ElementReference[] { JCMResolveUtil.makeER("zoo.Lion") }, true);
                views[1] = open("Beans.oxd_ejb");
                bean[0] = new RBaseEJB.Session().createNode(null, false, views[1].getDoc());
                views[1].getDoc().addShape(bean[0]);
                bean[0].notifyChange();
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        });

        show(views[0]);
        JavaClassDiagramFixture.click(views[0], JCMResolveUtil.makeER("zoo.Lion"), 0);
        JMenuItem properties = properties();
        assertTrue(properties.isEnabled());
        SwingUtilities.invokeAndWait(properties::doClick);
        Editor source = EditorManager.getEditorManager().getCurrentEditor();
        assertEquals("Lion.java", source.getContext().getNode().getShortLabel());
        JTextArea text = (JTextArea)((JScrollPane)source.getGUI()).getViewport().getView();
        assertTrue(text.getText().startsWith("public class Lion", text.getCaretPosition()));

        // a double click edits the class as well
        show(views[0]);
        JavaClassDiagramFixture.click(views[0], JCMResolveUtil.makeER("zoo.Lion"), 0, 2);
        assertEquals("Lion.java", EditorManager.getEditorManager().getCurrentEditor().getContext().getNode().getShortLabel());

        show(views[1]);
        JavaClassDiagramFixture.click(views[1], bean[0].getPrimaryElement(), 0);
        assertFalse(properties().isEnabled());
        JavaClassDiagramFixture.click(views[1], bean[0].getPrimaryElement(), 0, 2);
        assertEquals("Beans.oxd_ejb", EditorManager.getEditorManager().getCurrentEditor().getContext().getNode().getShortLabel());
        // what edits a bean is on its shape: its name (a click on it once it is selected), typed in place
        JavaClassDiagramFixture.clickSlot(views[1], bean[0], "nameOfShape", 0);
        JavaClassDiagramFixture.type(views[1], "Gate", KeyEvent.VK_ENTER);
        assertEquals("Gate", ((EjbEngine)bean[0].getPrimaryElement().getElementReferenced(views[1].getDoc().getApplicationContext())).getEjbName());
    }

    /**
     * File > New > Activity Diagram "Probe", a Subactivity State from the palette named "Check" in place:
     * Edit > Properties... on its name row, then on its centre, opens the state's dialog showing its name
     * (the name row opened the diagram's activity's dialog, the centre one with an empty name).
     */
    @Test
    public void aSubactivityStatesPropertiesEditTheState() throws Exception
    {
        List<String> shown = new ArrayList<String>();
        ConnectionDropTest.newDiagram("Activity Diagram", "Probe");
        DiagramView view = ((AppContext)EditorManager.getEditorManager().getCurrentEditor()).getCurrentView();
        for (PaletteItemImpl item : PaletteImpl.getInstance().getItems("Activity"))
            if (MMSubActivityMachine.TYPE$.equals(item.getItem().getInfo()))
                PaletteController.getInstance().setSelectedItem(item);
        JavaClassDiagramFixture.click(view, new Point2D.Float(100, 100), 0, 1);
        JavaClassDiagramFixture.type(view, "Check", KeyEvent.VK_ENTER);
        DiagramElement state = view.getDoc().getContents().getLastElement();
        Rectangle2D.Float r = state.getExtent(new Rectangle2D.Float());

        Function<Container, String> note = w -> {
            shown.add(((JDialog)w).getTitle() + " / " + DialogAnswers.find(w, JTextField.class, null).getText());
            return "OK";
        };
        DialogAnswers answers = new DialogAnswers(note);
        JavaClassDiagramFixture.click(view, new Point2D.Float(400, 350), 0, 1);
        JavaClassDiagramFixture.clickSlot(view, state, "nameOfShape", 0);
        SwingUtilities.invokeLater(properties()::doClick);
        assertTrue(answers.finish());
        answers = new DialogAnswers(note);
        JavaClassDiagramFixture.click(view, new Point2D.Float((float)r.getCenterX(), (float)r.getCenterY()), 0, 1);
        SwingUtilities.invokeLater(properties()::doClick);
        assertTrue(answers.finish());
        assertEquals(List.of("Subactivity State: top Probe::Check - Properties / Check",
                             "Subactivity State: top Probe::Check - Properties / Check"), shown);
    }

    /**
     * File > New > Activity Diagram "Relay", two activities and a transition from the palette: the
     * transition's Properties... has an Integration page, whose code fragment is kept on OK.
     */
    @Test
    public void aTransitionsPropertiesEditItsIntegration() throws Exception
    {
        ConnectionDropTest.newDiagram("Activity Diagram", "Relay");
        DiagramView view = ((AppContext)EditorManager.getEditorManager().getCurrentEditor()).getCurrentView();
        for (int y : new int[] { 60, 260 })
        {
            ViewEvents.palette("oxd_oam", MMActivity.TYPE$);
            InPlaceEditTest.click(view, 100, y, 1);
            InPlaceEditTest.click(view, 400, 400, 1);
        }
        ViewEvents.palette("oxd_oam", MMTransition.TYPE$);
        ClassDiagramEdgesTest.mouse(view.getDrawingPanel(), MouseEvent.MOUSE_PRESSED, 110, 70);
        ClassDiagramEdgesTest.mouse(view.getDrawingPanel(), MouseEvent.MOUSE_DRAGGED, 110, 270);
        ClassDiagramEdgesTest.mouse(view.getDrawingPanel(), MouseEvent.MOUSE_RELEASED, 110, 270);
        DiagramEdge flow = (DiagramEdge)view.getDoc().getContents().shapes(DiagramEdge.class).next();
        Point2D.Float[] at = flow.getPathRef().getPoints();
        InPlaceEditTest.click(view, (at[0].x + at[1].x) / 2, (at[0].y + at[1].y) / 2, 1);
        List<String> tabs = new ArrayList<String>();
        DialogAnswers answers = new DialogAnswers(w -> {
            JTabbedPane pages = DialogAnswers.find(w, JTabbedPane.class, null);
            for (int i = 0; i < pages.getTabCount(); i++)
                tabs.add(pages.getTitleAt(i));
            pages.setSelectedIndex(pages.getTabCount() - 1);
            DialogAnswers.find(DialogAnswers.find((Container)pages.getSelectedComponent(), RightButtonedComponent.class, null), JTextArea.class, null).setText("total > 100");
            ((AbstractButton)VisualPropertiesTest.named(w, "BROADCAST_FLAG")).doClick();
            return "OK";
        });
        SwingUtilities.invokeLater(properties()::doClick);
        assertTrue(answers.finish());
        assertEquals(List.of("General", "Effect", "Integration"), tabs);
        DataElement element = (DataElement)flow.getPrimaryElement().getElementReferenced(view.getDoc().getApplicationContext());
        assertEquals("total > 100", element.getProperty(MMTransition.CODE_FRAGMENT));
        assertEquals(MMD_Boolean.TRUE, element.getProperty(MMTransition.BROADCAST_FLAG));
    }

    /**
     * File > New > Class Diagram "Self", a class from the palette, and in its Properties the class
     * itself chosen in Specializes: refused with the one line that says so (it was said to be an
     * outer class extending an inner one as well).
     */
    @Test
    public void aClassSpecializingItselfIsRefusedWithTheRightLineAlone() throws Exception
    {
        ConnectionDropTest.newDiagram("Class Diagram", "Self");
        Editor editor = EditorManager.getEditorManager().getCurrentEditor();
        ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, 20, 20, 120, 80);
        InPlaceEditTest.click(((AppContext)editor).getCurrentView(), 400, 300, 1);   // ends naming it in place
        List<String> said = new ArrayList<String>();
        JDialog dialog = specializes(editor, 60, 40, "Class1", w -> {
            List<Component> all = new ArrayList<Component>();
            ProjectTreeTest.components(w, all);
            for (Component c : all)
                if (c instanceof JLabel && ((JLabel)c).getText() != null)
                    said.add(((JLabel)c).getText());
            return "OK";
        });
        SwingUtilities.invokeAndWait(DialogAnswers.find(dialog, AbstractButton.class, "Cancel")::doClick);
        assertEquals(List.of("A class or an interface cannot specialize/generalize itself"), said);
    }

    /** "+ find(String key)" typed in place, in Properties a New operation find with a New parameter left without a type: OK says so. */
    @Test
    public void aParameterWithoutATypeIsRefusedWithTheLineThatSaysSo() throws Exception
    {
        DiagramView view = row("Lookup", "Catalog", "operationsOfClass");
        JavaClassDiagramFixture.type(view, "+ find(String key)", KeyEvent.VK_ENTER);
        InPlaceEditTest.click(view, 400, 300, 1);
        JDialog[] shown = new JDialog[1];
        List<String> said = new ArrayList<String>();
        DialogAnswers answers = new DialogAnswers(w -> {
            shown[0] = (JDialog)w;
            JTabbedPane tabs = DialogAnswers.find(w, JTabbedPane.class, null);
            tabs.setSelectedIndex(tabs.indexOfTab("Operations"));
            Container page = (Container)tabs.getSelectedComponent();
            JTable operations = DialogAnswers.find(page, JTable.class, null);
            ((AbstractButton)VisualPropertiesTest.named(page, "UMLOperation.newbutton")).doClick();
            operations.editCellAt(1, 0);
            ((JTextField)operations.getEditorComponent()).setText("find");
            operations.getCellEditor().stopCellEditing();
            ((AbstractButton)VisualPropertiesTest.named(page, "Parameter.newbutton")).doClick();
            operations.setRowSelectionInterval(0, 0);   // back to the first find
            SwingUtilities.invokeLater(DialogAnswers.find(w, AbstractButton.class, "OK")::doClick);
            return "Help";   // leaves the dialog open for its OK
        }, w -> {
            said.add(String.valueOf(DialogAnswers.find(w, JOptionPane.class, null).getMessage()));
            return "OK";
        });
        JavaClassDiagramFixture.click(view, view.getDoc().getContents().getLastElement().getPrimaryElement(), 0);
        SwingUtilities.invokeLater(properties()::doClick);
        boolean answered = answers.finish();
        SwingUtilities.invokeAndWait(DialogAnswers.find(shown[0], AbstractButton.class, "Cancel")::doClick);
        assertEquals(List.of("One parameter inside the operation does not have a type"), said);
        assertTrue(answered);
    }

    /**
     * File > New > Class Diagram "Notes", a class and a note attached to it from the palette: the
     * attachment selected, Edit > Remove takes it off, Undo puts it back, Redo takes it off again; the
     * note selected, the same with its attachment; a link placed, its text clicked, Edit > Remove takes
     * it off; Save All and a new start show the class alone, and
     * its attribute row offers no Remove. On File > New > Activity Diagram "Stock", Edit > Remove takes
     * an object flow state from the palette off.
     */
    @Test
    public void removeTakesOffANoteItsAttachmentAndAnObjectFlowState() throws Exception
    {
        DiagramView view = row("Notes", "Order", "attributesOfClass");
        Editor editor = EditorManager.getEditorManager().getCurrentEditor();
        JavaClassDiagramFixture.type(view, "qty : int", KeyEvent.VK_ENTER);
        ClassDiagramEdgesTest.drag(editor, "DiagramNote", 150, 150, 230, 190);
        InPlaceEditTest.click(view, 400, 300, 1);   // ends typing its text
        ClassDiagramEdgesTest.drag(editor, "RAttach", 190, 170, 60, 40);
        Point2D.Float[] at = ((DiagramEdge)view.getDoc().getContents().shapes(DiagramEdge.class).next()).getPathRef().getPoints();
        List<List<Integer>> counts = new ArrayList<List<Integer>>();
        // the attachment's middle, then the note beside it
        for (Point2D.Float p : List.of(new Point2D.Float((at[0].x + at[1].x) / 2, (at[0].y + at[1].y) / 2), new Point2D.Float(160, 185)))
        {
            InPlaceEditTest.click(view, 400, 300, 1);
            InPlaceEditTest.click(view, p.x, p.y, 1);
            for (String item : List.of("Remove", "Undo", "Redo", "Undo"))
            {
                EditJobsTest.edit(item);
                counts.add(List.of(view.getDoc().getContents().size(), view.getDoc().getContents().shapes(DiagramEdge.class).hasNext() ? 1 : 0));
            }
        }
        assertEquals(List.of(List.of(2, 0), List.of(3, 1), List.of(2, 0), List.of(3, 1),
                             List.of(1, 0), List.of(3, 1), List.of(1, 0), List.of(3, 1)), counts);
        EditJobsTest.edit("Redo");
        DialogAnswers link = new DialogAnswers(d -> { DialogAnswers.find(d, LinkPanel.class, null).setURL("docs/spec.html"); return "OK"; });
        ClassDiagramEdgesTest.drag(editor, "URLLink", 250, 300, 250, 300);
        assertTrue(link.finish());
        InPlaceEditTest.click(view, 260, 310, 1);   // its text
        EditJobsTest.edit("Remove");
        view = ActivityDiagramTest.reopenAfterNewStart(editor).getCurrentView();
        DiagramElement shape = view.getDoc().getContents().getLastElement();
        assertEquals(1, view.getDoc().getContents().size());
        JavaClassDiagramFixture.click(view, shape.getPrimaryElement(), 0);
        JavaClassDiagramFixture.clickSlot(view, shape, "attributesOfClass", 0);
        assertTrue(view.getSelection().elements().next() instanceof DataSlot);
        JMenu edit = Ide.getMenubar().getMenu("Edit");
        SwingUtilities.invokeAndWait(() -> edit.setSelected(true));
        assertFalse("an attribute row offers no Remove", LaneCommandsTest.find(edit.getPopupMenu(), "Remove").isEnabled());
        SwingUtilities.invokeAndWait(() -> edit.setSelected(false));

        ConnectionDropTest.newDiagram("Activity Diagram", "Stock");
        view = ((AppContext)EditorManager.getEditorManager().getCurrentEditor()).getCurrentView();
        ViewEvents.palette("oxd_oam", MMObjectFlowState.TYPE$);
        InPlaceEditTest.click(view, 100, 100, 1);
        InPlaceEditTest.click(view, 400, 300, 1);   // ends naming it in place
        DiagramElement state = view.getDoc().getContents().getLastElement();
        assertTrue(state instanceof AMObjectStateNode);
        Rectangle2D.Float r = state.getExtent(new Rectangle2D.Float());
        InPlaceEditTest.click(view, (float)r.getCenterX(), (float)r.getCenterY(), 1);
        EditJobsTest.edit("Remove");
        assertFalse(view.getDoc().contains(state));
    }

    /**
     * File > New > Class Diagram "Blank", a class from the palette named "Invoice" in place: its empty
     * attribute row clicked, the Edit menu opens with Properties... disabled (it threw, as the row has
     * no element, and the menu did not open).
     */
    @Test
    public void theEditMenuOpensOnAnEmptyAttributeRow() throws Exception
    {
        DiagramView view = row("Blank", "Invoice", "attributesOfClass");
        assertEquals(null, ((DataSlot)view.getSelection().elements().next()).getPrimaryElement());
        assertFalse(properties().isEnabled());
    }

    /** File > New > Class Diagram of the name, a class from the palette named in place, the first row of its part clicked. */
    private static DiagramView row(String diagram, String name, String part) throws Exception
    {
        ConnectionDropTest.newDiagram("Class Diagram", diagram);
        Editor editor = EditorManager.getEditorManager().getCurrentEditor();
        DiagramView view = ((AppContext)editor).getCurrentView();
        ClassDiagramEdgesTest.drag(editor, MMUMLClass.TYPE$, 20, 20, 140, 120);
        InPlaceEditTest.settle(view);
        JavaClassDiagramFixture.type(view, name, KeyEvent.VK_ENTER);
        JavaClassDiagramFixture.clickSlot(view, view.getDoc().getContents().getLastElement(), part, 0);
        return view;
    }

    static DiagramView open(String path) throws Exception
    {
        Project p = Ide.getActiveProject();
        return ((AppContext)EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, p, NodeFactory.findOrCreate(
            URLFactory.newURL(IDEModelerProjectContext.getContextFor(p).getDefaultLocation(), path)), null))).getCurrentView();
    }

    /** Brings the diagram's editor to the front, as its tab does. */
    private static void show(DiagramView view) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().openEditorInFrame(
            null, ((Editor)view.getDoc().getApplicationContext()).getContext()));
    }

    /**
     * Edit > Properties on the class at x, y, Specializes' Browse... picking the class of the name,
     * OK, then the answers to what shows next; the class's dialog.
     */
    @SafeVarargs
    public static JDialog specializes(Editor editor, int x, int y, String supertype, Function<Container, String>... then) throws Exception
    {
        InPlaceEditTest.click(((AppContext)editor).getCurrentView(), x, y, 1);
        JDialog[] shown = new JDialog[1];
        List<Function<Container, String>> steps = new ArrayList<Function<Container, String>>(List.of(w -> {
            shown[0] = (JDialog)w;
            AbstractButton browse = AssociationWizardTest.browse(w, new ArrayList<AbstractButton>()).get(1);   // the first is Namespace's
            SwingUtilities.invokeLater(() -> {
                browse.doClick();
                DialogAnswers.find(w, AbstractButton.class, "OK").doClick();
            });
            return "Help";   // leaves the dialog open for the pick and its OK
        }, w -> {
            BrowseTree tree = DialogAnswers.find(w, BrowseTree.class, null);
            for (int i = 0; i < tree.getRowCount(); i++)
                tree.expandRow(i);
            for (int i = 0; i < tree.getRowCount(); i++)
                if (tree.getPathForRow(i).getLastPathComponent().toString().equals(supertype))
                    tree.setSelectionRow(i);
            return "OK";
        }));
        steps.addAll(List.of(then));
        DialogAnswers answers = new DialogAnswers(steps.toArray(new Function[steps.size()]));
        SwingUtilities.invokeLater(properties()::doClick);
        assertTrue(answers.finish());
        return shown[0];
    }

    /** The Properties item of the Edit menu, as the menu shows it when opened. */
    public static JMenuItem properties() throws Exception
    {
        JMenu edit = Ide.getMenubar().getMenu("Edit");
        JMenuItem[] item = new JMenuItem[1];
        SwingUtilities.invokeAndWait(() -> {
            edit.setSelected(true);
            for (Component c : edit.getMenuComponents())
                if (c instanceof JMenuItem && "Properties...".equals(((JMenuItem)c).getText()))
                    item[0] = (JMenuItem)c;
            edit.setSelected(false);
        });
        return item[0];
    }
}
