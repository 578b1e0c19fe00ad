package oracle.bm.diagrammer.ui;

/**
 * The layout styles chosen for an automatic layout: one for the diagram, one inside containers
 * (the names of the layout style commands, such as "HierarchicalTTB").
 */
public class CustomLayoutResult
{
  private String m_diagramLayoutType;
  private String m_containerLayoutType;

  public String getDiagramLayoutType() { return m_diagramLayoutType; }
  public void setDiagramLayoutType(String type) { m_diagramLayoutType = type; }
  public String getContainerLayoutType() { return m_containerLayoutType; }
  public void setContainerLayoutType(String type) { m_containerLayoutType = type; }
}
