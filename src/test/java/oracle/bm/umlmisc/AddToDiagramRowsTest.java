package oracle.bm.umlmisc;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import oracle.ideimpl.ConnectionDropTest;
import oracle.ideimpl.ProjectTreeTest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Model > Add to Diagram on a use case diagram, in a project of its own: each row of its tree is
 * named and listed at the first expansion of its node, before and after Save All and a new start.
 */
public class AddToDiagramRowsTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    EdgesAfterNewStartTest.start();
  }

  /**
   * Two use cases, an actor and a constraint, with an Include, an Extend, a Communicate, a Dependency
   * and an attachment from the palette; on another diagram, Model > Add to Diagram lists under the
   * Dependency its two ends, under the use cases their relations and attachment, each by its name.
   */
  @Test
  public void eachRelationIsListedByItsName() throws Exception
  {
    EdgesAfterNewStartTest.drawn("Use Case Diagram", "Names", "Use Case", "UseCase 60 100", "UseCase 300 100", "Actor 60 300",
                                 "Constraint 300 300 380 340", "Include 70 110 310 110", "Extend 310 110 70 110",
                                 "Communicate 70 310 70 110", "Dependency 310 110 70 110", "RAttach 320 320 70 110");
    ConnectionDropTest.newDiagram("Use Case Diagram", "Other");
    List<String> before = ProjectTreeTest.addToDiagramRows();
    EdgesAfterNewStartTest.afterNewStart();
    for (List<String> rows : List.of(before, ProjectTreeTest.addToDiagramRows()))
      assertEquals(List.of("3 Dependency1", "4 Dependency Client0", "4 Dependency Supplier1", "3 UseCase1", "4 Communicate",
                           "4 ConstraintUsage", "4 Include", "3 UseCase2", "4 Extend"),
                   rows.stream().filter(r -> r.matches("3 (Dep|Use).*|4 .*")).collect(Collectors.toList()));
  }
}
