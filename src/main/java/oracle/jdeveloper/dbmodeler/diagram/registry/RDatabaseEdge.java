package oracle.jdeveloper.dbmodeler.diagram.registry;

import javax.swing.Icon;

import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.MetaElement;

/**
 * Registry entry of an edge that the diagram draws from the offline database (a view's "based on"
 * dependency, a where-clause join); it is not drawn by hand.
 */
public class RDatabaseEdge extends RBaseEdge
{
  private final MetaElement m_type;

  public RDatabaseEdge(Class edgeClass, MetaElement type)
  {
    super(edgeClass);
    m_type = type;
  }

  public boolean isValidSource(EdgeTargetElement src)
  {
    return false;
  }

  public boolean isValidConnection(EdgeTargetElement src, EdgeTargetElement dst)
  {
    return false;
  }

  public boolean isPresentable()
  {
    return false;
  }

  public String getPresentationName()
  {
    return m_type.getNlsName();
  }

  protected Icon fetchPresentationIcon(int size)
  {
    return IconFetcherRegistry.getInstance().fetchIcon(m_type);
  }
}
