/*
 * Checks, with the same helpers the use case diagram tests use, that a use case placed inside a
 * subject from the palette comes under that subject's scope, and that the subject draws its name
 * above its contents. A subject is clicked onto a new diagram, and then a use case is clicked at a
 * point inside it. The test then reads the model elements behind both shapes and compares the
 * extents of the shapes.
 */
package oracle.bm.ucmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Rectangle2D;

import java.util.Iterator;
import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.PageView;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.ucmodel.shape.UMSubject;
import oracle.bm.ucmodel.shape.UMUseCase;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMScopeOf;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMUseCase;

import org.junit.Test;

/**
 * Job: a use case placed in a subject on the diagram is in the subject's scope; the subject shows
 * its name at its top.
 */
public class ScopeTest
{
  @Test
  public void useCaseInSubject() throws Exception
  {
    PageView view = UseCaseDiagramTest.openNewDiagram("req/Scope.oxd_usc");
    UseCaseDiagramTest.palette(MMSubject.ME$.getName());
    // The subject goes down first, so the later click at 40,80 lands inside its area. The use case
    // is then looked up in the subject's own shape set, not among the diagram's top-level shapes.
    UseCaseDiagramTest.click(view, 20, 20);
    UseCaseDiagramTest.palette(MMUseCase.ME$.getName());
    UseCaseDiagramTest.click(view, 40, 80);

    UMSubject subject = (UMSubject)UseCaseDiagramTest.shapes((Diagram)view.getDoc(), UMSubject.class).get(0);
    Iterator inside = subject.getShapeSet().shapes(UMUseCase.class);
    UMUseCase useCase = (UMUseCase)inside.next();
    DataElement s = UseCaseDiagramTest.element(subject), u = UseCaseDiagramTest.element(useCase);
    // Scope is held by separate elements that refer to the subject. Exactly one must exist, and
    // its element reference must be the use case's id.
    List scopes = s.getCacheUser().getReferencingElements(s, MMScopeOf.SUBJECT_REFERENCE);
    assertEquals(1, scopes.size());
    assertEquals(u.getId(), ((DataElement)scopes.get(0)).getProperty(MMScopeOf.ELEMENT_REFERENCE));
    // The use case must also share the subject's namespace.
    assertEquals(s.getProperty(MMModelElement.NAMESPACE_REFERENCE), u.getProperty(MMModelElement.NAMESPACE_REFERENCE));

    TextShape name = (TextShape)subject.getShape("nameOfShape");
    boolean drawn = false;
    // The name shape must be one of the shapes the subject draws, not only reachable by its key.
    // If the key finds nothing, name is null and drawn stays false.
    for (Iterator it = subject.getShapes(); it.hasNext();)
      drawn |= name != null && it.next() == name;
    assertTrue("the subject draws its name", drawn);
    assertEquals(s.getProperty(MMModelElement.NAME), name.getText());
    Rectangle2D.Float r = name.getExtent(new Rectangle2D.Float()), box = subject.getExtent(new Rectangle2D.Float());
    // The name's extent must have some height, lie inside the subject's box, and end no lower than
    // the top edge of the use case.
    assertTrue("at the subject's top, above the use case", r.height > 0 && box.contains(r)
               && r.getMaxY() <= useCase.getExtent(new Rectangle2D.Float()).y);
  }
}
