package oracle.bm.diagrammer.registry;

/**
 * A diagram type as the IDE knows it: a registered diagram made of components (each itself a
 * RegisteredDiagram whose parent is this addin), plus the classes that the IDE uses for it under
 * component keys ("classForDiagram", "classForInteractionView", "applicationContextForDiagram",
 * "navigatorNode").
 */
public interface RegisteredDiagramAddin extends RegisteredDiagram
{
  void registerDiagramComponent(RegisteredDiagram component);

  RegisteredDiagram[] getDiagramComponents();

  void registerComponent(String key, Class component);

  Class getComponent(String key);
}
