package oracle.bm.diagrammer.ui;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ui.shape.BaseNamespace;
import oracle.ide.util.Namespace;

/**
 * One page that edits the given keys of several handlers at once (such as the grid options of
 * every kind of diagram). It shows a key's value when all handlers agree on it and nothing
 * (mixed) otherwise, and writes the keys the user set to every handler's storage.
 */
public class GenericCombiningPanelContentHandler extends GenericPanelContentHandler
{
  private final PanelContentHandler[] m_combined;
  private final InfoMap m_values = new InfoMap();

  public GenericCombiningPanelContentHandler(Class panelClass, String[] keys, String namespace, String title,
                                             Object helpTopic, boolean initialSelection,
                                             PanelContentHandler[] combined, boolean isGlobal)
  {
    super(panelClass, keys, namespace, title, initialSelection);
    m_combined = combined;
  }

  private static Namespace storageOf(Namespace storage, PanelContentHandler handler)
  {
    Object sub = handler.getNamespace() == null ? storage : storage.get(handler.getNamespace());
    return sub instanceof InfoMap ? new BaseNamespace((InfoMap)sub, storage) : (Namespace)sub;
  }

  public void loadFromStorage(Namespace storage, String[] namespacePrefix, boolean isInitialLoading)
  {
    if (storage == null)
      return;
    String[] keys = getKeys();
    for (int k = 0; k < keys.length; k++)
    {
      Object common = null;
      for (int i = 0; i < m_combined.length; i++)
      {
        Namespace sub = storageOf(storage, m_combined[i]);
        Object value = sub == null ? null : sub.get(keys[k]);
        if (i == 0)
          common = value;
        else if (common != null && !common.equals(value))
          common = null;
      }
      m_values.put(keys[k], common);
    }
    super.loadFromStorage(new BaseNamespace(m_values, storage), namespacePrefix, isInitialLoading);
  }

  public void saveToStorage(Namespace storage, String[] namespacePrefix, boolean isSavingCustom)
  {
    if (storage == null)
      return;
    super.saveToStorage(new BaseNamespace(m_values, storage), namespacePrefix, isSavingCustom);
    String[] keys = getKeys();
    for (int i = 0; i < m_combined.length; i++)
    {
      Namespace sub = storageOf(storage, m_combined[i]);
      for (int k = 0; sub != null && k < keys.length; k++)
        if (m_values.get(keys[k]) != null)
          sub.put(keys[k], m_values.get(keys[k]));
    }
  }
}
