package oracle.bm.data.cache;

import java.net.URL;

/**
 * Where an element can be read again from.
 */
public interface ISegmentHint
{
  URL getLocation();
}
