package oracle.bm.diagrammer.inspector;

import javax.swing.Icon;

import oracle.bm.diagrammer.DiagramElement;
import oracle.ide.model.Element;

/**
 * A selected diagram element as the IDE sees it (an element of the context's selection); the
 * InspectorFactory finds its inspectable by this wrapper's class.
 */
public class SelectedElement implements Element
{
  private final DiagramElement m_element;

  public SelectedElement(DiagramElement element)
  {
    m_element = element;
  }

  public DiagramElement getDiagramElement()
  {
    return m_element;
  }

  public String getShortLabel()
  {
    return m_element.getName();
  }

  public Icon getIcon()
  {
    return null;
  }

  public Object getData()
  {
    return m_element;
  }

  public String toString()
  {
    return getShortLabel();
  }
}
