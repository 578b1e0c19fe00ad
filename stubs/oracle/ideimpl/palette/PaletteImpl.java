// Stand-in for the host IDE's palette content; only the members this code base calls.
package oracle.ideimpl.palette;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Palette pages by name, each a list of items; items added by a person go to the snippets page. */
public class PaletteImpl
{
  public static final String SNIPPETS_PAGE = "Code Snippets";
  private static final PaletteImpl s_instance = new PaletteImpl();
  private final Map<String, List<PaletteItemImpl>> m_pages = new LinkedHashMap<String, List<PaletteItemImpl>>();

  public static PaletteImpl getInstance()
  {
    return s_instance;
  }

  public synchronized void addItem(PaletteItemImpl item)
  {
    addItem(SNIPPETS_PAGE, item);
  }

  public synchronized void addItem(String page, PaletteItemImpl item)
  {
    m_pages.computeIfAbsent(page, p -> new ArrayList<PaletteItemImpl>()).add(item);
  }

  /** The item with the short label on the page, or null. */
  public synchronized PaletteItemImpl getPaletteItem(String name, String page)
  {
    List<PaletteItemImpl> items = m_pages.get(page);
    if (items != null)
      for (PaletteItemImpl i : items)
        if (name.equals(i.getShortLabel()))
          return i;
    return null;
  }

  public synchronized List<String> getPageNames()
  {
    return new ArrayList<String>(m_pages.keySet());
  }

  public synchronized List<PaletteItemImpl> getItems(String page)
  {
    List<PaletteItemImpl> items = m_pages.get(page);
    return items == null ? new ArrayList<PaletteItemImpl>() : new ArrayList<PaletteItemImpl>(items);
  }
}
