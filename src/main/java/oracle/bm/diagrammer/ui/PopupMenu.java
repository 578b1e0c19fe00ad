package oracle.bm.diagrammer.ui;

import java.awt.Component;

import javax.swing.JMenu;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.util.ResourcePicker;
import oracle.ide.controller.ContextMenu;

/**
 * The context menu being built for a view: which view, and the mouse event that opened it.
 */
public class PopupMenu
{
  private final DiagramView m_view;
  private final DiagramMouseEvent m_mouseEvent;

  public PopupMenu(DiagramView view, DiagramMouseEvent mouseEvent)
  {
    m_view = view;
    m_mouseEvent = mouseEvent;
  }

  public DiagramView getView()
  {
    return m_view;
  }

  public DiagramMouseEvent getMouseEvent()
  {
    return m_mouseEvent;
  }

  /**
   * Adds a submenu named menuName, labelled from resources, to the menu's section; the one of that
   * name the menu holds already, if any, is given back instead.
   */
  public static JMenu createAddSubMenu(ContextMenu contextMenu, String menuName, ResourcePicker resources, float section)
  {
    for (Component item : contextMenu.getGUI().getComponents())
      if (item instanceof JMenu && menuName.equals(item.getName()))
        return (JMenu)item;
    JMenu menu = new JMenu();
    menu.setName(menuName);
    resources.start(menu);
    if (menu.getText() == null || menu.getText().length() == 0)
      menu.setText(menuName);
    contextMenu.add(menu, section);
    return menu;
  }
}
