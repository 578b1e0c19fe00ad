package oracle.bm.data.res;

import java.util.ListResourceBundle;

/**
 * The resolve helpers ResolveController loads when no "Resolvers" bundle overrides them, by key
 * "0", "1", ... They are tried from the last key to the first and the first that accepts a
 * reference resolves it, so DefaultHelper, which accepts everything, comes first, and the image
 * and URL helpers come after ElementHelper, which accepts any typed reference.
 */
public class DefaultResolvers extends ListResourceBundle
{
  static final Object[][] contents =
  {
    { "0", "oracle.bm.data.resolve.DefaultHelper" },
    { "1", "oracle.bm.data.resolve.ElementHelper" },
    { "2", "oracle.bm.data.resolve.URLHelper" },
    { "3", "oracle.bm.data.resolve.ImageHelper" }
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
