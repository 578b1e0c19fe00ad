/*
 * Starts the IDE window and the modeler addins, shows Keeper and Lion on a Java class diagram, and
 * takes the Transform menu's last item as the transform action. The action is disabled with
 * nothing selected and enabled once both classes are selected. Running it fills the project cache
 * with UML classes, attributes and association ends, which the test reads back through the names
 * and ends helpers. The same action then turns a UML class placed from the palette into a Java
 * source, and, run twice on Lion with a growing set of overloads, gives two feed operations.
 */
package oracle.bm.jcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import oracle.bm.acmodel.ACModelAddin;
import oracle.bm.addinUtil.DiagramAddInUtil;
import oracle.bm.addinUtil.ModelerMenuAddin;
import oracle.bm.common.Util;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMBehavioralFeature;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.umljava.addin.UMLJavaAddin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.EditorManager;
import oracle.ideimpl.palette.PaletteController;
import oracle.ideimpl.palette.PaletteItemImpl;
import oracle.ideimpl.palette.model.Item;

import org.junit.Test;

/**
 * Model > Transform > Transform... on the classes selected on a diagram: Java classes become UML
 * classes with their attributes, and their references associations, shown on a new class diagram;
 * a UML class selected there becomes a Java source.
 */
public class TransformMenuTest
{
    @Test
    public void javaToUmlAndBack() throws Exception
    {
        SwingUtilities.invokeAndWait(IdeMainWindow::new);
        new ModelerMenuAddin().initialize();
        new ACModelAddin().initialize();
        JavaClassDiagramFixture f = new JavaClassDiagramFixture(JavaClassDiagramFixture.ZOO);
        new UMLJavaAddin().initialize();
        ElementReference keeper = JCMResolveUtil.makeER("zoo.Keeper"), lion = JCMResolveUtil.makeER("zoo.Lion");
        DiagramAddInUtil.createShapes(f.m_view.getDoc(), new ElementReference[] { keeper, lion }, true);
        // A single click on an empty point leaves nothing selected, and the assertion below
        // expects the transform action to be disabled then.
        JavaClassDiagramFixture.click(f.m_view, new Point2D.Float(500, 500), 0, 1);
        JMenu menu = ModelerMenuAddin.getInstance().getTransformMenu();
        // The Transform... entry is found as the menu's last item, and its action is updated
        // against the main window's context before each enabled check.
        IdeAction transform = (IdeAction)menu.getItem(menu.getItemCount() - 1).getAction();
        transform.updateAction(Ide.getMainWindow().getContext());
        assertFalse(transform.isEnabled());

        // Keeper is clicked alone and Lion with Shift, so both classes are selected when the
        // action is updated.
        JavaClassDiagramFixture.click(f.m_view, keeper, 0);
        JavaClassDiagramFixture.click(f.m_view, lion, InputEvent.SHIFT_DOWN_MASK);
        transform.updateAction(Ide.getMainWindow().getContext());
        assertTrue(transform.isEnabled());
        // runPressingOk runs the action and accepts its dialog.
        JavaClassDiagramFixture.runPressingOk(transform);

        IProjectCache cache = IDEModelerProjectContext.getContextFor(f.m_project).getCache();
        DataElement umlLion = cache.findDataElementByName(MMUMLClass.ME$, "zoo.Lion", ".$");
        DataElement umlKeeper = cache.findDataElementByName(MMUMLClass.ME$, "zoo.Keeper", ".$");
        // Only Lion gets an attribute, age. Keeper's fields refer to classes, so they appear as
        // association ends rather than attributes.
        assertEquals(List.of("age"), names(cache.getReferencingElements(umlLion, MMUMLAttribute.CLASSIFIER_REFERENCE)));
        assertEquals(List.of(), names(cache.getReferencingElements(umlKeeper, MMUMLAttribute.CLASSIFIER_REFERENCE)));
        // the references are associations, navigable to the class referred to, with the field's name and bound
        assertEquals(List.of("keeper 1"), ends(cache.getReferencingElements(umlKeeper, MMAssociationEnd.CLASSIFIER_REFERENCE)));
        assertEquals(List.of("favourite 1", "lions *"), ends(cache.getReferencingElements(umlLion, MMAssociationEnd.CLASSIFIER_REFERENCE)));
        // shown on a new class diagram of the package, associations drawn between the classes
        DiagramView classes = ((AppContext)EditorManager.getEditorManager().getCurrentEditor()).getCurrentView();
        Diagram d = classes.getDoc();
        assertEquals("oxd_ana", d.getDiagramType());
        assertTrue(d.contains(Util.makeER(umlLion)) && d.contains(Util.makeER(umlKeeper)));
        // The loop counts diagram contents whose primary element has type Association. The
        // expected three match the three named ends asserted above.
        int edges = 0;
        for (Iterator it = d.contents(); it.hasNext();)
            edges += ((DiagramElement)it.next()).getPrimaryElement().getType().equals("Association") ? 1 : 0;
        assertEquals(3, edges);

        // and back: a UML class placed on that diagram from the palette becomes a source of the package
        Item item = new Item();
        item.setType(d.getDiagramType());
        item.setInfo("UMLClass");
        PaletteController.getInstance().setSelectedItem(new PaletteItemImpl(item));
        JavaClassDiagramFixture.click(classes, new Point2D.Float(400, 300), 0, 1);
        // The placed class is the single selection, so the transform that follows acts on it
        // alone.
        DiagramElement made = ((BaseDiagramView)classes).getSingleSelection();
        JavaClassDiagramFixture.runPressingOk(transform);
        // The name is read after the transform, and the source is looked up in zoo under that
        // name.
        String name = made.getName();
        assertTrue(f.read("zoo/" + name + ".java").contains("public class " + name));

        // a method of Lion transformed, then an overload of it added to the source and Lion transformed again
        String source = JavaClassDiagramFixture.ZOO[5];
        // Each pass adds one feed overload to Lion's source, writes it, reopens the Java diagram,
        // selects Lion and transforms again. The first pass adds feed(int kilos), and the second
        // adds feed(String food) beside it.
        for (String parameter : new String[] { "int kilos", "String food" })
        {
            source = source.replace("\n}\n", "\n  public void feed(" + parameter + ") { }\n}\n");
            f.write("zoo/Lion.java", source);
            SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().openEditorInFrame(null, new Context(null, f.m_project, f.m_node, null)));
            JavaClassDiagramFixture.click(f.m_view, lion, 0);
            JavaClassDiagramFixture.runPressingOk(transform);
        }
        // Lion ends with exactly two operations, both named feed, so the second transform adds the
        // new overload without repeating the first.
        assertEquals(List.of("feed", "feed"), names(cache.getReferencingElements(umlLion, MMBehavioralFeature.CLASSIFIER_REFERENCE)));
    }

    /**
     * Gathers each element's NAME and sorts the list, so assertions do not depend on the order in
     * which the cache returns elements.
     */
    private static List names(java.util.Collection elements)
    {
        List l = new ArrayList();
        for (Iterator it = elements.iterator(); it.hasNext();)
            l.add(((DataElement)it.next()).getProperty(MMModelElement.NAME));
        java.util.Collections.sort(l);
        return l;
    }

    /** "name multiplicity" of the named ends. */
    private static List ends(java.util.Collection ends)
    {
        List l = new ArrayList();
        for (Iterator it = ends.iterator(); it.hasNext();)
        {
            DataElement end = (DataElement)it.next();
            if (!"".equals(end.getProperty(MMModelElement.NAME)))  // not the owner's end
                l.add(end.getProperty(MMModelElement.NAME) + " " + end.getProperty(MMAssociationEnd.MULTIPLICITY));
        }
        java.util.Collections.sort(l);
        return l;
    }
}
