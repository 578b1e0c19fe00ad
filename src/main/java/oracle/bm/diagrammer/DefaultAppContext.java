package oracle.bm.diagrammer;

import java.net.URL;

import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.commonIde.DiagrammerContextHelper;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.event.DataChangeEvent;
import oracle.bm.data.event.DataChangeListener;
import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;

/**
 * Base application context that forwards data changes to the current diagram and finds projects
 * and nodes through the IDE context.
 */
public abstract class DefaultAppContext extends IDEAppContext
{
  public DefaultAppContext(String name)
  {
    super(name);
  }

  /**
   * Nothing is forwarded when no diagram is current. The current diagram must implement
   * DataChangeListener, or the cast throws ClassCastException.
   */
  public void notifyDataChanged(DataChangeEvent e)
  {
    if(getCurrentDiagram() != null)
      ((DataChangeListener)getCurrentDiagram()).notifyDataChanged(e);
  }

  public boolean invokeOtherDiagram(ElementReference contextRef, String diagramRegName, ElementReference dragnDropSrcRef, ElementReference dragnDropDestRef ) throws UnresolvedElementException
  {
    return false;
  }

  /**
   * The view is not used; the project of this context is returned.
   */
  public Project getProject(DiagramView view)
  {
      return getProject();
  }
  
  protected void removeDiagramObject(Diagram diagram)
  {
    //not implemented yet
  }

  protected abstract boolean setDiagramObject(Diagram diagram, URL url);

  /*
   * Returns the project of the current context as the container for diagram nodes.
   */
  protected Object findContainerForNode(URL url)
  {
      // Context describes the operating environment
      Context context = getContext();
      if(context != null)
      {
        Project diagramProject = context.getProject();
        if(diagramProject != null)
        {
            return diagramProject;
        }
      }
      return null;
  }

  protected Object findNodeFromContainer()
  {
      // Context describes the operating environment
      Context context = getContext();
      if(context != null)
      {
          return findNodeFromContainer(DiagrammerContextHelper.getDiagramNode(context).getURL());
      }
      return null;
  }

  protected Object findNodeFromContainer(URL theURL)
  {
      // finds or creates the IDE node for the URL
      if (getContext() != null)
      {
          // Any failure in NodeFactory.findOrCreate yields null, the same result as having no
          // context.
          try
          {
              return NodeFactory.findOrCreate(theURL);
          }
          catch (Exception e)
          {
          }
      }
      return null;
  }

  /**
   * Override to detach your diagram model from the IDE node model.
   * The diagram is an observer of its node.
   */
  protected void detachDiagramFromNode(Diagram theDiagram)
  {
    m_node.detach((oracle.ide.model.Observer)theDiagram);
  }

  /**
   * Override so you can attach it again.
   */
  protected void attachDiagramToNode(Diagram theDiagram)
  {
    m_node.attach((oracle.ide.model.Observer)theDiagram);
  }

}
