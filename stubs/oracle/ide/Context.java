// Stand-in for the host IDE's action context; only the members this code base calls.
package oracle.ide;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.view.View;

/** What an action works on: the view it came from, the project, the node and the selection. */
public class Context
{
  private View m_view;
  private Project m_project;
  private Node m_node;
  private Element[] m_selection = new Element[0];
  private final Map<String, Object> m_properties = new HashMap<String, Object>();

  public Context()
  {
  }

  public Context(View view, Project project, Node node, Element[] selection)
  {
    m_view = view;
    m_project = project;
    m_node = node;
    if (selection != null)
      m_selection = selection;
  }

  /** A context on the node, in the active project, with the node as selection. */
  public static Context newIdeContext(Node node)
  {
    return new Context(null, Ide.getActiveProject(), node, node == null ? null : new Element[] { node });
  }

  public View getView()
  {
    return m_view;
  }

  public void setView(View view)
  {
    m_view = view;
  }

  public Project getProject()
  {
    return m_project;
  }

  public void setProject(Project project)
  {
    m_project = project;
  }

  public Node getNode()
  {
    return m_node;
  }

  public void setNode(Node node)
  {
    m_node = node;
  }

  public Element[] getSelection()
  {
    return m_selection;
  }

  public void setSelection(Element[] selection)
  {
    m_selection = selection == null ? new Element[0] : selection;
  }

  /** The first selected element, or the node when nothing is selected. */
  public Element getElement()
  {
    return m_selection.length > 0 ? m_selection[0] : m_node;
  }

  public Object getProperty(String key)
  {
    return m_properties.get(key);
  }

  public void setProperty(String key, Object value)
  {
    m_properties.put(key, value);
  }
}
