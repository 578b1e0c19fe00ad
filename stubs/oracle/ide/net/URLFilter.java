// Stand-in for the host IDE's URL filter; only the members this code base calls.
package oracle.ide.net;

import java.net.URL;

public interface URLFilter
{
  boolean accept(URL url);
}
