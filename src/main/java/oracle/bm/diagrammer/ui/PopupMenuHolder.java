package oracle.bm.diagrammer.ui;

import oracle.ide.controller.ContextMenu;

/**
 * Something that fills a context menu for the element under the mouse.
 */
public interface PopupMenuHolder
{
  void addPopupItems(ContextMenu popup, PopupMenu menu);
}
