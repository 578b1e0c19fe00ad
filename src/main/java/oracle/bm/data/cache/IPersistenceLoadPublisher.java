package oracle.bm.data.cache;

import java.net.URL;

import oracle.bm.data.DataElement;

/**
 * Told by the readers of each element they have loaded from a file.
 */
public interface IPersistenceLoadPublisher
{
  void elementLoaded(DataElement element, URL url);
}
