// Stand-in for the host IDE's registry of content level filters; only the members this code base calls.
package oracle.ide.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContentLevel
{
  private static final List<ContentLevelFilter> s_filters = new CopyOnWriteArrayList<ContentLevelFilter>();

  private ContentLevel()
  {
  }

  public static void addContentLevelFilter(ContentLevelFilter filter)
  {
    s_filters.add(filter);
  }

  public static List<ContentLevelFilter> getContentLevelFilters()
  {
    return s_filters;
  }
}
