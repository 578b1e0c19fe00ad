/*
 * Builds an options page from its content handlers and moves data between the dialog's scope and
 * them. pageOf and tabsOf recurse: a generic handler gives its own panel, and any other handler
 * gives its single sub page or a tab per sub handler. copyUpPanel loads each handler from its
 * storage entry and activates it; copyDownPanel deactivates each handler before saving it.
 */
package oracle.bm.diagrammer.ui.diagrammer;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ui.GenericPanelContentHandler;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.shape.BaseNamespace;
import oracle.ide.panels.TraversableContext;
import oracle.ide.util.Namespace;

/**
 * An options dialog page showing the pages of its content handlers, as tabs when there are
 * several (a handler with sub handlers shows these as tabs in turn). Each handler loads from and
 * saves to the entry of the dialog's data named by its namespace.
 */
public class BaseDiagramOptionsPanel extends JPanel
{
  private final PanelContentHandler[] m_handlers;

  public BaseDiagramOptionsPanel(PanelContentHandler[] handlers)
  {
    super(new BorderLayout());
    m_handlers = handlers;
    add(handlers.length == 1 ? pageOf(handlers[0]) : tabsOf(handlers), BorderLayout.CENTER);
  }

  private static Component pageOf(PanelContentHandler handler)
  {
    if (handler instanceof GenericPanelContentHandler)
      return ((GenericPanelContentHandler)handler).getPanel();
    // Relies on getSubHandlers never returning null; a handler with no subs yields an empty tab
    // pane.
    PanelContentHandler[] subs = handler.getSubHandlers();
    return subs.length == 1 ? pageOf(subs[0]) : tabsOf(subs);
  }

  private static Component tabsOf(PanelContentHandler[] handlers)
  {
    JTabbedPane tabs = new JTabbedPane();
    for (int i = 0; i < handlers.length; i++)
      tabs.addTab(handlers[i].getPresentationName(), pageOf(handlers[i]));
    return tabs;
  }

  /**
   * A handler with no namespace shares the whole scope. An InfoMap entry is wrapped as a namespace
   * with the scope as parent; any other value is cast to Namespace, and an absent key gives null.
   */
  private static Namespace storageOf(Namespace scope, PanelContentHandler handler)
  {
    String key = handler.getNamespace();
    if (key == null || scope == null)
      return scope;
    Object storage = scope.get(key);
    return storage instanceof InfoMap ? new BaseNamespace((InfoMap)storage, scope) : (Namespace)storage;
  }

  public void copyUpPanel(Object context)
  {
    // The context must be a TraversableContext; load goes in array order, with isInitialLoading
    // true.
    Namespace scope = ((TraversableContext)context).getScope();
    for (int i = 0; i < m_handlers.length; i++)
    {
      m_handlers[i].loadFromStorage(storageOf(scope, m_handlers[i]), null, true);
      m_handlers[i].onActivate();
    }
  }

  public void copyDownPanel(Object context)
  {
    Namespace scope = ((TraversableContext)context).getScope();
    for (int i = 0; i < m_handlers.length; i++)
    {
      // Each handler is deactivated before its values are written to its storage entry.
      m_handlers[i].onDeactivate();
      m_handlers[i].saveToStorage(storageOf(scope, m_handlers[i]), null, false);
    }
  }
}
