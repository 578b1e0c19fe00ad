package oracle.bm.diagrammer.cmdUI;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;

/**
 * One command on its way to a receiver: its id (an Integer command id), where it comes from and
 * the state the receiver gives it back.
 */
public class CmdUIItem
{
  private final Object m_itemId;
  private final AppContext m_context;
  private final DiagramView m_view;
  private final DiagramElement m_element;
  private boolean m_selected;
  private boolean m_enabled = true;

  public CmdUIItem(Object itemId, AppContext context, DiagramView view, DiagramElement element)
  {
    m_itemId = itemId;
    m_context = context;
    m_view = view;
    m_element = element;
  }

  public Object getItemId()
  {
    return m_itemId;
  }

  public AppContext getApplicationContext()
  {
    return m_context != null ? m_context : m_view.getDoc().getApplicationContext();
  }

  public DiagramView getDiagramView()
  {
    return m_view;
  }

  public Diagram getDiagram()
  {
    return m_view != null ? m_view.getDoc() : m_context.getCurrentDiagram();
  }

  /** The element the command was asked for (a context menu on a shape), or null. */
  public DiagramElement getElement()
  {
    return m_element;
  }

  public boolean isSelected()
  {
    return m_selected;
  }

  public void setSelected(boolean selected)
  {
    m_selected = selected;
  }

  public boolean isEnabled()
  {
    return m_enabled;
  }

  public void setEnabled(boolean enabled)
  {
    m_enabled = enabled;
  }
}
