/*
 * Lets callers read and change which diagram elements a view has selected, one element at a time
 * or all at once, through the ShapeSet it returns.
 */
package oracle.bm.diagrammer;

import oracle.bm.diagrammer.util.ShapeSet;

/**
 * A view that keeps a selection of diagram elements.
 */
public interface SelectionView
{
  ShapeSet getSelection();
  boolean isSelectionEmpty();
  boolean isSelected(DiagramElement element);
  void clearSelection();
  void addToSelection(DiagramElement element);
  void addToSelectionNoNotify(DiagramElement element);
  void removeFromSelection(DiagramElement element);
  void removeFromSelectionNoNotify(DiagramElement element);
}
