/*
 * Uses the use case diagram test's helpers to open a new diagram and place a subject and an actor
 * from the palette. The actor's element is then handed to the subject's registered container the
 * way a drop of nodes would hand it. The test checks that one MMScopeOf element links the subject
 * to the actor, and that the subject shows one actor shape once the event queue has run.
 */
package oracle.bm.ucmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.bm.data.DataElement;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.PageView;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.ucmodel.shape.UMActor;
import oracle.bm.ucmodel.shape.UMSubject;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMScopeOf;
import oracle.bm.uml.metamodel.MMSubject;

import org.junit.Test;

/** Job: an actor already in the model, dragged onto a subject, comes into the subject's scope and shows in it. */
public class DropOnSubjectTest
{
  @Test
  public void actorDroppedOnSubject() throws Exception
  {
    PageView view = UseCaseDiagramTest.openNewDiagram("req/Drop.oxd_usc");
    UseCaseDiagramTest.palette(MMSubject.ME$.getName());
    UseCaseDiagramTest.click(view, 20, 20);
    UseCaseDiagramTest.palette(MMActor.ME$.getName());
    UseCaseDiagramTest.click(view, 400, 100);
    Diagram diagram = (Diagram)view.getDoc();
    UMSubject subject = (UMSubject)UseCaseDiagramTest.shapes(diagram, UMSubject.class).get(0);
    UMActor actor = null;
    // The lookup can also return the subject, so any UMSubject is skipped; the last other shape is
    // kept as the actor.
    for (Object shape : UseCaseDiagramTest.shapes(diagram, UMActor.class))
      if (!(shape instanceof UMSubject))
        actor = (UMActor)shape;

    // as the drop of nodes on a diagram hands the dragged elements to the container hit
    InfoMap[] maps = { new InfoMap(actor.getPrimaryElement()) };
    RegisteredContainer rc = subject.getRegisteredContainer();
    // The bits 1, 4 and 8 of canAcceptList's result each become one of dropList's last three
    // boolean arguments, in that order.
    int result = rc.canAcceptList(subject, maps, false);
    assertTrue(rc.dropList(null, subject, null, maps, new Point2D.Float(60, 80), (result & 1) == 1, (result & 4) == 4,
                           (result & 8) == 8));

    DataElement s = UseCaseDiagramTest.element(subject), a = UseCaseDiagramTest.element(actor);
    // Scopes are the elements whose SUBJECT_REFERENCE points at the subject; the one found must
    // name the actor's id.
    List scopes = s.getCacheUser().getReferencingElements(s, MMScopeOf.SUBJECT_REFERENCE);
    assertEquals(1, scopes.size());
    assertEquals(a.getId(), ((DataElement)scopes.get(0)).getProperty(MMScopeOf.ELEMENT_REFERENCE));
    // The empty runnable returns only after events queued before it have run, so shape updates
    // posted by the drop are visible to the count below.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    assertEquals(1, subject.getShapeSet().size(UMActor.class));
  }
}
