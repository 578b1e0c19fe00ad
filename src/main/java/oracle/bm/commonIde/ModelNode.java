package oracle.bm.commonIde;

import java.io.IOException;
import java.net.URL;

import oracle.bm.common.CmnAppContext;
import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.diagrammer.Diagram;
import oracle.ide.model.Node;

/**
 * The IDE node of a modeller file. When its diagram is open in an editor the node holds it, and
 * saving the node saves the diagram.
 */
public class ModelNode extends Node
{
  /** Attribute: the node is not shown among the project's contents. */
  public static final int s_HIDDEN = 1;
  /** Attribute: the node is not added to the project when made. */
  public static final int s_NOT_IN_PROJECT = 2;

  private final int m_attributes;
  private Diagram m_diagram;

  public ModelNode()
  {
    this(0);
  }

  public ModelNode(URL url)
  {
    super(url);
    m_attributes = 0;
  }

  protected ModelNode(int attributes)
  {
    m_attributes = attributes;
  }

  public boolean hasModelNodeAttribute(int attribute)
  {
    return (m_attributes & attribute) != 0;
  }

  public Diagram getDiagram()
  {
    return m_diagram;
  }

  public void setDiagram(Diagram diagram)
  {
    m_diagram = diagram;
  }

  protected void saveImpl() throws IOException
  {
    if (m_diagram == null)
      return;
    try
    {
      m_diagram.saveDiagram(false, false);
      if (m_diagram.getApplicationContext() instanceof CmnAppContext)
        ArtifactNode.saveChanged(((CmnAppContext)m_diagram.getApplicationContext()).getModelerProjectContext());
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IOException(e);
    }
  }

  protected void closeImpl() throws IOException
  {
    if (m_diagram != null)
      m_diagram.closeDiagram();
    m_diagram = null;
  }
}
