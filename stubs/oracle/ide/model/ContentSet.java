// Stand-in for the host IDE's project content set (root URLs and patterns, kept in a HashStructure); only the members this code base calls.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;
import oracle.ide.util.PatternFilter;
import oracle.ide.util.PatternFilters;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.data.ListStructure;

/**
 * Root directories ("url-path", URL strings), include/exclude patterns ("pattern-filters",
 * "+pat"/"-pat") and nested content sets ("content-sets"), all kept in the HashStructure.
 */
public class ContentSet extends HashStructureAdapter
{
  private static final String URL_PATH = "url-path";
  private static final String FILTERS = "pattern-filters";
  private static final String SETS = "content-sets";
  private static final String NAME = "name";

  public ContentSet(HashStructure hash)
  {
    super(hash);
  }

  public String getContentSetName()
  {
    return _hash.getString(NAME, "");
  }

  /** The root directories; changes to it are stored at once. */
  public URLPath getURLPath()
  {
    final ListStructure list = _hash.getOrCreateListStructure(URL_PATH);
    URLPath path = new URLPath()
    {
      protected void changed()
      {
        list.mirror(asList());
      }
    };
    for (Object o : new ArrayList<Object>(list))
      path.add(URLFactory.newURL(String.valueOf(o)));
    return path;
  }

  /** The patterns; changes to them are stored at once. */
  public PatternFilters getPatternFilters()
  {
    final ListStructure list = _hash.getOrCreateListStructure(FILTERS);
    PatternFilters filters = new PatternFilters()
    {
      protected void changed()
      {
        List<String> l = new ArrayList<String>();
        for (PatternFilter f : getFilters())
          l.add(f.toString());
        list.mirror(l);
      }
    };
    List<PatternFilter> read = new ArrayList<PatternFilter>();
    for (Object o : list)
      read.add(PatternFilter.valueOf(String.valueOf(o)));
    filters.setFilters(read.toArray(new PatternFilter[0]));
    return filters;
  }

  public void addContentSet(ContentSet set)
  {
    _hash.getOrCreateListStructure(SETS).add(set._hash);
  }

  public List<ContentSet> getContentSets()
  {
    List<ContentSet> sets = new ArrayList<ContentSet>();
    ListStructure list = _hash.getListStructure(SETS);
    if (list != null)
      for (Object o : list)
        if (o instanceof HashStructure)
          sets.add(new ContentSet((HashStructure)o));
    return sets;
  }

  /** The root directories of this set and of its nested sets. */
  public URLPath getAllRootDirs()
  {
    URLPath all = new URLPath(getURLPath());
    for (ContentSet s : getContentSets())
      all.add(s.getAllRootDirs());
    return all;
  }

}
