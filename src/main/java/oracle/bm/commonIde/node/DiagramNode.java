package oracle.bm.commonIde.node;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.commonIde.ModelNode;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;

/**
 * The node of a diagram file of one diagram type (its file extension).
 */
public class DiagramNode extends ModelNode
{
  private final String m_type;

  public DiagramNode(String type)
  {
    m_type = type;
  }

  public String getDiagramType()
  {
    return m_type;
  }

  /** The diagram type's small icon, else the IDE's file icon. */
  public Icon getIcon()
  {
    RegisteredDiagram rd = DiagramRoot.getRegisteredDiagram(m_type);
    Object icon = rd == null ? null : rd.getProperty(RegisteredDiagram.s_SMALL_ICON);
    if (icon instanceof Icon)
      return (Icon)icon;
    java.net.URL u = icon instanceof String ? rd.getClass().getResource((String)icon) : null;
    return u != null ? new ImageIcon(u) : super.getIcon();
  }
}
