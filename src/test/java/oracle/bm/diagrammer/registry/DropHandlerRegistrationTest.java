/*
 * Checks how a drop handler registered under a compound's name together with a sub-handler name is
 * filed. It joins that compound as a sub-handler, even though its component is registered before
 * the component holding the compound. Both handlers are instances of Packages, a compound handler
 * that declines every drop, so only their identities are compared.
 */
package oracle.bm.diagrammer.registry;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.List;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.BaseCompoundDropHandler;
import oracle.bm.diagrammer.dropHandler.DropHandler;

import org.junit.Test;

public class DropHandlerRegistrationTest
{
  /**
   * It accepts no object and returns null for any drop, because the test only checks where each
   * instance ends up.
   */
  static class Packages extends BaseCompoundDropHandler
  {
    public boolean interested(DiagramView view, Object o)
    {
      return false;
    }

    public List processObjects(DiagramView view, Object[] objects)
    {
      return null;
    }
  }

  static final BaseCompoundDropHandler s_PACKAGES = new Packages();
  /**
   * This is a second, distinct instance, so assertSame can tell it apart from s_PACKAGES.
   */
  static final DropHandler s_JAVA_PACKAGES = new Packages();

  @Test
  public void aSubHandlerJoinsTheCompoundOfAnotherComponent()
  {
    RCompositeDiagram diagram = new RCompositeDiagram("d") {};
    // the sub-handler's component comes first, as a modeller's own component does
    diagram.registerDiagramComponent(new RBaseDiagramComponent("java", true)
    {
      protected void registerDropHandlers()
      {
        // The three-argument form names the compound "packages" and this handler's sub-name
        // "javaPackages".
        registerDropHandler("packages", "javaPackages", s_JAVA_PACKAGES);
      }
    });
    diagram.registerDiagramComponent(new RBaseDiagramComponent("misc", true)
    {
      protected void registerDropHandlers()
      {
        registerDropHandler("packages", s_PACKAGES);
      }
    });

    // The top-level name resolves to the compound registered later.
    assertSame(s_PACKAGES, diagram.getRegisteredDropHandler("packages"));
    assertSame(s_JAVA_PACKAGES, s_PACKAGES.getSubHandler("javaPackages"));
    // A sub-handler cannot be looked up by its own name at the diagram level.
    assertNull(diagram.getRegisteredDropHandler("javaPackages"));
  }
}
