package oracle.ideimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.bm.acmodel.InPlaceEditTest;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.ViewEvents;
import oracle.ide.Ide;
import oracle.ide.editor.EditorManager;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.ejb.modeler.EJBConstants;
import oracle.jdeveloper.ejb.modeler.diagram.EJBDiagramTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** The connection drop test's connection, in a project of its own whose EJB module is of EJB 1.1. */
public class ConnectionDropEjb11Test
{
  @BeforeClass
  public static void start() throws Exception
  {
    ConnectionDropTest.start();
  }

  /**
   * File > New > EJB 1.1 Diagram, a Session and an Entity Bean from the palette, then the connection's
   * tables and view dropped on it as EJB 1.1 entity beans, and Save All: each bean has home and remote
   * interfaces and no local ones or abstract-schema-name, and ejb-jar.xml is valid against the EJB 1.1 DTD
   * (each had local interfaces and an abstract schema, which EJB 1.1 does not have).
   */
  @Test
  public void beansOfAnEjb11DiagramHaveHomeAndRemoteInterfaces() throws Exception
  {
    ConnectionDropTest.newDiagram("EJB 1.1 Diagram", "Beans");
    BaseDiagramView view = (BaseDiagramView)((AppContext)EditorManager.getEditorManager().getCurrentEditor()).getCurrentView();
    String[] kinds = { EJBConstants.EJB_SESSION_BEAN, EJBConstants.EJB_ENTITY_BEAN };
    for (int i = 0; i < kinds.length; i++)
    {
      ViewEvents.palette("oxd_ejb", kinds[i]);
      InPlaceEditTest.click(view, 20 + 160 * i, 250, 1);
      InPlaceEditTest.key(view, KeyEvent.VK_ENTER);
    }
    DialogAnswers answers = new DialogAnswers(ConnectionDropTest.chooser("EJB 1.1 Entity Beans", new ArrayList<String>()));
    ConnectionDropTest.drag("Beans.oxd_ejb", 5);
    assertTrue(answers.finish());
    SwingUtilities.invokeAndWait(() -> Ide.getMainWindow().getJMenuBar().getMenu(0).getItem(3).doClick());   // File > Save All
    File ejbJar = EjbAppManager.getEjbModuleContainer(Ide.getActiveProject()).getEjbJar().getFile();
    String entity = "entity: ejb-name home remote ejb-class persistence-type prim-key-class reentrant cmp-field cmp-field\n";
    assertEquals("session: ejb-name home remote ejb-class session-type transaction-type\n"
                 + "entity: ejb-name home remote ejb-class persistence-type prim-key-class reentrant\n" + entity + entity + entity,
                 EJBDiagramTest.beans(ejbJar));
    assertEquals(List.of(), EJBDiagramTest.errors(ejbJar));
  }
}
