package oracle.bm.ucmodel.registry;

import java.net.URL;
import java.util.ArrayList;

import oracle.bm.common.deepCopy.CacheBaseElementDeepCopy;
import oracle.bm.common.deepCopy.CacheDeepCopyGroup;
import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.ui.diagrammer.DiagrammerOptionsPanel;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.ucmodel.UMConstants;
import oracle.bm.ucmodel.dropHandler.UseCaseNodeDropHandler;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;
import oracle.bm.uml.metamodel.MMCommunicate;
import oracle.bm.uml.metamodel.MMExtend;
import oracle.bm.uml.metamodel.MMInclude;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.ide.net.URLFileSystem;

/**
 * This class registers the use-case diagram and all its UseCase shapes.
 */
public class RUsecaseDiagramComponent extends RBaseDiagramComponent
{
  
  /** the file extension (.* like ".oxd_usc") for the Use Case Diagram file. */
  public static final String s_DIAGRAM_TYPE = "oxd_usc";

  /**
   * The constructor which sets the diagram type to use case diagram.
   */
  public RUsecaseDiagramComponent()
  {
    super(s_DIAGRAM_TYPE, true);
  }

  /**
   * This method is called in order to register shapes and elements into the
   * registry. It builds each shape with the proper data registered elements.
   */
  protected void registerElements()
  {
    // The base registrations come first, so the use-case shapes are added on top of them.
    super.registerElements();
    
    registerElement("StickMan", UMConstants.s_STICKMAN_RS);

    registerShape(MMActor.ME$.getName(), RActor.class);
    // Each meta type is registered once as a presentable shape with the "Error.html" template. The
    // named variants below reuse the same classes with their own templates and stay out of the
    // item tree.
    registerShape(MMUseCase.ME$.getName(), new RUseCase("Error.html", true));
    registerShape("RUseCase.Dressed", new RUseCase("FullyDressed.xhtml_usc", false));
    registerShape("RUseCase.Casual", new RUseCase("Casual.xhtml_usc", false));
    registerShape(MMSubject.ME$.getName(), new RSubject("Error.html", true));
    registerShape("RScope.Milestone", new RSubject("Milestone.xhtml_sub", false));
    registerShape("RScope.Scope", new RSubject("SystemBoundary.xhtml_sub", false));
    registerShape(MMInclude.ME$.getName(), RIncludes.class);
    registerShape(MMExtend.ME$.getName(), RExtends.class);
    // Generalization is registered under its own key, not a meta type name, and RGeneralization
    // itself is not presentable.
    registerShape("RUseCaseActorHelper", RGeneralization.class);
    registerShape(MMCommunicate.ME$.getName(), RCommunicates.class);
  }

  
  /**
   * Get Preference UI content handler proivder for all diagrams of this type
   */
  public Object getPreferencesUIForDiagram()
  {
    return DiagrammerOptionsPanel.PanelContentHandler.class;
  }
  
  /**
   * All diagram components have an instance of a basic node drop handler.
   */  
  protected void registerDropHandlers(){
  	super.registerDropHandlers();
  	registerDropHandler("UseCaseNodeDropHandler", new UseCaseNodeDropHandler());
  }
  
  /**
   * Adds the MMActor, MMUseCase and MMSubject elements to the deep copy group.
   */
  public void registerDeepCopy(DeepCopyFacility deepCopy)
  {
    // A single deep-copy handler is shared by actors, use cases and subjects. Only generalization,
    // include and communicate relations are listed for it.
    deepCopy.registerDeepCopyGroup(CacheDeepCopyGroup.s_CACHE_GROUP, new CacheDeepCopyGroup());
    ArrayList relationshipOperations = new ArrayList();
    relationshipOperations.add(MMClassifierGeneralization.ME$);
    relationshipOperations.add(MMInclude.ME$);
    relationshipOperations.add(MMCommunicate.ME$);
    CacheBaseElementDeepCopy ud = new CacheBaseElementDeepCopy(relationshipOperations);
    deepCopy.registerDeepCopyElement(MMActor.ME$.getName(), CacheDeepCopyGroup.s_CACHE_GROUP, ud);
    deepCopy.registerDeepCopyElement(MMUseCase.ME$.getName(), CacheDeepCopyGroup.s_CACHE_GROUP, ud);
    deepCopy.registerDeepCopyElement(MMSubject.ME$.getName(), CacheDeepCopyGroup.s_CACHE_GROUP, ud);
  }
  
  // UC Template methods
  public RegisteredElement getRegisteredElementForTemplate(URL template)
  {
    // The suffix is compared with its leading dot. Anything that is not an actor or use case
    // template, ".xhtml_sub" included, becomes a non-presentable subject.
    String suffix = URLFileSystem.getSuffix(template);
    if (suffix.equals(".xhtml_act"))
      return new RActor(template.toString());
    else if (suffix.equals(".xhtml_usc"))
      return new RUseCase(template.toString(), false);
    else
      return new RSubject(template.toString(), false);
  }
}
