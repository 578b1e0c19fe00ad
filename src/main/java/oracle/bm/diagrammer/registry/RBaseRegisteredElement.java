package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.bm.render.DrawingContext;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;

/**
 * Defaults for a registered element: no popup items, no editing, no redactor; removal and
 * copying are allowed. Subclasses say what kind of element they register.
 */
public abstract class RBaseRegisteredElement implements RegisteredElement
{
  private Map m_receivers;

  /** Registers the command receivers of this kind (registerReceiver); run once, on first need. */
  protected void registerReceivers()
  {
  }

  protected void registerReceiver(IdeAction action, CmdUIReceiver receiver)
  {
    m_receivers.put(Integer.valueOf(action.getCommandId()), receiver);
  }

  public synchronized CmdUIReceiver getReceiverForKey(Object key)
  {
    if (m_receivers == null)
    {
      m_receivers = new HashMap();
      registerReceivers();
    }
    return (CmdUIReceiver)m_receivers.get(key);
  }

  public boolean hasPopupItems(DiagramElement element)
  {
    return false;
  }

  public void addPopupItems(DiagramElement element, ContextMenu contextMenu, PopupMenu popupMenu)
    throws Exception
  {
  }

  public void removeElement(DiagramElement element, boolean clearUI) throws Exception
  {
    removeElement(element, clearUI, false);
  }

  public void removeElement(DiagramElement element, boolean clearUI, boolean ignoreEdges)
    throws Exception
  {
  }

  public boolean isRemovableFromContext(ShapeSet contents, DiagramElement element, boolean allAtLevel)
  {
    return true;
  }

  /** Whether the element may be taken off the diagram along with the given shapes. */
  public boolean isRemovableFromDiagram(ShapeSet shapes)
  {
    return true;
  }

  public boolean isCutableFromContext(ShapeSet contents, DiagramElement element)
  {
    return isRemovableFromContext(contents, element, false);
  }

  public boolean isCopyableFromContext(ShapeSet contents, DiagramElement element)
  {
    return true;
  }

  public boolean isPasteable(DiagramElement container)
  {
    return true;
  }

  public ArrayList getTrashedEdgesOppositeEnds(DiagramElement element, ArrayList edgeEnds)
  {
    return edgeEnds;
  }

  public boolean isEditable(DiagramElement element)
  {
    return false;
  }

  public void editContents(Frame frame, DiagramElement element) throws Exception
  {
  }

  public boolean canEditSource(DiagramElement element)
  {
    return false;
  }

  public void editSource(Frame frame, DiagramElement element) throws Exception
  {
  }

  public boolean hasVisualProperties(DiagramElement element)
  {
    return element.isDiagramShape();
  }

  public Element getSelectedElement(DiagramElement element)
  {
    return null;
  }

  public URL[] getRepresentedURLs(DiagramElement element)
  {
    return new URL[0];
  }

  /** The IDE nodes of the element's URLs (getRepresentedURLs). */
  public Element[] getRepresentedNodes(DiagramElement element)
  {
    URL[] urls = getRepresentedURLs(element);
    if (urls == null)
      return new Element[0];
    Element[] nodes = new Element[urls.length];
    for (int i = 0; i < urls.length; i++)
    {
      nodes[i] = urls[i] == null ? null : getElementFromURL(urls[i]);
    }
    return nodes;
  }

  /** The IDE node for a URL, made when the IDE has none yet; null when it cannot be made. */
  protected Element getElementFromURL(URL url)
  {
    Element node = NodeFactory.find(url);
    if (node == null)
    {
      try
      {
        node = NodeFactory.findOrCreate(url);
      }
      catch (Exception e)
      {
        return null;
      }
    }
    return node;
  }

  /** Whether a data slot of the element can be renamed in place. */
  protected boolean hasRenamableSlot()
  {
    return true;
  }

  /** The frame that a link from the element in an exported (javadoc) page opens in. */
  public String getTargetForJavaDoc(DiagramElement element, DrawingContext dc)
  {
    return "classFrame";
  }

  public Redactor getRedactor(DiagramView view, String name, String property)
  {
    return null;
  }
}
