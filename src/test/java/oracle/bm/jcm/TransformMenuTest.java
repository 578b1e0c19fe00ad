package oracle.bm.jcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import oracle.bm.addinUtil.ModelerMenuAddin;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.inspector.SelectedElement;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.transform.TransformationManager;
import oracle.bm.umljava.addin.UMLJavaAddin;
import oracle.ide.Context;
import oracle.ide.IdeMainWindow;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;

import org.junit.Test;

/** Model > Transform offers the transformations of the selected Java class. */
public class TransformMenuTest
{
    @Test
    public void transformMenuOffersJavaToUml() throws Exception
    {
        SwingUtilities.invokeAndWait(IdeMainWindow::new);
        new ModelerMenuAddin().initialize();
        JavaClassDiagramFixture f = new JavaClassDiagramFixture("shop/Book.java", "package shop;\npublic class Book {}\n");
        new UMLJavaAddin().initialize();
        Diagram d = f.m_view.getDoc();
        ElementReference book = JCMResolveUtil.makeER("shop.Book");
        d.createShapesFromInfo(new InfoMap[] { new InfoMap(book) }, true, new Point2D.Float(20, 20));

        JMenu menu = ModelerMenuAddin.getInstance().getTransformMenu();
        IdeAction action = (IdeAction)menu.getItem(menu.getItemCount() - 1).getAction();
        assertEquals("Transform...", action.getValue(IdeAction.NAME));
        Context selected = new Context(null, f.m_project, f.m_node, new Element[] { new SelectedElement(d.getShapeByReference(book)) });
        action.updateAction(selected);
        assertTrue(action.isEnabled());
        assertEquals("Java to UML", TransformationManager.getInstance().getTransformations(
            selected, new Object[] { ((oracle.bm.jcm.shape.JCMClassifier)d.getShapeByReference(book)).getJavaClass() })[0].getTitle());
        action.updateAction(new Context(null, f.m_project, f.m_node, new Element[0]));
        assertFalse(action.isEnabled());
    }
}
