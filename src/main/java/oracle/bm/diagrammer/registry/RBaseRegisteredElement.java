package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.controller.ContextMenu;
import oracle.ide.model.Element;

/**
 * Defaults for a registered element: no popup items, no editing, no redactor; removal and
 * copying are allowed. Subclasses say what kind of element they register.
 */
public abstract class RBaseRegisteredElement implements RegisteredElement
{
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

  public Element[] getRepresentedNodes(DiagramElement element)
  {
    return new Element[0];
  }

  public Redactor getRedactor(DiagramView view, String name, String property)
  {
    return null;
  }
}
