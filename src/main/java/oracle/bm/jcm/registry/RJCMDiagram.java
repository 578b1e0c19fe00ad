/*
 * Defines the Java class diagram type for the diagram registry, built with the string oxd_jcm2.
 * The constructor registers the core, Java and default diagram components in that order, and
 * registerComponents maps four registry keys to the Java view, diagram, application-context and
 * navigator-node classes, each loaded by name and cached.
 */
package oracle.bm.jcm.registry;

import oracle.bm.annotation.registry.RCoreDiagramComponent;
import oracle.bm.diagrammer.registry.RCompositeDiagram;
import oracle.bm.diagrammer.registry.RDefaultDiagramComponent;

/**
 * Composite diagram definition for the Java class diagram.
 * 
 * @see RCompositeDiagram
 * 
 */
public class RJCMDiagram extends RCompositeDiagram {

  /**
   * Construct a new diagram definition for the registry and register its
   * diagram components.
   */
  public RJCMDiagram() {
    super("oxd_jcm2");

    this.registerDiagramComponent(new RCoreDiagramComponent());
    this.registerDiagramComponent(new RJCMSoloDiagramComponent());
    this.registerDiagramComponent(new RDefaultDiagramComponent());
  }

  protected void registerComponents() {
    // The superclass registrations come first, then the four Java-specific ones.
    super.registerComponents();

    // Each class is loaded on first use and kept in a static field, so repeated registration
    // reuses the same Class object.
    Class c = jcmDiagramViewClass;
    if( c==null ) {
      c = classForName("oracle.bm.jcm.JCMDiagramView");
      jcmDiagramViewClass = c;
    }
    registerComponent("classForInteractionView", c);

    c = jcmDiagramClass;
    if( c==null ) {
      c = classForName("oracle.bm.jcm.JCMDiagram");
      jcmDiagramClass = c;
    }
    registerComponent("classForDiagram",c);

    c = jcmSoloAppContextClass;
    if( c==null ) {
      c = classForName("oracle.bm.jcm.JCMSoloAppContext");
      jcmSoloAppContextClass = c;
    }
    registerComponent("applicationContextForDiagram",c);

    c = jcmSoloNodeClass;
    if( c==null ) {
      c = classForName("oracle.bm.jcm.JCMSoloNode");
      jcmSoloNodeClass = c;
    }
    registerComponent("navigatorNode",c);
  }

    /**
     * Missing classes surface as NoClassDefFoundError rather than as a checked exception.
     */
    static Class classForName(String name) {
      try {
        return Class.forName(name);
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    private static Class jcmDiagramViewClass, jcmDiagramClass,jcmSoloAppContextClass,jcmSoloNodeClass;
}
