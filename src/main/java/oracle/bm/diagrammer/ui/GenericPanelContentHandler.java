package oracle.bm.diagrammer.ui;

import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.util.Namespace;

/**
 * Handler of one BasePanel page: the panel class (made with its no-argument constructor when
 * first needed) and the storage keys its transfers read and write. Loading shows the storage's
 * values in the panel (handed to it as the scope of a TraversableContext); saving writes them
 * back, once the panel has been loaded.
 */
public class GenericPanelContentHandler extends BasePanelContentHandler
{
  private final Class m_panelClass;
  private final String[] m_keys;
  private BasePanel m_panel;
  private boolean m_loaded;

  public GenericPanelContentHandler(Class panelClass, String[] keys, String namespace, String title,
                                    boolean initialSelection)
  {
    super(namespace, title, null, initialSelection);
    m_panelClass = panelClass;
    m_keys = keys;
  }

  /** The storage keys of the panel. */
  public String[] getKeys()
  {
    return m_keys;
  }

  /** The panel, made on first call. */
  public BasePanel getPanel()
  {
    if (m_panel == null)
    {
      try
      {
        m_panel = (BasePanel)m_panelClass.getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException e)
      {
        throw new IllegalStateException("Cannot create " + m_panelClass.getName(), e);
      }
    }
    return m_panel;
  }

  public void loadFromStorage(Namespace storage, String[] namespacePrefix, boolean isInitialLoading)
  {
    if (storage == null)
      return;
    getPanel().copyUpPanel(new TraversableContext(storage));
    m_loaded = true;
  }

  public void saveToStorage(Namespace storage, String[] namespacePrefix, boolean isSavingCustom)
  {
    if (storage == null || !m_loaded)
      return;
    getPanel().copyDownPanel(new TraversableContext(storage));
  }
}
